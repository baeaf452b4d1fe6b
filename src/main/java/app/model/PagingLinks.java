package app.model;

import h.c.e.d0.b;

/**
 * Paging data model.
 */
public final class PagingLinks {

    /**
     * Each link starts as an empty string rather than null.
     */
    @b("loading")
    public String loading = "";
    @b("previous")
    public String previous = "";
    @b("next")
    public String next = "";
    @b("walle")
    public String walle = "";
    @b("walls")
    public String walls = "";
}

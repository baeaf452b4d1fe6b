/*
 * Gson-mapped holder of five strings keyed by their JSON names; a key missing from the JSON leaves
 * its field as the empty string.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Paging data model.
 */
public final class PagingLinks {

    @SerializedName("loading")
    public String loading = "";
    @SerializedName("previous")
    public String previous = "";
    @SerializedName("next")
    public String next = "";
    @SerializedName("walle")
    public String walle = "";
    @SerializedName("walls")
    public String walls = "";
}

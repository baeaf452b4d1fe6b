package app.api.model;

import app.model.PagingLinks;
import app.model.Wallpaper;

import h.c.e.d0.b;

public final class WallpaperResponse {

    /**
     * Defaults to an empty array, so a response with no images loops zero times.
     */
    @b("images")
    public Wallpaper[] images = new Wallpaper[0];

    @b("tooltips")
    public PagingLinks tooltips;
}

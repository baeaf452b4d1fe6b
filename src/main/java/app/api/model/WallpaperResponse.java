/*
 * Gson model of a wallpaper API response: an images array, empty unless the JSON supplies one,
 * plus paging links read from the tooltips key.
 */
package app.api.model;

import app.model.PagingLinks;
import app.model.Wallpaper;

import com.google.gson.annotations.SerializedName;

public final class WallpaperResponse {

    @SerializedName("images")
    public Wallpaper[] images = new Wallpaper[0];

    @SerializedName("tooltips")
    public PagingLinks tooltips;
}

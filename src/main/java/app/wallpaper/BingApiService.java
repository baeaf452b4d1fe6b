package app.wallpaper;

import j.a.l_2;

import app.api.model.WallpaperResponse;

import m.h0;

import p.c0;
import p.k0.p_2;
import p.k0.s;
import p.k0.t;

public interface BingApiService {

    @p.k0.d_2("/HPImageArchive.aspx")
    l_2<WallpaperResponse> getImageArchive(@p_2("format") String format, @p_2("idx") int idx, @p_2("n") int n, @p_2("mkt") String mkt);

    /**
     * Returns the raw response so that the download mappers can stream the body to a file.
     */
    @p.k0.d_2
    @s
    j.a.f_2<c0<h0>> downloadImage(@t String url);
}

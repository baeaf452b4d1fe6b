package app.wallpaper;

import j.a.l_2;

import app.model.PicsumItem;

import java.util.List;

import m.h0;

import p.c0;
import p.k0.p_2;
import p.k0.s;
import p.k0.t;

public interface PicsumApiService {

    @p.k0.d_2("/v2/list")
    l_2<List<PicsumItem>> getImageList(@p_2("page") int page, @p_2("limit") int limit);

    /**
     * Returns the raw response so the download mappers can stream the body to a file.
     */
    @p.k0.d_2
    @s
    j.a.f_2<c0<h0>> downloadImage(@t String url);
}

package app.wallpaper;

import java.io.File;

import m.h0;

import p.c0;

public class ImageDownloader {
    /**
     * Wraps the response in a DownloadWriter; nothing is written until that writer runs.
     */
    public final synchronized j.a.f_2<File> download(File file, c0<h0> response) {
        DownloadWriter writer = new DownloadWriter<>(response, file);
        j.a.r.b.b.a(writer, "source is null");
        j.a.r.e.c.b observable = new j.a.r.e.c.b<>(writer);
        return observable;
    }
}

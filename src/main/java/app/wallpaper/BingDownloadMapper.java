package app.wallpaper;

import java.io.File;

import p.c0;

public final class BingDownloadMapper<T, R> implements j.a.q.c {
    public final BingClient bingClient;
    public final File file;

    @Override
    public Object a(Object o) {
        c0 response = (c0) o;
        return bingClient.download(file, response);
    }

    public BingDownloadMapper(BingClient bingClient, File file) {
        this.bingClient = bingClient;
        this.file = file;
    }
}

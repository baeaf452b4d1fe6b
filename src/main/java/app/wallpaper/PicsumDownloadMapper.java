package app.wallpaper;

import java.io.File;

import p.c0;

public final class PicsumDownloadMapper<T, R> implements j.a.q.c {
    public final PicsumClient picsumClient;
    public final File file;

    @Override
    public Object a(Object o) {
        c0 response = (c0) o;
        return picsumClient.download(file, response);
    }

    public PicsumDownloadMapper(PicsumClient picsumClient, File file) {
        this.picsumClient = picsumClient;
        this.file = file;
    }
}

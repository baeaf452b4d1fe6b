package app.wallpaper;

import java.io.File;

import retrofit2.Response;

public final class PicsumDownloadMapper<T, R> implements io.reactivex.functions.Function {
    public final PicsumClient picsumClient;
    public final File file;

    @Override
    public Object apply(Object o) {
        Response response = (Response) o;
        return picsumClient.download(file, response);
    }

    public PicsumDownloadMapper(PicsumClient picsumClient, File file) {
        this.picsumClient = picsumClient;
        this.file = file;
    }
}

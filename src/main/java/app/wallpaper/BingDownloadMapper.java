package app.wallpaper;

import java.io.File;

import retrofit2.Response;

public final class BingDownloadMapper<T, R> implements io.reactivex.functions.Function {
    public final BingClient bingClient;
    public final File file;

    @Override
    public Object apply(Object o) {
        Response response = (Response) o;
        return bingClient.download(file, response);
    }

    public BingDownloadMapper(BingClient bingClient, File file) {
        this.bingClient = bingClient;
        this.file = file;
    }
}

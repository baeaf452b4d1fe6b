/*
 * Success callback for a Bing image download: it stores the received File on the Wallpaper given
 * at construction, where the result phase reads it.
 */
package app.wallpaper.download;

import app.model.Wallpaper;

import java.io.File;

public final class FileAssigner<T> implements io.reactivex.functions.Consumer {
    public final Wallpaper wallpaper;

    public FileAssigner(Wallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }

    @Override
    public void accept(Object o) {
        File file = (File) o;
        this.wallpaper.file = file;
    }
}

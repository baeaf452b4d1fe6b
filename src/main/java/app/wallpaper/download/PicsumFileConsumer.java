/*
 * Success callback for a Picsum photo download: it stores the received File on its PicsumItem,
 * from which PicsumLoadHandler later picks home and lock images.
 */
package app.wallpaper.download;

import app.model.PicsumItem;

import java.io.File;

public final class PicsumFileConsumer<T> implements io.reactivex.functions.Consumer {
    public final PicsumItem picsumItem;

    public PicsumFileConsumer(PicsumItem picsumItem) {
        this.picsumItem = picsumItem;
    }

    @Override
    public void accept(Object o) {
        File file = (File) o;
        this.picsumItem.file = file;
    }
}

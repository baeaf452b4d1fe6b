/*
 * Turns a Wallpaper row's position-based menu and button callbacks into item-based calls on the
 * adapter's WallpaperItemListener. Each method reads the adapter's listener and list when it runs,
 * fetches the item at the given position and forwards it. When the listener is null, the method
 * does nothing. One forwarder is created per view holder, and all of them point to the same
 * adapter.
 */
package app.wallpaper.adapter;

public final class WallpaperMenuForwarder
        implements
        WallpaperAdapter.WallpaperViewHolder.WallpaperMenuListener {

    public final WallpaperAdapter adapter;

    @Override
    public void setHome(int position) {
        WallpaperAdapter adapter = this.adapter;
        WallpaperAdapter.WallpaperItemListener listener = adapter.listener;
        if (listener != null) {
            listener.setHome(adapter.wallpapers.get(position));
        }
    }

    @Override
    public void download(int position) {
        WallpaperAdapter adapter = this.adapter;
        WallpaperAdapter.WallpaperItemListener listener = adapter.listener;
        if (listener != null) {
            // Download is the one callback that passes the position on along with the item.
            listener.download(adapter.wallpapers.get(position), position);
        }
    }

    @Override
    public void setLock(int position) {
        WallpaperAdapter adapter = this.adapter;
        WallpaperAdapter.WallpaperItemListener listener = adapter.listener;
        if (listener != null) {
            listener.setLock(adapter.wallpapers.get(position));
        }
    }

    @Override
    public void openCopyright(int position) {
        WallpaperAdapter adapter = this.adapter;
        WallpaperAdapter.WallpaperItemListener listener = adapter.listener;
        if (listener != null) {
            listener.openCopyright(adapter.wallpapers.get(position));
        }
    }

    public WallpaperMenuForwarder(WallpaperAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Shows Picsum photos in a RecyclerView, each row with a downscaled image, an author caption and a
 * toolbar menu. The adapter inflates each row and gives the holder a PicsumMenuForwarder. A menu
 * tap sends the holder's current adapter position to that forwarder, which looks up the item in
 * this adapter's wallpapers list and hands it to the PicsumItemListener. The list is stored as
 * given, so the positions the holder reports must match it.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

import app.model.PicsumItem;
import net.garnovan.android.dynamicwallpapers.paid.R;

public final class PicsumWallpaperAdapter
        extends RecyclerView.Adapter {
    
    /**
     * Item-level callbacks the host supplies; PicsumMenuForwarder calls them with the item it
     * finds at a row position.
     */
    public interface PicsumItemListener {
        void setHome(PicsumItem wallpaper);
        void download(PicsumItem wallpaper, int position);
        void setLock(PicsumItem wallpaper);
        void openCopyright(PicsumItem wallpaper);
    }
    
    /**
     * Stored as given, not copied, and read by getItemCount, onBindViewHolder and every forwarder.
     */
    public final List<PicsumItem> wallpapers;
    public final PicsumItemListener listener;
    public final LayoutInflater inflater;
    /**
     * Half of the longer screen side in pixels, used as each holder's decode width; halfMinSize
     * becomes its decode height.
     */
    public final int halfMaxSize;
    public final int halfMinSize;
    public final DisplayMetrics displayMetrics;

    public PicsumWallpaperAdapter(Context context,
                                  List<PicsumItem> wallpapers,
                                  PicsumItemListener listener) {
        this.wallpapers = wallpapers;
        this.listener = listener;
        this.displayMetrics = context.getResources()
                .getDisplayMetrics();
        // Thumbnails are decoded at half the screen size
        this.halfMaxSize = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels) / 2;
        // On a 1080 by 2340 pixel screen this gives halfMaxSize 1170 and halfMinSize 540, so every
        // thumbnail is decoded at 1170 by 540 whatever the orientation.
        this.halfMinSize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / 2;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.adapter_picsum_photos_wallpaper, viewGroup, false);
        // Each holder gets its own forwarder, and all of them lead back to this adapter's list and
        // listener.
        return new PicsumViewHolder(v, halfMaxSize, halfMinSize, new PicsumMenuForwarder(this));
    }

    @Override
    public long getItemId(int position) {
        // The ID is just the position, so it follows the row slot rather than the photo shown in
        // it.
        return position;
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // This cast matches because onCreateViewHolder only ever creates PicsumViewHolder
        // instances.
        PicsumViewHolder holder = (PicsumViewHolder) viewHolder;
        PicsumItem wallpaper = wallpapers.get(position);
        // The resize options make Fresco decode the local file down to the holder's width and
        // height instead of at full resolution.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(wallpaper.file))
                .setResizeOptions(ResizeOptions.forDimensions(holder.width, holder.height))
                .build();
        holder.imageView.setImageRequest(request);
        // The author is formatted into the picsum_photos_author string, with resources taken from
        // the row view's own context.
        holder.titleView.setText(holder.rootView.getContext().getString(R.string.picsum_photos_author, wallpaper.author));
    }

    public static final class PicsumViewHolder
            extends RecyclerView.ViewHolder {
        /**
         * Position-level callbacks fired by the holder's toolbar; the adapter supplies
         * PicsumMenuForwarder as the implementation.
         */
        public interface PicsumMenuListener {
            void setHome(int position);
            void download(int position);
            void setLock(int position);
            void openCopyright(int position);
        }
        public final int width;
        public final int height;
        public final View rootView;
        public final SimpleDraweeView imageView;
        public final MaterialTextView titleView;
        public final MaterialToolbar menuToolbar;
        
        /**
         * The width and height come from the adapter's halfMaxSize and halfMinSize. The view must
         * contain the image, title and toolbar IDs looked up below, each with the type its cast
         * expects.
         */
        public PicsumViewHolder(View view, int width, int height, PicsumMenuListener listener) {
            super(view);
            this.rootView = view;
            this.width = width;
            this.height = height;
            View foundImageView = view.findViewById(R.id.image_view_wallpaper);
            this.imageView = (SimpleDraweeView) foundImageView;
            View foundTitleView = rootView.findViewById(R.id.text_view_adapter_wallpaper_title);
            this.titleView = (MaterialTextView) foundTitleView;
            View foundToolbar = rootView.findViewById(R.id.toolbar_wallpaper);
            this.menuToolbar = (MaterialToolbar) foundToolbar;
            menuToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public final boolean onMenuItemClick(MenuItem it) {
                    // The position is read through getAdapterPosition at tap time, so it reflects
                    // the row's current place in the adapter, not the place it had when bound.
                    switch (it.getItemId()) {
                        case R.id.action_set_lock_wallpaper:
                            listener.setLock(getAdapterPosition());
                            break;
                        case R.id.action_set_home_wallpaper:
                            listener.setHome(getAdapterPosition());
                            break;
                        case R.id.action_download_wallpaper:
                            listener.download(getAdapterPosition());
                            break;
                        case R.id.action_open_copyright:
                            listener.openCopyright(getAdapterPosition());
                            break;
                    }
                    // Returning false reports the click as not consumed; the listener has already
                    // been called by this point.
                    return false;
                }
            });
        }
    }

}

package app.wallpaper.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

import app.model.Wallpaper;
import net.garnovan.android.dynamicwallpapers.paid.R;

public final class WallpaperAdapter
        extends RecyclerView.Adapter {
    
    /**
     * Item-level callbacks from the host; of these, only download also receives the row position.
     */
    public interface WallpaperItemListener {
        void setHome(Wallpaper wallpaper);
        void download(Wallpaper wallpaper, int position);
        void setLock(Wallpaper wallpaper);
        void openCopyright(Wallpaper wallpaper);
    }

    /**
     * Stored as given and read by getItemCount, onBindViewHolder and the forwarder, so all three
     * see the same list.
     */
    public final List<Wallpaper> wallpapers;

    public final WallpaperItemListener listener;

    public final LayoutInflater inflater;

    /**
     * Decode width for each holder: half of the longer screen side, for example 1170 on a 1080 by
     * 2340 screen.
     */
    public final int halfMaxSize;

    /**
     * Decode height for each holder: half of the shorter screen side, for example 540 on that same
     * screen.
     */
    public final int halfMinSize;

    public final DisplayMetrics displayMetrics;
    
    /**
     * Day labels from R.array.day_indexes; the label for a row is picked by that row's adapter
     * position when it is bound.
     */
    public final String[] dayIndexes;

    public WallpaperAdapter(Context context,
                            List<Wallpaper> wallpapers,
                            WallpaperItemListener listener) {
        this.wallpapers = wallpapers;
        this.listener = listener;
        this.displayMetrics = context.getResources()
                .getDisplayMetrics();
        // Thumbnails are decoded at half the screen size
        this.halfMaxSize = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels) / 2;
        this.halfMinSize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / 2;
        // The array is loaded once here and the same array object is handed to every holder.
        this.dayIndexes = context.getResources()
                .getStringArray(R.array.day_indexes);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.adapter_wallpaper, viewGroup, false);
        // Each holder gets its own forwarder plus the shared day-label array.
        return new WallpaperViewHolder(v, halfMaxSize, halfMinSize, new WallpaperMenuForwarder(this), dayIndexes);
    }

    @Override
    public long getItemId(int position) {
        // The ID equals the position, so it identifies the slot and not the wallpaper in it.
        return position;
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder only creates WallpaperViewHolder, so this cast matches every holder
        // passed in.
        WallpaperViewHolder holder = (WallpaperViewHolder) viewHolder;
        Wallpaper wallpaper = wallpapers.get(position);
        // A null file skips the request and drops the controller, so a recycled holder does not
        // keep showing another item's image; otherwise Fresco reuses the controller for the request.
        if (wallpaper.file != null) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(wallpaper.file))
                    .setResizeOptions(ResizeOptions.forDimensions(holder.width, holder.height))
                    .build();
            holder.imageView.setImageRequest(request);
        }
        else holder.imageView.setController(null);
        holder.titleView.setText(wallpaper.title);
        // The toolbar shows the day label for this item's position
        holder.menuToolbar.setTitle(holder.dayIndexes[holder.getAdapterPosition()]);
    }

    public static final class WallpaperViewHolder
            extends RecyclerView.ViewHolder {
        public interface WallpaperMenuListener {
            void setHome(int position);
            void download(int position);
            void setLock(int position);
            void openCopyright(int position);
        }

        public final int width;
        public final int height;
        public final String[] dayIndexes;
        public final SimpleDraweeView imageView;
        public final MaterialTextView titleView;
        public final AppCompatImageButton infoButton;
        public final MaterialToolbar menuToolbar;
        
        /**
         * The width and height are the adapter's halfMaxSize and halfMinSize. The inflated view
         * must contain the image, title, info button and toolbar IDs below, each with the type its
         * cast expects.
         */
        public WallpaperViewHolder(View view,
                                   int width,
                                   int height,
                                   WallpaperMenuListener listener,
                                   String[] dayIndexes) {
            super(view);

            this.width = width;
            this.height = height;
            this.dayIndexes = dayIndexes;
            View foundImageView = view.findViewById(R.id.image_view_wallpaper);
            this.imageView = (SimpleDraweeView) foundImageView;
            View foundTitleView = view.findViewById(R.id.text_view_adapter_wallpaper_title);
            this.titleView = (MaterialTextView) foundTitleView;
            View foundInfoButton = view.findViewById(R.id.image_view_wallpaper_info);
            this.infoButton = (AppCompatImageButton) foundInfoButton;
            View foundToolbar = view.findViewById(R.id.toolbar_wallpaper);
            this.menuToolbar = (MaterialToolbar) foundToolbar;
            infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    listener.openCopyright(getAdapterPosition());
                }
            });
            // Tapping the title acts like tapping the info button
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // performClick runs the info button's listener, so the position is read from
                    // this holder in exactly the same way.
                    infoButton.performClick();
                }
            });
            menuToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public final boolean onMenuItemClick(MenuItem it) {
                    // Each case reads the position at tap time; a menu ID not listed here matches
                    // no case and calls nothing.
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
                    }
                    // Returning false reports the click as not consumed, after any listener call
                    // has already run.
                    return false;
                }
            });
        }
    }

}

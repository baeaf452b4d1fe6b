/*
 * Adapts a mutable list of local wallpapers, each either a java.io.File or a DocumentFile, into
 * rows that show a downsized Fresco thumbnail and a toolbar menu. getView reuses recycled rows
 * through a view holder stored in the view's tag and binds the image request. It also routes the
 * row's menu clicks to the optional WallpaperActionListener, passing that row's item.
 */
package app.wallpaper.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.documentfile.provider.DocumentFile
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.appbar.MaterialToolbar
import java.io.File
import net.garnovan.android.dynamicwallpapers.paid.R

class LocalWallpaperAdapter(
    context: Context,
    val files: MutableList<Any>,
    private val listener: WallpaperActionListener?
) : BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Pixel sizes come from dimension resources, and Fresco uses them as resize bounds so
     * thumbnails are not decoded at full size.
     */
    private val thumbnailWidth = context.resources.getDimensionPixelSize(R.dimen.thumbnail_width_local)

    private val thumbnailHeight = context.resources.getDimensionPixelSize(R.dimen.thumbnail_height_local)

    override fun getView(position: Int, view: View?, parent: ViewGroup?): View {
        val holder: LocalWallpaperViewHolder

        val convertView = if (view == null) {
            inflater.inflate(R.layout.adapter_local_wallpaper, parent, false).apply {
                holder = LocalWallpaperViewHolder(this)
                tag = holder
            }
        } else {
            holder = view.tag as LocalWallpaperViewHolder
            view
        }

        val file = getItem(position)
        // A File is turned into a file Uri, while a DocumentFile supplies its own Uri.
        val builder = ImageRequestBuilder.newBuilderWithSource(
            if (file is File) {
                Uri.fromFile(file)
            } else {
                (file as DocumentFile).uri
            }
        )
        builder.setResizeOptions(ResizeOptions.forDimensions(thumbnailWidth, thumbnailHeight))
        val imageRequest = builder.build()
        holder.image.setImageRequest(imageRequest)

        // The listener is set again on every bind, so a recycled row acts on its current item
        // rather than the one it first showed. With a null listener the menu items do nothing.
        holder.toolbar.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.action_set_home_wallpaper -> {
                    listener?.onSetHomeWallpaper(file)
                }
                R.id.action_set_lock_wallpaper -> {
                    listener?.onSetLockWallpaper(file)
                }
                R.id.action_info_wallpaper -> {
                    listener?.onInfoWallpaper(file)
                }
            }
            // Returning false reports the click as not consumed, so other handlers for the item
            // may still run.
            false
        }

        return convertView
    }

    override fun getCount(): Int {
        return files.size
    }

    override fun getItem(position: Int): Any {
        return files[position]
    }

    /**
     * Ids are plain positions, so they shift whenever the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    private class LocalWallpaperViewHolder(convertView: View) {
        val image: SimpleDraweeView = convertView.findViewById(R.id.image_view_wallpaper)
        val toolbar: MaterialToolbar = convertView.findViewById(R.id.toolbar_wallpaper)
    }

    interface WallpaperActionListener {
        fun onSetHomeWallpaper(file: Any)
        fun onSetLockWallpaper(file: Any)
        fun onInfoWallpaper(file: Any)
    }
}

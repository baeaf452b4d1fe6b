/*
 * Shows an array of ResolveInfo results as rows, each holding the entry's icon and label. getView
 * recycles rows through a view holder stored in the view's tag. Icon and label are loaded from the
 * PackageManager on every bind. getItem returns the ResolveInfo itself, so a selection handler can
 * read the chosen target directly.
 */
package app.wallpaper.adapter

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import net.garnovan.android.dynamicwallpapers.paid.R

class OpenIntentsAdapter(
    context: Context,
    private val resolveInfos: Array<ResolveInfo>
) : BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private val packageManager: PackageManager = context.packageManager

    override fun getView(position: Int, view: View?, parent: ViewGroup?): View {
        val holder: OpenIntentsViewHolder

        val convertView = if (view == null) {
            inflater.inflate(R.layout.adapter_open_intents, parent, false).apply {
                holder = OpenIntentsViewHolder(this)
                tag = holder
            }
        } else {
            holder = view.tag as OpenIntentsViewHolder
            view
        }

        // loadIcon and loadLabel query the PackageManager on each call, so scrolling repeats these
        // lookups instead of caching them.
        val resolveInfo = resolveInfos[position]
        val drawable = resolveInfo.loadIcon(packageManager)
        val title = resolveInfo.loadLabel(packageManager).toString()

        holder.icon.setImageDrawable(drawable)
        holder.title.setText(title)

        return convertView
    }

    override fun getCount(): Int {
        return resolveInfos.size
    }

    override fun getItem(position: Int): Any {
        return resolveInfos[position]
    }

    /**
     * Ids are simply positions within the array.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    private class OpenIntentsViewHolder(convertView: View) {
        val icon: ImageView = convertView.findViewById(R.id.iv_open_intents_icon)
        val title: TextView = convertView.findViewById(R.id.tv_open_intents_title)
    }
}

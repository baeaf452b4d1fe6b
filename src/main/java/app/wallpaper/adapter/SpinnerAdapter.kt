/*
 * Spinner adapter that shows each element of an array as text in a simple row layout, recycling
 * rows through a view holder stored in the view's tag. BaseAdapter's drop-down view falls back to
 * getView, so the open list uses the same layout.
 */
package app.wallpaper.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import net.garnovan.android.dynamicwallpapers.paid.R

class SpinnerAdapter<T>(
    private val context: Context,
    private val data: Array<T>
) : BaseAdapter() {

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val holder: SpinnerViewHolder

        val convertView = if (view == null) {
            LayoutInflater.from(context).inflate(R.layout.adapter_simple_spinner, parent, false).apply {
                holder = SpinnerViewHolder(this)
                tag = holder
            }
        } else {
            holder = view.tag as SpinnerViewHolder
            view
        }

        // Despite the type parameter, elements are cast to String here, so any non-String T throws
        // ClassCastException when its row is bound.
        holder.textView.text = getItem(position) as String

        return convertView
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): T {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    private class SpinnerViewHolder(convertView: View) {
        val textView: TextView = convertView.findViewById(R.id.text_view_spinner)
    }
}

/*
 * Adds the same spacing, in pixels, to all four sides of every item in a RecyclerView, so
 * neighbouring items end up twice that distance apart.
 */
package app.wallpaper.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration
		extends RecyclerView.ItemDecoration {

	public final int spacing;

	public SpacingItemDecoration(int spacing) {
		this.spacing = spacing;
	}

	@Override
	public void getItemOffsets(Rect outRect,
							   View view,
							   RecyclerView parent,
							   RecyclerView.State state) {
		outRect.left = spacing;
		outRect.right = spacing;
		outRect.bottom = spacing;
		outRect.top = spacing;
	}

}

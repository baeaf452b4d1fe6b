/*
 * Data-binding mapper that turns an inflated root view into its generated binding class. A static
 * table maps four layout resource ids to internal codes 1 to 4. b looks up the code, requires the
 * root view's tag to equal that layout's tag string exactly, and builds the matching binding,
 * throwing if the tag is missing or different. Ids absent from the table yield null, as does every
 * path of c, which only checks the first view's tag. a returns one further mapper in a new list.
 */
package app.wallpaper.main;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.binding.GridWallpapersBinding;
import app.ui.binding.MainActivityBinding;
import app.ui.binding.RecyclerWallpapersBinding;
import app.ui.binding.WallpaperSettingsBinding;

import f.l.l.b.a;

import java.util.ArrayList;
import java.util.List;

import net.garnovan.android.dynamicwallpapers.paid.R;

public class LayoutBinderMapper extends f.l.c {
    /**
     * Ids absent from the table read as 0 from SparseIntArray.get, and both lookups treat 0 as not
     * handled.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(4);

    static {
        layoutIds.put(R.layout.activity_main, 1);
        layoutIds.put(R.layout.fragment_bing, 2);
        layoutIds.put(R.layout.fragment_local_folder, 3);
        layoutIds.put(R.layout.fragment_picsum_photos, 4);
    }

    @Override
    public List<f.l.c> a() {
        ArrayList<f.l.c> result = new ArrayList<>(1);
        result.add(new a());
        return result;
    }

    @Override
    public ViewDataBinding b(f.l.e_2 mapper, View view, int layoutId) {
        // E.g. R.layout.fragment_local_folder maps to 3, so a root tagged
        // "layout/fragment_local_folder_0" yields GridWallpapersBinding.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                // For a mapped layout, a missing tag is an error, not a miss that returns null.
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new MainActivityBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/fragment_bing_0".equals(tag)) {
                        return new RecyclerWallpapersBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bing is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/fragment_local_folder_0".equals(tag)) {
                        return new GridWallpapersBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_local_folder is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/fragment_picsum_photos_0".equals(tag)) {
                        return new WallpaperSettingsBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_picsum_photos is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding c(f.l.e_2 mapper, View[] views, int layoutId) {
        // Null or empty arrays return null before any lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0
                && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Tagged views of any layout still come back null here; only the missing-tag case throws.
        return null;
    }
}

/*
 * Maps four layouts to their binding classes so the data binding library can build the right
 * binding for an inflated root view. A layout resource id is first turned into a local constant
 * 1–4 through the sparse array. getDataBinder then checks the view's tag against the expected
 * "layout/..._0" string before constructing the binding. getLayoutId maps a tag back to its
 * resource id, and convertBrIdToString turns field ids into names. collectDependencies adds the
 * base-adapters mapper alongside this one.
 */
package net.garnovan.android.dynamicwallpapers;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.garnovan.android.dynamicwallpapers.paid.R;

import app.ui.binding.MainActivityBinding;
import app.ui.binding.RecyclerWallpapersBinding;
import app.ui.binding.GridWallpapersBinding;
import app.ui.binding.WallpaperSettingsBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The switch in getDataBinder compares against these values, and the static block below writes
     * the same numbers as literals, so the two must stay in step.
     */
    private static final int LAYOUT_ACTIVITYMAIN = 1;
    private static final int LAYOUT_FRAGMENTBING = 2;

    private static final int LAYOUT_FRAGMENTLOCALFOLDER = 3;
    private static final int LAYOUT_FRAGMENTPICSUMPHOTOS = 4;

    public static final SparseIntArray sLayoutIdSparseIntArray;
    static {
        SparseIntArray sparseIntArray = new SparseIntArray(4);
        sLayoutIdSparseIntArray = sparseIntArray;
        // For example, R.layout.activity_main stores 1, which the switch reads as
        // LAYOUT_ACTIVITYMAIN.
        sparseIntArray.put(R.layout.activity_main, 1);

        sparseIntArray.put(R.layout.fragment_bing, 2);
        sparseIntArray.put(R.layout.fragment_local_folder, 3);
        sparseIntArray.put(R.layout.fragment_picsum_photos, 4);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so an unknown layout skips the tag check
        // and ends at the null return.
        int localizedLayoutId = sLayoutIdSparseIntArray.get(layoutId);
        if(localizedLayoutId > 0) {
            // A known layout must carry a tag; a null tag throws before any binding is built.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYMAIN: {
                    // The literal comes first so equals works for any tag type; a tag that is not
                    // this exact string throws below.
                    if ("layout/activity_main_0".equals(tag)) {
                        return new MainActivityBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBING: {
                    if ("layout/fragment_bing_0".equals(tag)) {
                        return new RecyclerWallpapersBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bing is invalid. Received: " + tag);
                }

                case  LAYOUT_FRAGMENTLOCALFOLDER: {
                    if ("layout/fragment_local_folder_0".equals(tag)) {
                        return new GridWallpapersBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_local_folder is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPICSUMPHOTOS: {
                    if ("layout/fragment_picsum_photos_0".equals(tag)) {
                        return new WallpaperSettingsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_picsum_photos is invalid. Received: " + tag);
                }
            }
        }
        // Null tells the caller this mapper does not handle the layout.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // None of the four layouts has a <merge> root, so there is never a multi-root binding.
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Tags not in the map, such as ones from other layouts, give null here and so 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // SparseArray.get yields null for an id with no entry, and that null is returned as is.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Field ids the bindings observe: 1 is the view model variable, 3, 6 and 9 are its bindable
     * properties, and 0 means every property.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(5);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "viewModel");
            sKeys.put(3, "homeEnabled");
            sKeys.put(6, "lockEnabled");
            sKeys.put(9, "portraitMode");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * These keys must match the tag strings checked in getDataBinder; adding a layout means
         * updating this map, the sparse array and the switch together.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

        static {
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/fragment_bing_0", R.layout.fragment_bing);
            sKeys.put("layout/fragment_local_folder_0", R.layout.fragment_local_folder);
            sKeys.put("layout/fragment_picsum_photos_0", R.layout.fragment_picsum_photos);
        }
    }

}

package net.garnovan.android.dynamicwallpapers;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import net.garnovan.android.dynamicwallpapers.paid.R;

import qb.ActivityMainBinding;
import qb.FragmentBingBinding;
import qb.FragmentLocalFolderBinding;
import qb.FragmentPicsumPhotosBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    private static final int LAYOUT_ACTIVITYMAIN = 1;
    private static final int LAYOUT_FRAGMENTBING = 2;

    private static final int LAYOUT_FRAGMENTLOCALFOLDER = 3;
    private static final int LAYOUT_FRAGMENTPICSUMPHOTOS = 4;

    /**
     * Maps each layout resource id to one of the LAYOUT_ constants above; the values put here must
     * stay equal to those constants, or the switch below will not match.
     */
    public static final SparseIntArray sLayoutIdSparseIntArray;
    static {
        SparseIntArray sparseIntArray = new SparseIntArray(4);
        sLayoutIdSparseIntArray = sparseIntArray;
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
        // SparseIntArray.get returns 0 for an id that was never put, so the constants start at 1
        // and 0 means the layout is not mapped here.
        int localizedLayoutId = sLayoutIdSparseIntArray.get(layoutId);
        if(localizedLayoutId > 0) {
            // A root view without a tag cannot be told apart from an unrelated view, so a null tag
            // throws rather than returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYMAIN: {
                    // Each layout accepts only its exact "layout/<name>_0" tag; any other tag
                    // throws.
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBING: {
                    if ("layout/fragment_bing_0".equals(tag)) {
                        return new FragmentBingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bing is invalid. Received: " + tag);
                }

                case  LAYOUT_FRAGMENTLOCALFOLDER: {
                    if ("layout/fragment_local_folder_0".equals(tag)) {
                        return new FragmentLocalFolderBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_local_folder is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPICSUMPHOTOS: {
                    if ("layout/fragment_picsum_photos_0".equals(tag)) {
                        return new FragmentPicsumPhotosBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_picsum_photos is invalid. Received: " + tag);
                }
            }
        }
        // Reached for layout ids not in the map.
        return null;
    }

}

/*
 * Holds the views of the wallpaper grid layout as final fields, plus the viewModel variable, and
 * leaves all binding logic to a subclass. A subclass looks the views up and passes them to the
 * constructor, which forwards the root and the observable slot count to ViewDataBinding and then
 * stores each view. setViewModel is the one member a subclass must supply.
 */
package app.ui.binding;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import app.model.WallpaperConfig;

public abstract class GridWallpapersBindingBase extends ViewDataBinding {

    // fields
    public final MaterialButton buttonMessage;
    /**
     * Every view field is final and assigned only in the constructor, so it keeps the instance it
     * was given for the life of the binding.
     */
    public final MaterialButton buttonSelectFolder;
    /**
     * In GridWallpapersBinding these three checkboxes are tied, in this order, to the model's
     * homeEnabled, lockEnabled and portraitMode values.
     */
    public final MaterialCheckBox checkboxOne;
    public final MaterialCheckBox checkboxTwo;
    public final MaterialCheckBox checkboxThree;
    public final GridView gridViewWallpapers;
    public final LinearLayout groupLoadingData;
    public final LinearLayout groupPortraitMode;
    public final LinearLayout groupSettings;
    public final LinearLayout groupWallpaperLocalPath;
    public final LinearLayout groupWallpaperLocalRecurrent;
    public final LinearLayout groupWallpaperMode;
    public final LinearLayout groupWallpaperState;
    public final ProgressBar progressBarLoading;
    public final AppCompatSpinner spinnerLocalRecurrent;
    public final AppCompatSpinner spinnerMode;
    public final SwipeRefreshLayout swipeRefreshWallpapers;
    public final MaterialTextView textViewMessage;

    // variables
    public WallpaperConfig viewModel;

    /**
     * GridWallpapersBinding's implementation stores the argument in viewModel, registers it for
     * change tracking and schedules a rebind; the field is not final so that it can be replaced or
     * set to null.
     */
    public abstract void setViewModel(WallpaperConfig ViewModel);

    /**
     * localFieldCount is the number of observable slots ViewDataBinding reserves, and
     * GridWallpapersBinding passes 1. Arguments are positional, so a caller must pass views in
     * exactly this order; the compiler catches a wrong type but not two views of the same type
     * swapped.
     */
    public GridWallpapersBindingBase(Object bindingComponent, View root, int localFieldCount
        , MaterialButton buttonMessage
        , MaterialButton buttonSelectFolder
        , MaterialCheckBox checkboxOne
        , MaterialCheckBox checkboxTwo
        , MaterialCheckBox checkboxThree
        , GridView gridViewWallpapers
        , LinearLayout groupLoadingData
        , LinearLayout groupPortraitMode
        , LinearLayout groupSettings
        , LinearLayout groupWallpaperLocalPath
        , LinearLayout groupWallpaperLocalRecurrent
        , LinearLayout groupWallpaperMode
        , LinearLayout groupWallpaperState
        , ProgressBar progressBarLoading
        , AppCompatSpinner spinnerLocalRecurrent
        , AppCompatSpinner spinnerMode
        , SwipeRefreshLayout swipeRefreshWallpapers
        , MaterialTextView textViewMessage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.buttonMessage = buttonMessage;
        this.buttonSelectFolder = buttonSelectFolder;
        this.checkboxOne = checkboxOne;
        this.checkboxTwo = checkboxTwo;
        this.checkboxThree = checkboxThree;
        this.gridViewWallpapers = gridViewWallpapers;
        this.groupLoadingData = groupLoadingData;
        this.groupPortraitMode = groupPortraitMode;
        this.groupSettings = groupSettings;
        this.groupWallpaperLocalPath = groupWallpaperLocalPath;
        this.groupWallpaperLocalRecurrent = groupWallpaperLocalRecurrent;
        this.groupWallpaperMode = groupWallpaperMode;
        this.groupWallpaperState = groupWallpaperState;
        this.progressBarLoading = progressBarLoading;
        this.spinnerLocalRecurrent = spinnerLocalRecurrent;
        this.spinnerMode = spinnerMode;
        this.swipeRefreshWallpapers = swipeRefreshWallpapers;
        this.textViewMessage = textViewMessage;
    }

}

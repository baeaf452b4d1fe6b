/*
 * Holds the views of the recycler wallpapers layout as final fields, plus the viewModel variable;
 * binding logic is left to a subclass. RecyclerWallpapersBinding finds the views, passes them in
 * the constructor's fixed order and implements setViewModel. Compared with the grid base, it adds
 * home and lock groups with index spinners, time and locale groups with their text views, and a
 * RecyclerView for the list.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import app.model.WallpaperConfig;

public abstract class RecyclerWallpapersBindingBase extends ViewDataBinding {

    // fields
    public final MaterialButton buttonMessage;
    /**
     * In RecyclerWallpapersBinding, checkboxOne and checkboxTwo follow homeEnabled and
     * lockEnabled, while checkboxThree holds the portrait checkbox with no binding attached.
     */
    public final MaterialCheckBox checkboxOne;
    public final MaterialCheckBox checkboxTwo;
    public final MaterialCheckBox checkboxThree;
    public final LinearLayout groupLoadingData;
    public final LinearLayout groupLocale;
    public final LinearLayout groupPortraitMode;
    public final LinearLayout groupSettings;
    public final LinearLayout groupTime;
    public final LinearLayout groupWallpaperHome;
    public final LinearLayout groupWallpaperLock;
    public final LinearLayout groupWallpaperMode;
    public final ProgressBar progressBarLoading;
    public final RecyclerView recyclerViewWallpapers;
    public final AppCompatSpinner spinnerHomeIndex;
    public final AppCompatSpinner spinnerLockIndex;
    public final AppCompatSpinner spinnerMode;
    public final SwipeRefreshLayout swipeRefreshWallpapers;
    public final MaterialTextView textViewMessage;
    /**
     * Declared locale before time; the constructor takes and assigns them in the same order.
     */
    public final AppCompatTextView textViewSelectLocale;
    public final AppCompatTextView textViewSelectTime;

    // variables
    public WallpaperConfig viewModel;

    /**
     * RecyclerWallpapersBinding's version stores the model in viewModel, registers it in
     * observable slot 0 and requests a rebind.
     */
    public abstract void setViewModel(WallpaperConfig ViewModel);

    /**
     * localFieldCount goes to ViewDataBinding as the number of observable slots, and
     * RecyclerWallpapersBinding passes 1. The twenty-one views are positional; most types repeat,
     * such as eight LinearLayouts and three spinners, so the order must be checked by hand because
     * the compiler will not catch a swap.
     */
    public RecyclerWallpapersBindingBase(Object bindingComponent, View root, int localFieldCount
        , MaterialButton buttonMessage
        , MaterialCheckBox checkboxOne
        , MaterialCheckBox checkboxTwo
        , MaterialCheckBox checkboxThree
        , LinearLayout groupLoadingData
        , LinearLayout groupLocale
        , LinearLayout groupPortraitMode
        , LinearLayout groupSettings
        , LinearLayout groupTime
        , LinearLayout groupWallpaperHome
        , LinearLayout groupWallpaperLock
        , LinearLayout groupWallpaperMode
        , ProgressBar progressBarLoading
        , RecyclerView recyclerViewWallpapers
        , AppCompatSpinner spinnerHomeIndex
        , AppCompatSpinner spinnerLockIndex
        , AppCompatSpinner spinnerMode
        , SwipeRefreshLayout swipeRefreshWallpapers
        , MaterialTextView textViewMessage
        , AppCompatTextView textViewSelectLocale
        , AppCompatTextView textViewSelectTime
    ) {
        super(bindingComponent, root, localFieldCount);
        this.buttonMessage = buttonMessage;
        this.checkboxOne = checkboxOne;
        this.checkboxTwo = checkboxTwo;
        this.checkboxThree = checkboxThree;
        this.groupLoadingData = groupLoadingData;
        this.groupLocale = groupLocale;
        this.groupPortraitMode = groupPortraitMode;
        this.groupSettings = groupSettings;
        this.groupTime = groupTime;
        this.groupWallpaperHome = groupWallpaperHome;
        this.groupWallpaperLock = groupWallpaperLock;
        this.groupWallpaperMode = groupWallpaperMode;
        this.progressBarLoading = progressBarLoading;
        this.recyclerViewWallpapers = recyclerViewWallpapers;
        this.spinnerHomeIndex = spinnerHomeIndex;
        this.spinnerLockIndex = spinnerLockIndex;
        this.spinnerMode = spinnerMode;
        this.swipeRefreshWallpapers = swipeRefreshWallpapers;
        this.textViewMessage = textViewMessage;
        this.textViewSelectLocale = textViewSelectLocale;
        this.textViewSelectTime = textViewSelectTime;
    }

}

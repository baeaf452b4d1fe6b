/*
 * Holds the views of a local wallpapers layout as final fields, plus a viewModel variable, for a
 * subclass that supplies the binding logic. It has four checkboxes, a RecyclerView for the list,
 * home and lock index spinners and groups for time and locale. The constructor passes the root and
 * slot count to ViewDataBinding and then stores each view in the field of the same name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import app.model.WallpaperConfig;

public abstract class LocalWallpapersBindingBase extends ViewDataBinding {

    // fields
    public final MaterialButton buttonMessage;
    /**
     * The checkboxes are declared and taken by the constructor in the order Four, One, Three, Two,
     * not in numeric order, and a subclass must pass them that way.
     */
    public final MaterialCheckBox checkboxFour;
    public final MaterialCheckBox checkboxOne;
    public final MaterialCheckBox checkboxThree;
    public final MaterialCheckBox checkboxTwo;
    public final LinearLayout groupLoadingData;
    public final LinearLayout groupLocale;
    public final LinearLayout groupPortraitMode;
    public final LinearLayout groupSettings;
    public final LinearLayout groupTime;
    public final LinearLayout groupWallpaperLocal;
    public final LinearLayout groupWallpaperMode;
    public final LinearLayout groupWallpaperState;
    public final ProgressBar progressBarLoading;
    /**
     * The wallpaper list here is a RecyclerView, unlike the GridView held by
     * GridWallpapersBindingBase.
     */
    public final RecyclerView recyclerViewWallpapers;
    public final AppCompatSpinner spinnerHomeIndex;
    public final AppCompatSpinner spinnerLockIndex;
    public final AppCompatSpinner spinnerMode;
    public final SwipeRefreshLayout swipeRefreshWallpapers;
    public final MaterialTextView textViewMessage;

    // variables
    public WallpaperConfig viewModel;

    /**
     * Declared without a body, so every concrete subclass must decide how a new model is stored
     * and tracked.
     */
    public abstract void setViewModel(WallpaperConfig ViewModel);

    /**
     * localFieldCount is forwarded unchanged to ViewDataBinding as the number of observable slots.
     * All twenty views are positional, and because several share a type, such as the nine
     * LinearLayouts, a misordered call compiles and stores views in the wrong fields.
     */
    public LocalWallpapersBindingBase(Object bindingComponent, View root, int localFieldCount
        , MaterialButton buttonMessage
        , MaterialCheckBox checkboxFour
        , MaterialCheckBox checkboxOne
        , MaterialCheckBox checkboxThree
        , MaterialCheckBox checkboxTwo
        , LinearLayout groupLoadingData
        , LinearLayout groupLocale
        , LinearLayout groupPortraitMode
        , LinearLayout groupSettings
        , LinearLayout groupTime
        , LinearLayout groupWallpaperLocal
        , LinearLayout groupWallpaperMode
        , LinearLayout groupWallpaperState
        , ProgressBar progressBarLoading
        , RecyclerView recyclerViewWallpapers
        , AppCompatSpinner spinnerHomeIndex
        , AppCompatSpinner spinnerLockIndex
        , AppCompatSpinner spinnerMode
        , SwipeRefreshLayout swipeRefreshWallpapers
        , MaterialTextView textViewMessage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.buttonMessage = buttonMessage;
        this.checkboxFour = checkboxFour;
        this.checkboxOne = checkboxOne;
        this.checkboxThree = checkboxThree;
        this.checkboxTwo = checkboxTwo;
        this.groupLoadingData = groupLoadingData;
        this.groupLocale = groupLocale;
        this.groupPortraitMode = groupPortraitMode;
        this.groupSettings = groupSettings;
        this.groupTime = groupTime;
        this.groupWallpaperLocal = groupWallpaperLocal;
        this.groupWallpaperMode = groupWallpaperMode;
        this.groupWallpaperState = groupWallpaperState;
        this.progressBarLoading = progressBarLoading;
        this.recyclerViewWallpapers = recyclerViewWallpapers;
        this.spinnerHomeIndex = spinnerHomeIndex;
        this.spinnerLockIndex = spinnerLockIndex;
        this.spinnerMode = spinnerMode;
        this.swipeRefreshWallpapers = swipeRefreshWallpapers;
        this.textViewMessage = textViewMessage;
    }

}

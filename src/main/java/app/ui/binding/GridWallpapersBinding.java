/*
 * Keeps three checkboxes of the wallpaper grid layout in step with a WallpaperConfig model, in
 * both directions. A new model from setViewModel or a field change reported through onFieldChange
 * only sets bits in dirtyFlags and asks for a rebind. executeBindings takes and clears those bits,
 * reads the model once and updates just the checkboxes whose masks match. User toggles go back
 * through the three inverse listeners into the model's setters.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.model.WallpaperConfig;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import net.garnovan.android.dynamicwallpapers.paid.R;

public class GridWallpapersBinding extends GridWallpapersBindingBase {
  /**
   * Maps layout view ids to slots of the array built by mapBindings. Slots 0 to 3 are absent here,
   * yet the constructor still reads them for the root layout and the three checkboxes.
   */
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();
  static {
    VIEW_IDS.put(R.id.group_settings, 4);
    VIEW_IDS.put(R.id.group_wallpaper_mode, 5);
    VIEW_IDS.put(R.id.spinner_mode, 6);
    VIEW_IDS.put(R.id.group_wallpaper_local_path, 7);
    VIEW_IDS.put(R.id.button_select_folder, 8);
    VIEW_IDS.put(R.id.group_wallpaper_state, 9);
    VIEW_IDS.put(R.id.group_wallpaper_local_recurrent, 10);
    VIEW_IDS.put(R.id.spinner_local_recurrent, 11);
    VIEW_IDS.put(R.id.group_portrait_mode, 12);
    VIEW_IDS.put(R.id.swipe_refresh_wallpapers, 13);
    VIEW_IDS.put(R.id.grid_view_wallpapers, 14);
    VIEW_IDS.put(R.id.group_loading_data, 15);
    VIEW_IDS.put(R.id.progress_bar_loading, 16);
    VIEW_IDS.put(R.id.text_view_message, 17);
    VIEW_IDS.put(R.id.button_message, 18);
  }
  // writes the checkbox state back to the view model
  public androidx.databinding.InverseBindingListener mCallback11 = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // Runs on each user toggle of checkboxOne once the first full pass has installed it. While
      // viewModel is null the toggle is dropped, and a model set later overwrites the checkbox,
      // because setViewModel's 0x1 bit matches its setChecked mask.
      boolean checked = GridWallpapersBinding.this.checkboxOne.isChecked();
      WallpaperConfig viewModel = GridWallpapersBinding.this.viewModel;
      if (viewModel != null) {
        viewModel.setHomeEnabled(checked);
      }
    }
  };
  public androidx.databinding.InverseBindingListener mCallback12 = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      boolean checked = GridWallpapersBinding.this.checkboxTwo.isChecked();
      WallpaperConfig viewModel = GridWallpapersBinding.this.viewModel;
      if (viewModel != null) {
        viewModel.setLockEnabled(checked);
      }
    }
  };
  public androidx.databinding.InverseBindingListener mCallback13 = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      boolean checked = GridWallpapersBinding.this.checkboxThree.isChecked();
      WallpaperConfig viewModel = GridWallpapersBinding.this.viewModel;
      if (viewModel != null) {
        viewModel.setPortraitMode(checked);
      }
    }
  };
  /**
   * Pending update bits, read and written only under synchronized(this). Bits 0x1 to 0x8 follow
   * the mapping at the end of the class, and 0x10 asks for a full pass; the constructor replaces
   * -1L with 0x10 before its first rebind request.
   */
  public long dirtyFlags = -1L;
  public final ConstraintLayout rootLayout;

  public GridWallpapersBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, VIEW_IDS));
  }

  private GridWallpapersBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts are positional and must follow the base constructor's parameter order. For
    // example, the spinners go in as slot 11 then slot 6, which VIEW_IDS maps to
    // spinner_local_recurrent and spinner_mode; swapping them would still compile but put each
    // spinner in the other's field.
    super(bindingComponent, root, 1
        , (com.google.android.material.button.MaterialButton) bindings[18]
        , (com.google.android.material.button.MaterialButton) bindings[8]
        , (com.google.android.material.checkbox.MaterialCheckBox) bindings[1]
        , (com.google.android.material.checkbox.MaterialCheckBox) bindings[2]
        , (com.google.android.material.checkbox.MaterialCheckBox) bindings[3]
        , (android.widget.GridView) bindings[14]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.ProgressBar) bindings[16]
        , (androidx.appcompat.widget.AppCompatSpinner) bindings[11]
        , (androidx.appcompat.widget.AppCompatSpinner) bindings[6]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[13]
        , (com.google.android.material.textview.MaterialTextView) bindings[17]
        );
    this.checkboxOne.setTag(null);
    this.checkboxTwo.setTag(null);
    this.checkboxThree.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    synchronized(this) {
        // Only 0x10 is set, yet every mask in executeBindings includes it, so the first pass reads
        // the model, sets each checkbox and installs the listeners.
        dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        // Copying and clearing under the lock means bits set while this pass runs stay in the
        // field for the next pass instead of being lost.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    boolean viewModelLockEnabled = false;
    boolean viewModelHomeEnabled = false;
    WallpaperConfig viewModel = this.viewModel;
    boolean viewModelPortraitMode = false;

    if ((dirtyFlags & 0x1fL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.lockEnabled
                        viewModelLockEnabled = viewModel.lockEnabled;
                        // read viewModel.homeEnabled
                        viewModelHomeEnabled = viewModel.homeEnabled;
                        // read viewModel.portraitMode
                        viewModelPortraitMode = viewModel.portraitMode;
                    }
    }
    // 0x13 is 0x10, 0x2 and 0x1: a full pass, a homeEnabled change or a new model. For example,
    // field id 6 sets only 0x4, which misses 0x13 and 0x19 and hits 0x15, so only checkboxTwo is
    // set.
    if ((dirtyFlags & 0x13L) != 0) {
        CompoundButtonBindingAdapter.setChecked(this.checkboxOne, viewModelHomeEnabled);
    }
    // Reached only on a full pass from the constructor or invalidateAll; setViewModel sets 0x1
    // alone and leaves the listeners in place.
    if ((dirtyFlags & 0x10L) != 0) {
        CompoundButtonBindingAdapter.setListeners(this.checkboxOne, null, mCallback11);
        CompoundButtonBindingAdapter.setListeners(this.checkboxTwo, null, mCallback12);
        CompoundButtonBindingAdapter.setListeners(this.checkboxThree, null, mCallback13);
    }
    if ((dirtyFlags & 0x15L) != 0) {
        CompoundButtonBindingAdapter.setChecked(this.checkboxTwo, viewModelLockEnabled);
    }
    if ((dirtyFlags & 0x19L) != 0) {
        CompoundButtonBindingAdapter.setChecked(this.checkboxThree, viewModelPortraitMode);
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // variable id 1 is viewModel
    if (1 == variableId) {
        setViewModel((WallpaperConfig) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeViewModel((WallpaperConfig) variable, fieldId);
    }
    return false;
  }
  // field ids: 0 whole view model, 3 homeEnabled, 6 lockEnabled, 9 portraitMode
  private boolean onChangeViewModel(WallpaperConfig ViewModel, int fieldId) {
    // Each known field id sets one bit and returns true, which lets the caller request a rebind.
    // An unknown id returns false and marks nothing.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 3) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 6) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 9) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(WallpaperConfig ViewModel) {
    // Moves the slot 0 observer from any previous model to the new one first, so field changes on
    // the old model no longer mark this binding dirty.
    updateRegistration(0, ViewModel);
    this.viewModel = ViewModel;
    synchronized(this) {
      // 0x1 matches every setChecked mask but not 0x10, so the next pass sets all three checkboxes
      // from the new model, or to false for null, without reinstalling listeners.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): viewModel.homeEnabled
      flag 2 (0x4L): viewModel.lockEnabled
      flag 3 (0x8L): viewModel.portraitMode
    flag mapping end*/
}

/*
 * Keeps two checkboxes of the recycler wallpapers layout in step with a WallpaperConfig model:
 * checkboxOne with homeEnabled and checkboxTwo with lockEnabled. Model changes set bits in
 * dirtyFlags and request a rebind. executeBindings then updates only the checkboxes whose masks
 * match, and the two inverse listeners write user toggles back through the model's setters. The
 * portrait checkbox is only looked up by id and has no binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.model.WallpaperConfig;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import net.garnovan.android.dynamicwallpapers.paid.R;

public class RecyclerWallpapersBinding extends RecyclerWallpapersBindingBase {
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();
  static {
    // Slots 0 to 2, the root layout and the two bound checkboxes, are absent here.
    // checkbox_portrait_mode at slot 15 becomes checkboxThree.
    VIEW_IDS.put(R.id.group_settings, 3);
    VIEW_IDS.put(R.id.group_wallpaper_mode, 4);
    VIEW_IDS.put(R.id.spinner_mode, 5);
    VIEW_IDS.put(R.id.group_wallpaper_home, 6);
    VIEW_IDS.put(R.id.spinner_home_index, 7);
    VIEW_IDS.put(R.id.group_wallpaper_lock, 8);
    VIEW_IDS.put(R.id.spinner_lock_index, 9);
    VIEW_IDS.put(R.id.group_time, 10);
    VIEW_IDS.put(R.id.text_view_select_time, 11);
    VIEW_IDS.put(R.id.group_locale, 12);
    VIEW_IDS.put(R.id.text_view_select_locale, 13);
    VIEW_IDS.put(R.id.group_portrait_mode, 14);
    VIEW_IDS.put(R.id.checkbox_portrait_mode, 15);
    VIEW_IDS.put(R.id.swipe_refresh_wallpapers, 16);
    VIEW_IDS.put(R.id.recycler_view_wallpapers, 17);
    VIEW_IDS.put(R.id.group_loading_data, 18);
    VIEW_IDS.put(R.id.progress_bar_loading, 19);
    VIEW_IDS.put(R.id.text_view_message, 20);
    VIEW_IDS.put(R.id.button_message, 21);
  }
  // writes the checkbox state back to the view model
  public androidx.databinding.InverseBindingListener mCallback9 = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // Fires on each user toggle of checkboxOne after the first full pass installs it; with no
      // model set, the new state is not stored anywhere.
      boolean checked = RecyclerWallpapersBinding.this.checkboxOne.isChecked();
      WallpaperConfig viewModel = RecyclerWallpapersBinding.this.viewModel;
      if (viewModel != null) {
        viewModel.setHomeEnabled(checked);
      }
    }
  };
  public androidx.databinding.InverseBindingListener mCallback10 = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      boolean checked = RecyclerWallpapersBinding.this.checkboxTwo.isChecked();
      WallpaperConfig viewModel = RecyclerWallpapersBinding.this.viewModel;
      if (viewModel != null) {
        viewModel.setLockEnabled(checked);
      }
    }
  };
  /**
   * Bits 0x1 to 0x4 follow the mapping at the end of the class; 0x8 asks for a full pass that also
   * installs the listeners.
   */
  public long dirtyFlags = -1L;
  public final ConstraintLayout rootLayout;

  public RecyclerWallpapersBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 22 slots cover indexes 0 to 21.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, null, VIEW_IDS));
  }

  private RecyclerWallpapersBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The last two casts pass slot 13 then slot 11, text_view_select_locale then
    // text_view_select_time, to match the base order of textViewSelectLocale before
    // textViewSelectTime; since both have the same type, a swap would compile.
    super(bindingComponent, root, 1
        , (com.google.android.material.button.MaterialButton) bindings[21]
        , (com.google.android.material.checkbox.MaterialCheckBox) bindings[1]
        , (com.google.android.material.checkbox.MaterialCheckBox) bindings[2]
        , (com.google.android.material.checkbox.MaterialCheckBox) bindings[15]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.ProgressBar) bindings[19]
        , (androidx.recyclerview.widget.RecyclerView) bindings[17]
        , (androidx.appcompat.widget.AppCompatSpinner) bindings[7]
        , (androidx.appcompat.widget.AppCompatSpinner) bindings[9]
        , (androidx.appcompat.widget.AppCompatSpinner) bindings[5]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[16]
        , (com.google.android.material.textview.MaterialTextView) bindings[20]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        );
    // Only the two bound checkboxes and the root layout have their tags cleared; checkboxThree was
    // found by id.
    this.checkboxOne.setTag(null);
    this.checkboxTwo.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    synchronized(this) {
        dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        // Taking and clearing under the lock keeps bits set during this pass for the next one.
        this.dirtyFlags = 0;
    }
    boolean viewModelHomeEnabled = false;
    WallpaperConfig viewModel = this.viewModel;
    boolean viewModelLockEnabled = false;

    // 0xf covers all four bits, so any pending update reads both fields once; a null model leaves
    // them false and unchecks both checkboxes.
    if ((dirtyFlags & 0xfL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.homeEnabled
                        viewModelHomeEnabled = viewModel.homeEnabled;
                        // read viewModel.lockEnabled
                        viewModelLockEnabled = viewModel.lockEnabled;
                    }
    }
    // 0xb is 0x8, 0x2 and 0x1. For example, field id 3 sets 0x2, which hits 0xb but misses 0xd, so
    // only checkboxOne is updated.
    if ((dirtyFlags & 0xbL) != 0) {
        CompoundButtonBindingAdapter.setChecked(this.checkboxOne, viewModelHomeEnabled);
    }
    // Only the constructor and invalidateAll set 0x8, so listeners are not reinstalled when a new
    // model arrives.
    if ((dirtyFlags & 0x8L) != 0) {
        CompoundButtonBindingAdapter.setListeners(this.checkboxOne, null, mCallback9);
        CompoundButtonBindingAdapter.setListeners(this.checkboxTwo, null, mCallback10);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        CompoundButtonBindingAdapter.setChecked(this.checkboxTwo, viewModelLockEnabled);
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x8L;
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
    // Id 1 takes a WallpaperConfig or null, and any other id returns false; a value of another
    // type for id 1 makes the cast throw ClassCastException.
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
  // field ids: 0 whole view model, 3 homeEnabled, 6 lockEnabled
  private boolean onChangeViewModel(WallpaperConfig ViewModel, int fieldId) {
    // Each known field id adds one bit and returns true so that a rebind follows; any other id
    // returns false. There is no portraitMode id here, unlike GridWallpapersBinding.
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
    return false;
  }

  @Override
  public void setViewModel(WallpaperConfig ViewModel) {
    // Re-points the slot 0 observer from the old model to the new one before storing it, so the
    // old model's changes stop marking this binding.
    updateRegistration(0, ViewModel);
    this.viewModel = ViewModel;
    synchronized(this) {
      // 0x1 is in both setChecked masks but not in 0x8, so the next pass refreshes both checkboxes
      // and keeps the existing listeners.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): viewModel.homeEnabled
      flag 2 (0x4L): viewModel.lockEnabled
    flag mapping end*/
}

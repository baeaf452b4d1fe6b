/*
 * Binds the main activity's drawer layout without any data expressions. The constructor maps ten
 * views and passes them to the drawer base class, and executeBindings only clears the pending
 * flags. dirtyFlags still follows the usual cycle of mark, rebind and clear, so hasPendingBindings
 * reports true only until a pass has run.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.model.WallpaperConfig;

import net.garnovan.android.dynamicwallpapers.paid.R;

public class MainActivityBinding extends DrawerBindingBase {
  /**
   * Slot 0 is not listed; it holds the DrawerLayout root, which the constructor casts by index.
   */
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();
  static {
    VIEW_IDS.put(R.id.group_settings_header, 1);
    VIEW_IDS.put(R.id.button_menu, 2);
    VIEW_IDS.put(R.id.text_view_status, 3);
    VIEW_IDS.put(R.id.image_button_auto_start_on_boot, 4);
    VIEW_IDS.put(R.id.switch_enable, 5);
    VIEW_IDS.put(R.id.image_button_collapse_expand, 6);
    VIEW_IDS.put(R.id.fragment_container, 7);
    VIEW_IDS.put(R.id.view_group_ad_container, 8);
    VIEW_IDS.put(R.id.navigation_view, 9);
  }
  public long dirtyFlags = -1L;

  public MainActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 10 slots cover indexes 0 to 9.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, VIEW_IDS));
  }

  private MainActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts are positional against the base constructor; for example, bindings[7] is
    // fragment_container and bindings[8] is view_group_ad_container, as VIEW_IDS maps them.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
        , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (com.google.android.material.navigation.NavigationView) bindings[9]
        , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (android.widget.LinearLayout) bindings[8]
        );
    // drawerLayout is the base class field filled from slot 0. Its tag is cleared once it has been
    // mapped, and setRootTag then ties this binding to root.
    this.drawerLayout.setTag(null);
    setRootTag(root);
    synchronized(this) {
        // 0x2 lies outside the one mapped flag, 0x1, and only marks a first pass as pending.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    // No view depends on data, so a pass just resets the flags to zero.
    synchronized(this) {
        dirtyFlags = 0x0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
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

  /**
   * The layout declares no variable that can be set from outside, so every id is refused.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeViewModel((WallpaperConfig) variable, fieldId);
    }
    return false;
  }
  // field id 0 means the whole view model changed
  private boolean onChangeViewModel(WallpaperConfig ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /* flag mapping
      flag 0 (0x1L): viewModel
    flag mapping end*/
}

/*
 * Data binding for the wallpaper settings screen, which links a WallpaperConfig view model both
 * ways with three checkboxes. The constructor collects 21 views through mapBindings, sets up
 * inverse listeners that write each checkbox state back into homeEnabled, lockEnabled or
 * portraitMode, and requests a first full binding. Pending work is kept as bits in mDirtyFlags,
 * set by setViewModel, by view-model property notifications and by invalidateAll. executeBindings
 * takes and clears those bits under the lock, then updates only the checkboxes they affect.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.WallpaperConfig;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import net.garnovan.android.dynamicwallpapers.paid.R;

public class WallpaperSettingsBinding extends LocalWallpapersBindingBase {

    /**
     * Maps each listed view id to its slot in the bindings array; slots 0 to 3, the root and the
     * bound checkboxes, are not in this table.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * The three inverse listeners are created in the constructor and installed by executeBindings
     * when bit 16 is set.
     */
    public androidx.databinding.InverseBindingListener checkboxFourandroidCheckedAttrChanged;
    public androidx.databinding.InverseBindingListener checkboxOneandroidCheckedAttrChanged;
    public androidx.databinding.InverseBindingListener checkboxTwoandroidCheckedAttrChanged;
    /**
     * Bit 1 means view model replaced or field id 0, bits 2, 4 and 8 mean field ids 3, 6 and 9,
     * and bit 16 means full rebind; reads and writes of the flags are guarded by
     * synchronized(this).
     */
    public long mDirtyFlags;
    public final ConstraintLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.group_settings, 4);
        sparseIntArray.put(R.id.group_wallpaper_mode, 5);
        sparseIntArray.put(R.id.spinner_mode, 6);
        sparseIntArray.put(R.id.group_wallpaper_state, 7);
        sparseIntArray.put(R.id.group_wallpaper_picsum_photos_grayscale, 8);
        sparseIntArray.put(R.id.checkbox_picsum_photos_grayscale, 9);
        sparseIntArray.put(R.id.group_wallpaper_picsum_photos_blur, 10);
        sparseIntArray.put(R.id.spinner_picsum_photos_blur, 11);
        sparseIntArray.put(R.id.group_wallpaper_picsum_photos_recurrent, 12);
        sparseIntArray.put(R.id.spinner_picsum_photos_recurrent, 13);
        sparseIntArray.put(R.id.group_portrait_mode, 14);
        sparseIntArray.put(R.id.swipe_refresh_wallpapers, 15);
        sparseIntArray.put(R.id.recycler_view_wallpapers, 16);
        sparseIntArray.put(R.id.group_loading_data, 17);
        sparseIntArray.put(R.id.progress_bar_loading, 18);
        sparseIntArray.put(R.id.text_view_message, 19);
        sparseIntArray.put(R.id.button_message, 20);
    }

    public WallpaperSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // 21 is the length of the bindings array, slots 0 to 20, matching the highest index 20 in
        // sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 21, null, sViewsWithIds));
    }

    private WallpaperSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 is the count of observed local fields; the only one is the view model, at local
        // field id 0.
        super(bindingComponent, view, 1, (MaterialButton) bindings[20], (MaterialCheckBox) bindings[1], (MaterialCheckBox) bindings[2], (MaterialCheckBox) bindings[9], (MaterialCheckBox) bindings[3], (LinearLayout) bindings[17], (LinearLayout) bindings[14], (LinearLayout) bindings[4], (LinearLayout) bindings[5], (LinearLayout) bindings[10], (LinearLayout) bindings[8], (LinearLayout) bindings[12], (LinearLayout) bindings[7], (ProgressBar) bindings[18], (RecyclerView) bindings[16], (AppCompatSpinner) bindings[6], (AppCompatSpinner) bindings[11], (AppCompatSpinner) bindings[13], (SwipeRefreshLayout) bindings[15], (MaterialTextView) bindings[19]);

        // When the user toggles the checkbox, its state goes through the view model's setter,
        // which then notifies; with no view model set, the change is dropped.
        this.checkboxOneandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                boolean isChecked = checkboxOne.isChecked();

                WallpaperConfig viewModel = WallpaperSettingsBinding.this.viewModel;
                if (viewModel != null) {
                    viewModel.setHomeEnabled(isChecked);
                }
            }
        };
        this.checkboxTwoandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                boolean isChecked = checkboxTwo.isChecked();

                WallpaperConfig viewModel = WallpaperSettingsBinding.this.viewModel;
                if (viewModel != null) {
                    viewModel.setLockEnabled(isChecked);
                }
            }
        };
        this.checkboxFourandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                boolean isChecked = checkboxFour.isChecked();

                WallpaperConfig viewModel = WallpaperSettingsBinding.this.viewModel;
                if (viewModel != null) {
                    viewModel.setPortraitMode(isChecked);
                }
            }
        };
        this.mDirtyFlags = -1;
        // Clears the view tags so they hold no binding data once the views have been found.
        this.checkboxOne.setTag(null);
        this.checkboxTwo.setTag(null);
        this.checkboxFour.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        // Ties this binding to the root view, so it can later be fetched from that view.
        setRootTag(view);
        synchronized (this) {
            // Bit 16 alone selects every update and the listener setup on the first
            // executeBindings pass, which requestRebind schedules.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean homeEnabled;
        boolean portraitMode;
        boolean lockEnabled;

        // Taking and clearing the flags together means bits set while bindings run are kept for
        // the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        WallpaperConfig viewModel = this.viewModel;
        // 31 is the union of all bits; if none is set, all three values stay false and the
        // checkbox steps below are skipped.
        if ((dirtyFlags & 31) != 0) {
            // Mask 19 is bits 16, 2 and 1. Example: flags = 2 gives 2 & 19 != 0, so checkboxOne
            // updates, while 2 & 21 and 2 & 25 are 0, so the other checkboxes stay untouched.
            if ((dirtyFlags & 19) != 0) {
                if (viewModel != null) {
                    homeEnabled = viewModel.homeEnabled;
                } else {
                    // With no view model, the affected checkbox is shown unchecked.
                    homeEnabled = false;
                }
            } else {
                homeEnabled = false;
            }
            // Mask 25 is bits 16, 8 and 1, which select portraitMode for checkboxFour.
            if ((dirtyFlags & 25) != 0) {
                if (viewModel != null) {
                    portraitMode = viewModel.portraitMode;
                } else {
                    portraitMode = false;
                }
            } else {
                portraitMode = false;
            }
            // Mask 21 is bits 16, 4 and 1, which select lockEnabled for checkboxTwo.
            if ((dirtyFlags & 21) != 0) {
                if (viewModel != null) {
                    lockEnabled = viewModel.lockEnabled;
                } else {
                    lockEnabled = false;
                }
            } else {
                lockEnabled = false;
            }
        } else {
            lockEnabled = false;
            portraitMode = false;
            homeEnabled = false;
        }
        if ((dirtyFlags & 19) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkboxOne, homeEnabled);
        }
        // Listeners are installed only on a full rebind, that is, on the first pass and after
        // invalidateAll.
        if ((dirtyFlags & 16) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.checkboxOne, null, this.checkboxOneandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.checkboxTwo, null, this.checkboxTwoandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.checkboxFour, null, this.checkboxFourandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 21) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkboxTwo, lockEnabled);
        }
        if ((dirtyFlags & 25) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkboxFour, portraitMode);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 lies in all three checkbox masks, so the next pass refreshes every checkbox
            // and reinstalls the listeners.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending work.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 is viewModel; any other id is refused.
        if (variableId != 1) {
            // Returning false tells the caller this binding has no variable with that id.
            return false;
        }
        setViewModel((WallpaperConfig) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view model, is registered, so notifications from anything else
        // are ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((WallpaperConfig) object, fieldId);
    }

    @Override
    public void setViewModel(WallpaperConfig wallpaperConfig) {
        // Moves the property listener for local field 0 to the new object, so its notifications
        // arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, wallpaperConfig);
        this.viewModel = wallpaperConfig;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies observers of this binding object itself with id 1, then schedules a pass that
        // refreshes all three checkboxes through bit 1.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    private boolean onChangeViewModel(WallpaperConfig wallpaperConfig, int fieldId) {
        // Returning true makes the binding schedule a rebind for the bit just set.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == 6) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId != 9) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
    }
}

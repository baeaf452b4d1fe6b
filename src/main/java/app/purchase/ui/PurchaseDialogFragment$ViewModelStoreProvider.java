/*
 * Returns the hosting activity's ViewModelStore for the purchase dialog's lazy MainViewModel, so
 * the dialog reuses the activity-scoped instance rather than keeping its own. requireActivity
 * throws if called while the fragment is detached.
 */
package app.purchase.ui;

import androidx.activity.ComponentActivity;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

/** PurchaseDialogFragment's ViewModelStoreProvider. */
public final class PurchaseDialogFragment$ViewModelStoreProvider extends kotlin.jvm.internal.Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    /** PurchaseDialogFragment. */
    public final androidx.fragment.app.Fragment fragment;

    @Override
    public ViewModelStore invoke() {
        ComponentActivity activity = fragment.requireActivity();
        ViewModelStore viewModelStore = activity.getViewModelStore();
        return viewModelStore;
    }

    public PurchaseDialogFragment$ViewModelStoreProvider(androidx.fragment.app.Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}

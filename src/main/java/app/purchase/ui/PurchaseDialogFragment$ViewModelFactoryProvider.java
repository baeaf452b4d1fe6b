/*
 * Supplies the hosting activity's default ViewModelProvider.Factory when the purchase dialog's
 * lazy MainViewModel is first resolved, so the ViewModel is built as the activity would build it.
 * requireActivity throws if the fragment is not attached at that moment.
 */
package app.purchase.ui;

import androidx.activity.ComponentActivity;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

/** PurchaseDialogFragment's ViewModelFactoryProvider. */
public final class PurchaseDialogFragment$ViewModelFactoryProvider extends kotlin.jvm.internal.Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    /** PurchaseDialogFragment. */
    public final androidx.fragment.app.Fragment fragment;

    @Override
    public ViewModelProvider.Factory invoke() {
        ComponentActivity activity = fragment.requireActivity();
        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
        return factory;
    }

    public PurchaseDialogFragment$ViewModelFactoryProvider(androidx.fragment.app.Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}

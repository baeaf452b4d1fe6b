/*
 * Receives the Checkout purchase-flow result for the purchase dialog. On success it dismisses the
 * dialog and, if the bought SKU is one of the dialog's SKUs, adds it to the IAP entry of
 * RewardStore's state and thanks the user, otherwise it shows an error toast. Errors other than
 * response 1 show the exception message.
 */
package app.purchase.ui;

import android.util.Log;
import android.widget.Toast;

import app.billing.RewardStore;
import app.model.PurchaseType;

import java.util.ArrayList;
import java.util.Map;

import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.EmptyRequestListener;

/**
 * Handles the result of the purchase flow and updates the purchased SKUs.
 */
public final class PurchaseListener extends EmptyRequestListener<Purchase> {
    /**
     * Dialog whose skuList decides which SKUs are accepted and whose context shows the toasts.
     */
    public final PurchaseDialogFragment fragment;

    @Override
    public void onSuccess(final Purchase purchase) {
        fragment.dismiss();
        final String sku = purchase.sku;
        if (fragment.skuList.contains(sku)) {
            final RewardStore store = RewardStore.instance;
            final Map<PurchaseType, Object> purchases = store.getStateLiveData().getValue();
            Object skus;
            // A missing state map or a missing IAP entry both lead to a fresh empty list.
            if (purchases == null || (skus = purchases.get(PurchaseType.IAP)) == null) {
                skus = new ArrayList<>();
            }
            final ArrayList list = (ArrayList) skus;
            // Skipping a SKU already present keeps the list free of duplicates when a purchase is
            // reported again.
            if (!list.contains(sku)) {
                list.add(sku);
            }
            // The list is changed in place, so the same map is set again to make LiveData notify
            // its observers.
            store.getStateLiveData().setValue(store.getStateLiveData().getValue());
            Toast.makeText(fragment.requireContext(), net.garnovan.android.dynamicwallpapers.paid.R.string.purchase_thanks, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.requireContext(), fragment.getString(net.garnovan.android.dynamicwallpapers.paid.R.string.error_unknown_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(final int response, final Exception e) {
        Log.e("Purchase", "onError: " + response + ", e: " + e.getMessage());
        // 1: the user cancelled the purchase
        if (response != 1) {
            Toast.makeText(fragment.requireContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public PurchaseListener(PurchaseDialogFragment fragment) {
        super();
        this.fragment = fragment;
    }
}

package app.purchase.ui;

import android.util.Log;
import android.widget.Toast;

import app.billing.RewardStore;
import app.model.PurchaseType;

import java.util.ArrayList;
import java.util.Map;

import o.b.a.a.g0;
import o.b.a.a.t;

/**
 * Handles the result of the purchase flow and updates the purchased SKUs.
 */
public final class PurchaseListener extends t {
    public final PurchaseDialogFragment fragment;

    @Override
    public void a(final Object result) {
        final g0 purchase = (g0) result;
        fragment.S0();
        final String sku = purchase.a_5;
        // Only SKUs listed in skuList are recorded; any other SKU records nothing and shows the
        // unknown-error toast.
        if (fragment.skuList.contains(sku)) {
            final RewardStore store = RewardStore.instance;
            final Map<PurchaseType, Object> purchases = (Map<PurchaseType, Object>) store.getPurchases().d();
            Object skus;
            if (purchases == null || (skus = purchases.get(PurchaseType.IAP)) == null) {
                skus = new ArrayList<>();
            }
            final ArrayList list = (ArrayList) skus;
            // A SKU already in the list is not added again, so repeated results leave one entry.
            if (!list.contains(sku)) {
                list.add(sku);
            }
            // Called after the list is changed in place, with the same purchases object.
            h.c.b.c.f0.h_2.I(store.getPurchases());
            Toast.makeText(fragment.F0(), net.garnovan.android.dynamicwallpapers.paid.R.string.purchase_thanks, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.F0(), fragment.M(net.garnovan.android.dynamicwallpapers.paid.R.string.error_unknown_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void b(final int response, final Exception e) {
        Log.e("Purchase", "onError: " + response + ", e: " + e.getMessage());
        // 1: the user cancelled the purchase
        if (response != 1) {
            // Other errors show the exception message to the user.
            Toast.makeText(fragment.F0(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public PurchaseListener(PurchaseDialogFragment fragment) {
        super();
        this.fragment = fragment;
    }
}

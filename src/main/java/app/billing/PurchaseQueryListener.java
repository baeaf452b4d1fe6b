/*
 * Keeps the IAP entry of RewardStore's shared state map in step with a billing inventory load.
 * onLoaded takes the in-app product, and activeSkuList reduces its purchases to the distinct SKUs
 * in the PURCHASED state. The map then either holds that list or loses the IAP key. The store's
 * dirty flag is cleared after every load. When notifyOnUpdate is set, the map is published again
 * so observers see the in-place change.
 */
package app.billing;

import app.model.PurchaseType;


import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.Inventory;

public final class PurchaseQueryListener implements Inventory.Callback {
    public final RewardStore store;
    public final boolean notifyOnUpdate;

    @Override
    public final void onLoaded(Inventory.Products products) {
        Intrinsics.checkNotNullParameter(products, "products");
        Inventory.Product purchasesResult = products.get(ProductTypes.IN_APP);
        Intrinsics.checkNotNullExpressionValue(purchasesResult, "products[ProductTypes.IN_APP]");
        List<String> activeSkuList = activeSkuList(purchasesResult);
        // An empty list removes the key instead of storing an empty list, so a present IAP entry
        // always has at least one SKU.
        if(!activeSkuList.isEmpty()) {
            Map<PurchaseType, Object> map = this.store.getStateLiveData().getValue();
            // The map is changed in place, which LiveData does not detect, so observers hear of it
            // only through the republish step below.
            if(map != null) {
                map.put(PurchaseType.IAP, activeSkuList);
            }
        } else {
            Map<PurchaseType, Object> map = this.store.getStateLiveData().getValue();
            if(map != null) {
                map.remove(PurchaseType.IAP);
            }
        }
        // Cleared whether or not the IAP entry actually changed.
        this.store.dirty = false;
        if (notifyOnUpdate) {
            // Setting the same map instance again is what makes LiveData dispatch it;
            // MutableLiveData.setValue must run on the main thread.
            this.store.getStateLiveData().setValue(this.store.getStateLiveData().getValue());
        }
    }

    private final List<String> activeSkuList(Inventory.Product purchasesResult) {
        List<String> skuList = new ArrayList<String>();
        List<Purchase> purchases = Collections.unmodifiableList(purchasesResult.getPurchases());

        Iterator<Purchase> purchaseIterator = purchases.iterator();
        while (purchaseIterator.hasNext()) {
            Purchase purchase = purchaseIterator.next();
            // Example: purchases [A PURCHASED, A PURCHASED, B CANCELLED] give ["A"], because the
            // duplicate A fails contains and B fails the state check.
            if (purchase.state == Purchase.State.PURCHASED && !skuList.contains(purchase.sku)) {
                String sku = purchase.sku;
                Intrinsics.checkNotNullExpressionValue(sku, "purchase.sku");
                skuList.add(sku);
            }
        }
        return skuList;
    }

    public PurchaseQueryListener(RewardStore store, boolean notifyOnUpdate) {
        this.store = store;
        this.notifyOnUpdate = notifyOnUpdate;
    }
}

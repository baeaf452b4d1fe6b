package app.billing;

import app.model.PurchaseType;

import h.c.b.c.f0.h_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import l.n.b.g_2;

import o.b.a.a.f0;
import o.b.a.a.g0;
import o.b.a.a.y;

/**
 * Mirrors the distinct purchased in-app SKUs into the store's state map under the IAP key.
 */
public final class PurchaseQueryListener implements y.a {
    public final RewardStore store;
    public final boolean notifyOnUpdate;

    @Override
    public final void a(y.c products) {
        g_2.e(products, "products");
        f0.a.contains("inapp");
        y.b purchasesResult = products.e.get("inapp");
        g_2.d(purchasesResult, "products[ProductTypes.IN_APP]");
        // The IAP entry holds the purchased SKUs, or is removed when there are none. With no map
        // yet, nothing changes.
        List<String> activeSkuList = activeSkuList(purchasesResult);
        if(!activeSkuList.isEmpty()) {
            Map<PurchaseType, Object> map = this.store.getStateLiveData().d();
            if(map != null) {
                map.put(PurchaseType.IAP, activeSkuList);
            }
        } else {
            Map<PurchaseType, Object> map = this.store.getStateLiveData().d();
            if(map != null) {
                map.remove(PurchaseType.IAP);
            }
        }
        this.store.dirty = false;
        // The map is changed in place rather than replaced; the call below runs only when
        // notifyOnUpdate is set.
        if (notifyOnUpdate) {
            h_2.I(this.store.getStateLiveData());
        }
    }

    /**
     * Keeps only purchases in the PURCHASED state and drops repeated SKUs, keeping first-seen
     * order. For example, A purchased, A purchased and B pending give [A].
     */
    private final List<String> activeSkuList(y.b purchasesResult) {
        List<String> skuList = new ArrayList<String>();
        List<g0> purchases = Collections.unmodifiableList(purchasesResult.c);

        Iterator<g0> purchaseIterator = purchases.iterator();
        while (purchaseIterator.hasNext()) {
            g0 purchase = purchaseIterator.next();
            if (purchase.c == g0.a.PURCHASED && !skuList.contains(purchase.a_5)) {
                String sku = purchase.a_5;
                g_2.d(sku, "purchase.sku");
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

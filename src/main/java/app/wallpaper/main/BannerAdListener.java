package app.wallpaper.main;

import android.view.ViewGroup;

import app.billing.RewardStore;
import app.model.PurchaseType;

import java.util.Map;

public final class BannerAdListener extends h.c.b.b.a.c {
    public final AdsObserver owner;

    @Override
    public void f() {
        RewardStore rewardStore = RewardStore.companion;
        // A null state is treated the same as an empty map.
        Map<PurchaseType, Object> purchases = (Map) RewardStore.manager.getStateLiveData().d();
        // the banner is only shown while nothing has been purchased
        if (purchases == null || purchases.isEmpty()) {
            ViewGroup adView = this.owner.activity.adView;
            // adView is null until AdsObserver creates it.
            if (adView != null) {
                // 0 is View.VISIBLE.
                adView.setVisibility(0);
            }
        }

    }

    public BannerAdListener(AdsObserver owner) {
        this.owner = owner;
    }
}

/*
 * Banner load callback that reveals the activity's ad container only if the reward store's
 * purchase state is null or empty when the ad arrives, so an ad that loads after a purchase stays
 * hidden.
 */
package app.wallpaper.main;

import android.view.ViewGroup;

import app.billing.RewardStore;
import app.model.PurchaseType;

import java.util.Map;

public final class BannerAdListener extends com.google.android.gms.ads.AdListener {
    public final AdsObserver owner;

    @Override
    public void onAdLoaded() {
        RewardStore rewardStore = RewardStore.companion;
        Map<PurchaseType, Object> purchases = RewardStore.INSTANCE.getStateLiveData().getValue();
        // the banner is only shown while nothing has been purchased
        if (purchases == null || purchases.isEmpty()) {
            ViewGroup adView = this.owner.activity.adView;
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

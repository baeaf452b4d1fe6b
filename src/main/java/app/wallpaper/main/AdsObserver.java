/*
 * Reacts to each change of a purchases map by either hiding the bottom banner or building and
 * loading a new adaptive banner. A non-empty map hides any existing banner container. An empty
 * map, when the reward store's manager is not dirty, creates an ad view inside the activity's ad
 * container, sizes it to the screen width in density-independent pixels, keeps it hidden and
 * starts a load. The banner becomes visible later through BannerAdListener, which reaches the same
 * view through this observer's activity field.
 */
package app.wallpaper.main;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;

import app.billing.RewardStore;

import androidx.lifecycle.Observer;

import java.util.Map;

import net.garnovan.android.dynamicwallpapers.MainActivity;
import net.garnovan.android.dynamicwallpapers.paid.R;

public final class AdsObserver<T> implements Observer {
    public final MainActivity activity;

    @Override
    public void onChanged(Object value) {
        Map it = (Map) value;
        // Any entry hides the banner; a null container means no banner has been built yet, so
        // nothing is hidden.
        if (!it.isEmpty()) {
            ViewGroup adContainer = this.activity.adView;
            if (adContainer != null) {
                // 8 is View.GONE, which also frees the banner's layout space.
                adContainer.setVisibility(8);
            }
        } else {
            RewardStore rewardStore = RewardStore.companion;
            if (!RewardStore.manager.dirty) {
                ViewGroup container = (ViewGroup) this.activity.findViewById(R.id.view_group_ad_container);
                MainActivity owner = this.activity;
                Context context = container.getContext();
                owner.adView = new com.google.android.gms.ads.AdView(context);
                com.google.android.gms.ads.AdView adView = this.activity.adView;
                adView.setAdUnitId(this.activity.getString(R.string.bottom_banner_ad_unit_id));
                container.addView(this.activity.adView);
                adView = this.activity.adView;
                MainActivity host = this.activity;
                Display display = host.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = (float) outMetrics.widthPixels;
                float density = outMetrics.density;
                // Converts pixels to dp by truncation, e.g. widthPixels 1080 at density 2.75 gives
                // 392.72, stored as 392.
                int adWidth = (int) (widthPixels / density);
                com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(host, adWidth);
                adView.setAdSize(adSize);
                ViewGroup adContainer = this.activity.adView;
                // The view stays GONE after the load starts; only BannerAdListener.onAdLoaded can
                // show it.
                adContainer.setVisibility(8);
                adView = this.activity.adView;
                // The listener receives this observer so it can reach the activity's adView.
                adView.setAdListener(new BannerAdListener(this));
                adView = this.activity.adView;
                adView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
            }
        }

    }

    public AdsObserver(MainActivity activity) {
        this.activity = activity;
    }
}

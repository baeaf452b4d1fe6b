package app.purchase.ui;

import android.view.View;

import com.google.android.gms.ads.AdRequest;

import app.wallpaper.main.PermissionActivity;
import net.garnovan.android.dynamicwallpapers.paid.R;

/**
 * One listener for the dialog's three controls, told apart by kind.
 */
public final class PurchaseClickListener implements View.OnClickListener {
    /** 0: close the dialog / 1: open the paid version's store page / 2: load the rewarded video */
    public final int kind;
    public final PurchaseDialogFragment fragment;

    public PurchaseClickListener(int kind, PurchaseDialogFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.dismiss();
                break;
            case 1:
                ((PermissionActivity) fragment.requireActivity()).openStore("net.garnovan.android.dynamicwallpapers.paid");
                break;
            case 2:
                // The video shows once loaded (onRewardedVideoAdLoaded); a failure ends the loading.
                PurchaseDialogFragment.setLoading(fragment, true);
                fragment.rewardedVideoAd.loadAd(fragment.getString(R.string.rewarded_video_ad_unit_id), new AdRequest.Builder().build());
                break;
        }
    }
}

package app.purchase.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.wallpaper.main.MainViewModel;
import app.billing.RewardStore;
import app.ui.binding.ButtonPanelBinding;
import app.ui.binding.ToolbarViews;

import h.c.b.b.g.a.mo2;
import h.c.b.b.g.a.th;
import h.c.b.b.g.a.wh;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import l.n.b.k_2;

import o.b.a.a.a;
import o.b.a.a.f0;
import o.b.a.a.g0;
import o.b.a.a.i0;
import o.b.a.a.o0;
import o.b.a.a.x;
import o.b.a.a.y;

/**
 * Purchase fragment dialog. Provides payment features either from
 * video reward or user's interaction.
 */
public final class PurchaseDialogFragment extends BaseDialogFragment
        implements h.c.b.b.a.c0.c {
    /** ViewModel for main. */
    public final l.c viewModel = f.b.k.k_2.i_2.S(this,
            k_2.a(MainViewModel.class),
            new PurchaseDialogFragment$ViewModelStoreProvider(this),
            new PurchaseDialogFragment$ViewModelFactoryProvider(this)
    );
    /** Purchase SKU list. */
    public List<String> skuList;
    /** Ads provider for load and show reward video ads. */
    public h.c.b.b.a.c0.b rewardedVideoAd;
    /** Format date. */
    public SimpleDateFormat dateFormat;
    /** View binding. */
    public ToolbarViews binding;

    public final MainViewModel getViewModel() {
        return (MainViewModel) viewModel.getValue();
    }

    public static final MainViewModel viewModelOf(final PurchaseDialogFragment fragment) {
        return fragment.getViewModel();
    }

    public static final void setLoading(final PurchaseDialogFragment fragment, final boolean isLoading) {
        fragment.updateLoadingState(isLoading);
    }

    @Override
    public void Z(final Bundle savedInstanceState) {
        super.Z(savedInstanceState);
        // The SKU list is read before the view exists; the products request in t0 and
        // PurchaseListener both depend on it.
        final String[] skus = G().getStringArray(net.garnovan.android.dynamicwallpapers.paid.R.array.skus);
        skuList = l.k.b.c((String[]) Arrays.copyOf(skus, skus.length));
    }

    @Override
    public void Z0() {
    }

    @Override
    public View c0(final LayoutInflater inflater, final ViewGroup container,
                   final Bundle savedInstanceState) {
        // Every required view is checked, and a missing one throws with its resource name rather
        // than failing later on a null binding field.
        final View view = inflater.inflate(net.garnovan.android.dynamicwallpapers.paid.R.layout.dialog_fragment_purchase, container, false);
        final MaterialButton buttonGetPaidVersion = (MaterialButton) view.findViewById(net.garnovan.android.dynamicwallpapers.paid.R.id.button_get_paid_version);
        if (buttonGetPaidVersion == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(net.garnovan.android.dynamicwallpapers.paid.R.id.button_get_paid_version)));
        }
        final MaterialButton buttonWatchVideo = (MaterialButton) view.findViewById(net.garnovan.android.dynamicwallpapers.paid.R.id.button_watch_video);
        if (buttonWatchVideo == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(net.garnovan.android.dynamicwallpapers.paid.R.id.button_watch_video)));
        }
        final TextView skuDescription = (TextView) view.findViewById(net.garnovan.android.dynamicwallpapers.paid.R.id.item_purchase_sku_description);
        if (skuDescription == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(net.garnovan.android.dynamicwallpapers.paid.R.id.item_purchase_sku_description)));
        }
        final View maskView = view.findViewById(net.garnovan.android.dynamicwallpapers.paid.R.id.layout_mask_full);
        if (maskView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(net.garnovan.android.dynamicwallpapers.paid.R.id.layout_mask_full)));
        }
        // Views of the included mask layout report missing IDs through the mask's resources
        final MaterialTextView maskMessage = (MaterialTextView) maskView.findViewById(net.garnovan.android.dynamicwallpapers.paid.R.id.mask_message);
        if (maskMessage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(maskView.getResources().getResourceName(net.garnovan.android.dynamicwallpapers.paid.R.id.mask_message)));
        }
        final MaterialButton maskNegativeButton = (MaterialButton) maskView.findViewById(net.garnovan.android.dynamicwallpapers.paid.R.id.mask_negative_button);
        if (maskNegativeButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(maskView.getResources().getResourceName(net.garnovan.android.dynamicwallpapers.paid.R.id.mask_negative_button)));
        }
        final MaterialButton maskPositiveButton = (MaterialButton) maskView.findViewById(net.garnovan.android.dynamicwallpapers.paid.R.id.mask_positive_button);
        if (maskPositiveButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(maskView.getResources().getResourceName(net.garnovan.android.dynamicwallpapers.paid.R.id.mask_positive_button)));
        }
        final RelativeLayout maskLayout = (RelativeLayout) maskView;
        final ButtonPanelBinding maskBinding = new ButtonPanelBinding(maskLayout, maskMessage, maskNegativeButton,
                maskPositiveButton, maskLayout);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(net.garnovan.android.dynamicwallpapers.paid.R.id.progress_bar_reward_loading);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(net.garnovan.android.dynamicwallpapers.paid.R.id.progress_bar_reward_loading)));
        }
        final LinearLayout skuGroup = (LinearLayout) view.findViewById(net.garnovan.android.dynamicwallpapers.paid.R.id.sku_group);
        if (skuGroup == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(net.garnovan.android.dynamicwallpapers.paid.R.id.sku_group)));
        }
        final MaterialToolbar toolbar = (MaterialToolbar) view.findViewById(net.garnovan.android.dynamicwallpapers.paid.R.id.toolbar_info);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(net.garnovan.android.dynamicwallpapers.paid.R.id.toolbar_info)));
        }
        binding = new ToolbarViews((LinearLayout) view, buttonGetPaidVersion, buttonWatchVideo, skuDescription,
                maskBinding, progressBar, skuGroup, toolbar);
        // Configuration.getLocales() exists only from API 24 (N); older releases have only the
        // deprecated locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final Locale locale = G().getConfiguration().getLocales().get(0);
            // Month abbreviation, two-digit day and four-digit year in the user's primary locale,
            // used for the reward end date.
            dateFormat = new SimpleDateFormat("MMM dd, yyyy", locale);
        } else {
            final Locale locale = G().getConfiguration().locale;
            dateFormat = new SimpleDateFormat("MMM dd, yyyy", locale);
        }
        return binding.root;
    }

    @Override
    public void t0(final View view, final Bundle savedInstanceState) {
        // All three controls use PurchaseClickListener and are told apart only by the index 0, 1
        // or 2.
        binding.toolbarInfo.setNavigationOnClickListener(new PurchaseClickListener(0, this));
        binding.buttonGetPaidVersion.setOnClickListener(new PurchaseClickListener(1, this));
        binding.buttonWatchVideo.setOnClickListener(new PurchaseClickListener(2, this));
        // Init RewardVideoAd
        final Context context = x();
        // A new ad instance is taken for each view, and this fragment becomes its listener until
        // d0 clears it.
        final h.c.b.b.a.c0.b ad = mo2.f().b(context);
        rewardedVideoAd = ad;
        final wh adImpl = (wh) ad;
        // Every access to adImpl.a in this class holds adImpl.c; a RemoteException is logged and
        // never rethrown.
        synchronized (adImpl.c) {
            adImpl.d.e = this;
            if (adImpl.a != null) {
                try {
                    adImpl.a.b0(adImpl.d);
                } catch (RemoteException e) {
                    h.c.b.b.d.q.e_2.W2("#007 Could not call remote method.", e);
                }
            }
        }
        // Register the purchase flow for request code 2
        final a checkout = getViewModel().getCheckout();
        final o0<g0> listener = new PurchaseListener(this);
        // Only one flow may exist per request code. Because d0 removes code 2, a recreated view
        // can register again; skipping that removal makes this throw.
        if (checkout.g.get(2) != null) {
            throw new IllegalArgumentException(new StringBuilder().append("Purchase flow associated with requestCode=")
                    .append(2).append(" already exists").toString());
        }
        final o.b.a.a.f_2 billing = checkout.b;
        final x flowHost = checkout.i;
        final o0 flowListener = billing.d.e() ? new o.b.a.a.g_2(billing, listener) : listener;
        // The flow gets the wrapped listener whenever billing.d.e() is true, otherwise the plain
        // one.
        final i0 purchaseFlow = new i0(flowHost, 2, flowListener, billing.c.c);
        checkout.g.append(2, purchaseFlow);

        // Update SKU details
        final y inventory = getViewModel().getCheckout().a();
        // The request asks for the products in f0.a plus the "inapp" type limited to skuList; the
        // result goes to ProductsCallback.
        final y.d_2 productsRequestBuilder = new y.d_2();
        productsRequestBuilder.b.addAll(f0.a);
        productsRequestBuilder.a("inapp", skuList);
        final ProductsCallback productsCallback = new ProductsCallback(this);
        ((o.b.a.a.d_2) inventory).b(productsRequestBuilder, productsCallback);
    }

    /**
     * The progress bar and the watch-video button are never visible together.
     */
    public final void updateLoadingState(final boolean isLoading) {
        binding.progressBarRewardLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        binding.buttonWatchVideo.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    @Override
    public void o0() {
        I = true;
        final Context context = x();
        final wh adImpl = (wh) rewardedVideoAd;
        synchronized (adImpl.c) {
            if (adImpl.a != null) {
                try {
                    adImpl.a.h2(new h.c.b.b.e.b<>(context));
                } catch (RemoteException e) {
                    h.c.b.b.d.q.e_2.W2("#007 Could not call remote method.", e);
                }
            }
        }
    }

    @Override
    public void k0() {
        I = true;
        final Context context = x();
        final wh adImpl = (wh) rewardedVideoAd;
        synchronized (adImpl.c) {
            if (adImpl.a != null) {
                try {
                    adImpl.a.R3(new h.c.b.b.e.b<>(context));
                } catch (RemoteException e) {
                    h.c.b.b.d.q.e_2.W2("#007 Could not call remote method.", e);
                }
            }
        }
    }

    @Override
    public void d0() {
        super.d0();
        final Context context = x();
        final wh adImpl = (wh) rewardedVideoAd;
        synchronized (adImpl.c) {
            // The listener set in t0 is dropped under the same lock before the remote call.
            adImpl.d.e = null;
            if (adImpl.a != null) {
                try {
                    adImpl.a.d7(new h.c.b.b.e.b<>(context));
                } catch (RemoteException e) {
                    h.c.b.b.d.q.e_2.W2("#007 Could not call remote method.", e);
                }
            }
        }
        // Frees request code 2 so the next t0 can register its flow without the duplicate check
        // throwing.
        getViewModel().getCheckout().c(2);
    }

    @Override
    public void G0() {
        Log.d("Reward", "onRewardedVideoAdLoaded");
        final wh adImpl = (wh) rewardedVideoAd;
        boolean isLoaded = false;
        synchronized (adImpl.c) {
            if (adImpl.a != null) {
                try {
                    isLoaded = adImpl.a.Z();
                } catch (RemoteException e) {
                    h.c.b.b.d.q.e_2.W2("#007 Could not call remote method.", e);
                }
            }
        }
        // isLoaded stays false when adImpl.a is null or Z() throws, so D() is called only after a
        // successful check.
        if (isLoaded) {
            final wh loadedAd = (wh) rewardedVideoAd;
            synchronized (loadedAd.c) {
                if (loadedAd.a != null) {
                    try {
                        loadedAd.a.D();
                    } catch (RemoteException e) {
                        h.c.b.b.d.q.e_2.W2("#007 Could not call remote method.", e);
                    }
                }
            }
        }
    }

    @Override
    public void A0() {
        Log.d("Reward", "onRewardedVideoAdOpened");
    }

    @Override
    public void J() {
        Log.d("Reward", "onRewardedVideoStarted");
    }

    @Override
    public void x0() {
        Log.d("Reward", "onRewardedVideoAdClosed");
        // Closing the ad brings back the watch-video button whether or not a reward was granted.
        updateLoadingState(false);
    }

    @Override
    public void L() {
        Log.d("Reward", "onRewardedVideoCompleted");
    }

    @Override
    public void H0(final th reward) {
        Log.d("Reward", "onRewarded");
        // With K null the reward is dropped entirely: nothing is stored and no dialog is shown.
        if (K == null) {
            return;
        }

        // This converts the reward amount as days into milliseconds: 3 days give 3 * 86,400,000 =
        // 259,200,000.
        final int days = reward.a() * 24 * 3600 * 1000;
        final SharedPreferences prefs = getViewModel().preferences;
        // 0 when nothing was stored yet, which always falls before today's midnight.
        long rewardUntil = prefs.getLong("Pref.RewardUntil", 0L);
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // New days extend an unexpired reward, but an expired one restarts from today's midnight.
        // With a reward ending in 2 days, adding 3 gives 5 days from now; with an expired one it
        // gives midnight plus 3 days.
        if (rewardUntil < calendar.getTimeInMillis()) {
            rewardUntil = calendar.getTimeInMillis();
        }
        rewardUntil += days;
        // apply() updates the in-memory preferences at once, so the reload below already reads the
        // new value.
        prefs.edit().putLong("Pref.RewardUntil", rewardUntil).apply();

        RewardStore.instance.loadRewardState(getViewModel().preferences, true);

        // Reuses the calendar to show the new end date in the message.
        calendar.setTimeInMillis(rewardUntil);
        final String dateString = dateFormat.format(calendar.getTime());
        final String message = G().getString(net.garnovan.android.dynamicwallpapers.paid.R.string.msg_video_rewarded, dateString);
        final f.b.k.g_2.a builder = new f.b.k.g_2.a(F0());
        builder.d(net.garnovan.android.dynamicwallpapers.paid.R.string.app_name);
        builder.a.h = message;
        builder.c(android.R.string.ok, null);
        builder.e();
    }

    @Override
    public void z0() {
        Log.d("Reward", "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void r0(int errorCode) {
        // Logged before the K check, so every failure is recorded even when no dialog can be
        // shown.
        Log.d("Reward", "onRewardedVideoAdFailedToLoad: " + errorCode);
        if (K == null) {
            return;
        }

        // Loading ends here because a failed load never reaches x0.
        updateLoadingState(false);

        final f.b.k.g_2.a builder = new f.b.k.g_2.a(F0());
        builder.d(net.garnovan.android.dynamicwallpapers.paid.R.string.app_name);
        final AlertController.b params = builder.a;
        params.h = params.a.getText(net.garnovan.android.dynamicwallpapers.paid.R.string.msg_failed_to_load_video_reward);
        builder.c(android.R.string.ok, null);
        builder.e();
    }

}

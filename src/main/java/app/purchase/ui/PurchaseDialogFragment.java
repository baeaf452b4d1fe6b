/*
 * Shows the purchase dialog, which offers an in-app product bought through the Checkout library or
 * a time-limited reward earned by watching a rewarded video ad. onCreate reads the SKU list,
 * onCreateView binds the views and picks a date format, and onViewCreated wires the click
 * listeners, the ad listener, the purchase flow for request code 2 and an inventory load for those
 * SKUs. onDestroyView releases the ad and that purchase flow. A granted reward moves the expiry
 * kept in the shared MainViewModel preferences forward by the reward amount in days and reports
 * the new date in a dialog.
 */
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

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.wallpaper.main.MainViewModel;
import app.billing.RewardStore;
import app.ui.binding.ButtonPanelBinding;
import app.ui.binding.ToolbarViews;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Reflection;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;
import org.solovyev.android.checkout.Inventory;

/**
 * Purchase fragment dialog. Provides payment features either from
 * video reward or user's interaction.
 */
public final class PurchaseDialogFragment extends BaseDialogFragment
        implements com.google.android.gms.ads.reward.RewardedVideoAdListener {
    /** ViewModel for main. */
    public final kotlin.Lazy<MainViewModel> viewModel = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(MainViewModel.class),
            new PurchaseDialogFragment$ViewModelStoreProvider(this),
            new PurchaseDialogFragment$ViewModelFactoryProvider(this)
    );
    /** Purchase SKU list. */
    public List<String> skuList;
    /** Ads provider for load and show reward video ads. */
    public RewardedVideoAd rewardedVideoAd;
    /** Format date. */
    public SimpleDateFormat dateFormat;
    /** View binding. */
    public ToolbarViews binding;

    /**
     * Resolves the lazy on first call; because the store and factory come from the activity, this
     * returns the activity's MainViewModel instance, which outlives this dialog.
     */
    public final MainViewModel getViewModel() {
        return (MainViewModel) viewModel.getValue();
    }

    /**
     * Static form of getViewModel that takes the fragment explicitly, for code that holds only a
     * fragment reference.
     */
    public static final MainViewModel viewModelOf(final PurchaseDialogFragment fragment) {
        return fragment.getViewModel();
    }

    /**
     * Static form of updateLoadingState, taking the fragment explicitly.
     */
    public static final void setLoading(final PurchaseDialogFragment fragment, final boolean isLoading) {
        fragment.updateLoadingState(isLoading);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SKUs come from a string array resource; Arrays.asList wraps it as a fixed-size list,
        // so add or remove calls on skuList would throw UnsupportedOperationException.
        final String[] skus = getResources().getStringArray(net.garnovan.android.dynamicwallpapers.paid.R.array.skus);
        skuList = Arrays.asList(skus);
    }

    @Override
    public void Z0() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                   final Bundle savedInstanceState) {
        // attachToRoot is false because the view is returned to the framework, which attaches it
        // itself.
        final View view = inflater.inflate(net.garnovan.android.dynamicwallpapers.paid.R.layout.dialog_fragment_purchase, container, false);
        final MaterialButton buttonGetPaidVersion = (MaterialButton) view.findViewById(net.garnovan.android.dynamicwallpapers.paid.R.id.button_get_paid_version);
        // Each required view is checked right after lookup; a missing one fails at once with its
        // resource name instead of later as a bare null dereference.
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
        // The mask root is cast to RelativeLayout, so the included layout's top element must be
        // one, and it is passed as both the first and last constructor argument.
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
        // The inflated root is cast to LinearLayout, so the layout's top element must be one or
        // this throws ClassCastException.
        binding = new ToolbarViews((LinearLayout) view, buttonGetPaidVersion, buttonWatchVideo, skuDescription,
                maskBinding, progressBar, skuGroup, toolbar);
        // API 24 and above read the first entry of the configuration's locale list; older versions
        // use the single locale field. Both formats give a short month name, two-digit day and
        // four-digit year in the user's locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final Locale locale = getResources().getConfiguration().getLocales().get(0);
            dateFormat = new SimpleDateFormat("MMM dd, yyyy", locale);
        } else {
            final Locale locale = getResources().getConfiguration().locale;
            dateFormat = new SimpleDateFormat("MMM dd, yyyy", locale);
        }
        return binding.root;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // The three listeners share one class and differ only in the int passed with this
        // fragment: 0 for the toolbar navigation icon, 1 for the paid-version button, 2 for the
        // watch-video button.
        binding.toolbarInfo.setNavigationOnClickListener(new PurchaseClickListener(0, this));
        binding.buttonGetPaidVersion.setOnClickListener(new PurchaseClickListener(1, this));
        binding.buttonWatchVideo.setOnClickListener(new PurchaseClickListener(2, this));
        // Init RewardVideoAd
        final Context context = getContext();
        // This fragment receives every ad callback below; the field is set here, before onResume
        // first calls resume on it.
        final RewardedVideoAd ad = MobileAds.getRewardedVideoAdInstance(context);
        rewardedVideoAd = ad;
        ad.setRewardedVideoAdListener(this);
        // Register the purchase flow for request code 2
        final ActivityCheckout checkout = getViewModel().getCheckout();
        // Results of the flow registered below reach PurchaseListener, which records the bought
        // SKU.
        final RequestListener<Purchase> listener = new PurchaseListener(this);
        checkout.createPurchaseFlow(2, listener);

        // Update SKU details
        final Inventory inventory = getViewModel().getCheckout().makeInventory();
        // One request loads both the owned purchases and the IN_APP details for every SKU in
        // skuList; ProductsCallback receives the result together with this fragment.
        final Inventory.Request productsRequestBuilder = Inventory.Request.create();
        productsRequestBuilder.loadAllPurchases();
        productsRequestBuilder.loadSkus(ProductTypes.IN_APP, skuList);
        final ProductsCallback productsCallback = new ProductsCallback(this);
        inventory.load(productsRequestBuilder, productsCallback);
    }

    /**
     * The spinner and the watch-video button are mutually exclusive: true shows the spinner and
     * removes the button from layout with GONE, false reverses both.
     */
    public final void updateLoadingState(final boolean isLoading) {
        binding.progressBarRewardLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        binding.buttonWatchVideo.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ad lifecycle calls follow the fragment's own; the ad is obtained in onViewCreated, which
        // runs before the first onResume.
        rewardedVideoAd.resume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        rewardedVideoAd.pause(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released in the callback paired with onViewCreated, where flow 2 was registered and the
        // ad taken, so a recreated view registers them again without a leftover flow.
        rewardedVideoAd.destroy(getContext());
        getViewModel().getCheckout().destroyPurchaseFlow(2);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.d("Reward", "onRewardedVideoAdLoaded");
        boolean isLoaded = false;
        // The ad plays as soon as loading finishes, after isLoaded confirms it, with no further
        // tap.
        isLoaded = rewardedVideoAd.isLoaded();
        if (isLoaded) {
            rewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.d("Reward", "onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.d("Reward", "onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.d("Reward", "onRewardedVideoAdClosed");
        // Closing the ad, rewarded or not, hides the spinner and brings the watch-video button
        // back.
        updateLoadingState(false);
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.d("Reward", "onRewardedVideoCompleted");
    }

    @Override
    public void onRewarded(final RewardItem reward) {
        Log.d("Reward", "onRewarded");
        // Without a view the callback returns early, so no reward is stored and no dialog is
        // shown.
        if (getView() == null) {
            return;
        }

        // Reward length in milliseconds: an amount of 1 gives 86,400,000 and an amount of 3 gives
        // 259,200,000.
        final int days = reward.getAmount() * 24 * 3600 * 1000;
        final SharedPreferences prefs = getViewModel().preferences;
        // Defaults to 0 when no reward was ever stored, which lies before today and so takes the
        // reset branch below.
        long rewardUntil = prefs.getLong("Pref.RewardUntil", 0L);
        final Calendar calendar = Calendar.getInstance();
        // Clearing hour through millisecond turns the current time into today's local midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // An expired or missing reward restarts from today's midnight; an active one is extended
        // from its current end. Example: with amount 1 and a stored end two days past today's
        // midnight, the end moves to three days past it; with an end already passed, it becomes
        // today's midnight plus one day.
        if (rewardUntil < calendar.getTimeInMillis()) {
            rewardUntil = calendar.getTimeInMillis();
        }
        rewardUntil += days;
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // the reload on the next line reads the new value.
        prefs.edit().putLong("Pref.RewardUntil", rewardUntil).apply();

        RewardStore.instance.loadRewardState(getViewModel().preferences, true);

        // The same calendar is reused to hold the new end time for formatting into the message.
        calendar.setTimeInMillis(rewardUntil);
        final String dateString = dateFormat.format(calendar.getTime());
        final String message = getResources().getString(net.garnovan.android.dynamicwallpapers.paid.R.string.msg_video_rewarded, dateString);
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(net.garnovan.android.dynamicwallpapers.paid.R.string.app_name);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.d("Reward", "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.d("Reward", "onRewardedVideoAdFailedToLoad: " + errorCode);
        // Without a view the callback only logs, since the loading state and dialog need the
        // fragment's views and context.
        if (getView() == null) {
            return;
        }

        // Hides the spinner and restores the watch-video button after the failed load.
        updateLoadingState(false);

        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(net.garnovan.android.dynamicwallpapers.paid.R.string.app_name);
        builder.setMessage(net.garnovan.android.dynamicwallpapers.paid.R.string.msg_failed_to_load_video_reward);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }

}

/*
 * Hosts the main drawer screen. It loads the stored WallpaperConfig, shows the enable switch and
 * status, swaps the mode fragment into the container, and wires the drawer, purchase dialog, ads
 * and rating prompt. The Checkout kept in the view model is started in onCreate, given activity
 * results, and stopped in onDestroy. Turning the switch on queues an immediate run through
 * App.enqueueWallpapers, and turning it off cancels the unique work under App.WORK_NAME.
 */
package net.garnovan.android.dynamicwallpapers

import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.WorkManager
import app.billing.PurchaseQueryListener
import app.billing.RewardStore
import app.model.ConfigLiveData
import app.model.WallpaperConfig
import app.model.WallpaperMode
import app.purchase.ui.PurchaseDialogFragment
import app.ui.binding.DrawerBindingBase
import app.wallpaper.adapter.SpinnerAdapter
import app.wallpaper.main.AdInitListener
import app.wallpaper.main.AdsObserver
import app.wallpaper.main.MainViewModel
import app.wallpaper.main.PermissionActivity
import app.wallpaper.main.RatingDialogClickListener
import app.wallpaper.settings.LocalFolderFragment
import app.wallpaper.settings.PicsumPhotosFragment
import app.wallpaper.settings.WallpaperFragment
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import net.garnovan.android.dynamicwallpapers.paid.R
import net.garnovan.android.dynamicwallpapers.services.WallpaperService
import org.solovyev.android.checkout.Checkout
import org.solovyev.android.checkout.Inventory

class MainActivity : PermissionActivity() {

    lateinit var viewModel: MainViewModel
    lateinit var wallpaperConfig: WallpaperConfig
    @JvmField var adView: AdView? = null
    private lateinit var binding: DrawerBindingBase
    /**
     * Each value set on it is stored as JSON under Pref.Configuration by the observer that
     * onCreate attaches.
     */
    private val configLiveData = ConfigLiveData<WallpaperConfig>()

    /** The current fragment's settings group; a new one starts expanded. */
    var headerSettingsGroup: View? = null
        set(value) {
            field = value
            // Clearing the tag resets the starting angle that toggleHeader reads, so the next
            // toggle on a new group starts from 0 degrees.
            binding.imageButtonCollapseExpand.tag = null
            binding.imageButtonCollapseExpand.rotation = 0f
        }

    /** The activities that answer the battery-optimisation settings intent, one intent each. */
    val resolveInfoMap: Map<Intent, ResolveInfo>
        get() = packageManager.queryIntentActivities(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS), 0)
            .associateBy { Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                .setClassName(it.activityInfo.packageName, it.activityInfo.name) }

    private val wallpapersSetReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // An error flag wins over the wallpaper type. Type 1 picks the lock-screen message,
            // and any other value picks the home-screen message.
            val message = when {
                intent.getBooleanExtra("Extra.Error", false) -> R.string.msg_wallpaper_set_failed
                intent.getIntExtra("Extra.WallpaperType", 0) == 1 -> R.string.msg_lock_wallpaper_set
                else -> R.string.msg_home_wallpaper_set
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        viewModel = ViewModelProvider(this)[MainViewModel::class.java]
        // Checkout needs the application-wide Billing that App creates in its onCreate, which is
        // why the application is cast to App here.
        viewModel.checkout = Checkout.forActivity(this, (application as App).billing)
        viewModel.checkout.start()

        // The configuration is loaded before the switch and the fragment are set up, since both
        // read it.
        wallpaperConfig = WallpaperService.loadConfiguration(viewModel.preferences, this)
        configLiveData.value = wallpaperConfig
        configLiveData.observe(this) {
            viewModel.preferences.edit().putString("Pref.Configuration", Gson().toJson(it)).apply()
        }

        binding.buttonMenu.setOnClickListener(DrawerButtonListener(0, this))
        binding.imageButtonCollapseExpand.setOnClickListener(DrawerButtonListener(1, this))
        binding.imageButtonAutoStartOnBoot.setOnClickListener { PowerRestrictionsPrompt(this).show() }
        binding.navigationView.setNavigationItemSelectedListener {
            binding.drawerLayout.closeDrawers()
            PurchaseDialogFragment().show(supportFragmentManager, PurchaseDialogFragment::class.java.name)
            true
        }
        // The initial checked state is set before the listener is attached, so restoring the state
        // neither enqueues nor cancels work.
        binding.switchEnable.isChecked = wallpaperConfig.enabled
        showStatus()
        binding.switchEnable.setOnCheckedChangeListener { _, checked ->
            wallpaperConfig.setEnabled(checked)
            // An immediate run (delay 0) with the stored language tag. Sharing the unique-work
            // name makes it replace any pending scheduled run.
            if (checked) App.enqueueWallpapers(this, wallpaperConfig.languageTag, 0L)
            else WorkManager.getInstance(this).cancelUniqueWork(App.WORK_NAME)
            showStatus()
        }

        // Banner ads follow the purchase state once the purchases are known.
        MobileAds.initialize(this, AdInitListener.INSTANCE)
        RewardStore.INSTANCE.loadRewardState(viewModel.preferences, true)
        RewardStore.INSTANCE.getStateLiveData().observe(this, AdsObserver<Any>(this))
        RewardStore.INSTANCE.dirty = true
        viewModel.checkout.loadInventory(Inventory.Request.create().loadAllPurchases(),
            PurchaseQueryListener(RewardStore.INSTANCE, true))

        // This runs only on a fresh start. After recreation the fragment manager restores the
        // existing fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) showModeFragment()
        // The prompt appears once Pref.RatingSetCount reaches RATING_SET_COUNT and rate has not
        // been pressed. For example, a count of 12 with no press shows it on every onCreate.
        if (viewModel.preferences.getInt("Pref.RatingSetCount", 0) >= RATING_SET_COUNT
            && !viewModel.preferences.getBoolean("Pref.RatingHasPressedRate", false)) {
            AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage(R.string.msg_rate_app)
                .setPositiveButton(R.string.rate, RatingDialogClickListener(this))
                .setNegativeButton(R.string.later, null).show()
        }
    }

    override fun onStart() {
        super.onStart()
        // The receiver is active only between onStart and onStop, so set-wallpaper toasts appear
        // only while the screen is visible.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(wallpapersSetReceiver, IntentFilter("IntentReceiver.WallpapersSet"))
    }

    override fun onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(wallpapersSetReceiver)
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding results lets Checkout finish purchase flows started from this activity.
        viewModel.checkout.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        viewModel.checkout.stop()
        super.onDestroy()
    }

    private fun showStatus() {
        binding.textViewStatus.setText(if (wallpaperConfig.enabled) R.string.status_enabled else R.string.status_disabled)
    }

    private fun showModeFragment() {
        // Any mode other than LOCAL and PICSUM_PHOTOS falls back to WallpaperFragment.
        val fragment = when (wallpaperConfig.mode) {
            WallpaperMode.LOCAL -> LocalFolderFragment()
            WallpaperMode.PICSUM_PHOTOS -> PicsumPhotosFragment()
            else -> WallpaperFragment()
        }
        // replace removes the previous mode fragment from the container, so only one is shown at a
        // time.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
    }

    /** Collapses or restores the header settings group, turning the collapse button with it. */
    fun toggleHeader(duration: Long = 300L) {
        // Does nothing until a fragment has set its settings group.
        val header = headerSettingsGroup ?: return
        val imageView = binding.imageButtonCollapseExpand
        // The button's tag holds the starting angle. A null tag, as after a new header, reads as
        // 0, so that animation turns from 0 to 180 degrees.
        val rotation = Ref.FloatRef().apply { element = imageView.tag as Float? ?: 0f }
        ObjectAnimator.ofFloat(imageView, View.ROTATION, rotation.element, rotation.element + 180f).apply {
            this.duration = duration
            addListener(HeaderAnimationListener(rotation, imageView, header, this@MainActivity, duration))
            start()
        }
    }

    /** Fills a fragment's mode spinner; another choice stores the mode and swaps the fragment. */
    fun setWallpaperModeSpinner(spinner: AppCompatSpinner) {
        spinner.adapter = SpinnerAdapter(this, resources.getStringArray(R.array.wallpaper_modes))
        // Spinner positions follow WallpaperMode.value, and the listener is attached only after
        // the current mode is selected.
        spinner.setSelection(wallpaperConfig.mode.value, false)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A position with no entry in WallpaperMode.map is ignored.
                val mode = WallpaperMode.map[position] ?: return
                // The spinner also reports its initial selection. Returning when the mode is
                // unchanged keeps that report from recreating the current fragment.
                if (mode == wallpaperConfig.mode) return
                wallpaperConfig.mode = mode
                // Notifies the config's observers of the change before the fragment is swapped.
                wallpaperConfig.notifyPropertyChanged(1)
                showModeFragment()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /** Asks to lift the power restrictions that stop the background work on some phones. */
    class PowerRestrictionsPrompt(val activity: MainActivity) {
        fun show() {
            // Both buttons share AppChooserDialogListener and are told apart by kind 0 and kind 1.
            AlertDialog.Builder(activity).setTitle(R.string.app_name)
                .setMessage(R.string.msg_power_management_restrictions)
                .setPositiveButton(R.string.open_settings, AppChooserDialogListener(0, this))
                .setNeutralButton(R.string.explain, AppChooserDialogListener(1, this))
                .show()
        }
    }

    companion object {
        /**
         * Threshold that Pref.RatingSetCount must reach before onCreate asks for a rating.
         */
        const val RATING_SET_COUNT = 10
    }
}

/*
 * Shows a grid of Picsum photos together with controls for the picsum settings held in the
 * activity's WallpaperConfig. onCreateView binds that configuration, fills the recurrence,
 * grayscale and blur controls, registers WallpapersReceiver and starts a
 * WallpaperService.WallpaperJob. When the broadcast arrives, the receiver replaces the contents of
 * the shared wallpapers list and refreshes the adapter, or shows an error with a retry action.
 * Adapter callbacks save a photo to a user-picked document, set it as lock or home wallpaper, or
 * open its URL. The receiver registered here and the running job are both released in
 * onDestroyView.
 */
package app.wallpaper.settings

import android.app.Activity
import android.app.WallpaperManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatSpinner
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.wallpaper.main.MainViewModel
import app.wallpaper.adapter.PicsumWallpaperAdapter
import app.wallpaper.adapter.SpacingItemDecoration
import app.wallpaper.adapter.SpinnerAdapter
import app.ui.binding.LocalWallpapersBindingBase
import app.model.PicsumItem
import app.model.WallpaperConfig
import app.wallpaper.PicsumClient
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.snackbar.Snackbar
import java.io.File
import net.garnovan.android.dynamicwallpapers.MainActivity
import net.garnovan.android.dynamicwallpapers.paid.R
import net.garnovan.android.dynamicwallpapers.services.WallpaperService
import app.wallpaper.settings.ApplyClickListener as ReloadClickListener
import app.wallpaper.settings.CheckedChangeListener2 as GrayscaleCheckedChangeListener

/** The activity's configuration, header and mode calls, under the names this screen uses. */
private val MainActivity.config get() = wallpaperConfig
private fun MainActivity.setHeaderSettingsGroup(group: View) { headerSettingsGroup = group }
private fun MainActivity.expandHeader(duration: Long) = toggleHeader(duration)
private fun MainActivity.setHeaderSpinner(spinner: AppCompatSpinner) = setWallpaperModeSpinner(spinner)

/**
 * Serves as the adapter's item listener and as the swipe-refresh listener, so both routes lead
 * into reloadWallpapers or the item actions below.
 */
class PicsumPhotosFragment : BaseWallpaperFragment(),
        PicsumWallpaperAdapter.PicsumItemListener,
        SwipeRefreshLayout.OnRefreshListener {

    private lateinit var localBroadcastManager: LocalBroadcastManager
    lateinit var wallpaperManager: WallpaperManager
    // Assigned in onCreateView from the host activity and handed to other listener classes through
    // getConfiguration in the companion.
    lateinit var configuration: WallpaperConfig

    private lateinit var groupSettings: View
    private lateinit var spinnerWallpaperMode: AppCompatSpinner
    private lateinit var checkBoxGrayscale: MaterialCheckBox
    private lateinit var spinnerBlur: AppCompatSpinner
    private lateinit var spinnerRecurrent: AppCompatSpinner
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView

    private val viewModel: MainViewModel by activityViewModels()

    // The current load job, kept so it can be disposed before a new one replaces it and when the
    // view is destroyed.
    private var wallpaperLoader: WallpaperService.WallpaperJob? = null
    private val wallpapersReceiver: WallpapersReceiver = WallpapersReceiver()

    // The one list instance the adapter is built on; the receiver changes it in place, and an
    // item's index doubles as the request code in download.
    private val wallpapers: ArrayList<PicsumItem> = ArrayList()

    // The request code is the adapter position sent by download. The bounds check ignores
    // positions that no longer exist; for example, with 5 items, request code 7 is dropped.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        if (requestCode >= 0 && requestCode < wallpapers.size &&
                data != null && data.data != null) {
            val outputUri = data.data
            // Nothing is saved while the item has no local file yet.
            if (wallpapers[requestCode].localFile == null) return
            val inputFile: File = wallpapers[requestCode].localFile!!
            // Passes the item's local file and the document Uri the user picked to SaveImageTask.
            BaseWallpaperFragment.SaveImageTask(requireActivity().applicationContext, inputFile).execute(outputUri)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: LocalWallpapersBindingBase = DataBindingUtil.inflate(inflater, R.layout.fragment_picsum_photos, container, false)
        val root: View = binding.root

        // The host must be MainActivity, or this cast throws.
        configuration = (activity as MainActivity).config
        binding.setViewModel(configuration)
        // PreferenceChangeLogger writes every changed key to the debug log.
        viewModel.preferences.registerOnSharedPreferenceChangeListener(PreferenceChangeLogger)
        localBroadcastManager = LocalBroadcastManager.getInstance(requireActivity().applicationContext)
        wallpaperManager = WallpaperManager.getInstance(requireActivity().applicationContext)
        groupSettings = root.findViewById(R.id.group_settings)
        spinnerWallpaperMode = root.findViewById(R.id.spinner_mode)
        checkBoxGrayscale = root.findViewById(R.id.checkbox_picsum_photos_grayscale)
        spinnerBlur = root.findViewById(R.id.spinner_picsum_photos_blur)
        spinnerRecurrent = root.findViewById(R.id.spinner_picsum_photos_recurrent)
        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_wallpapers)
        recyclerView = root.findViewById(R.id.recycler_view_wallpapers)
        bindViews(root)
        // Setup pickers
        val minutesHoursDays: ArrayList<Int> = ArrayList<Int>()
        val minutesHoursDaysLabels: ArrayList<String> = ArrayList<String>()
        // Gives 10, 20, 30, 40 and 50 minutes, which is 5 entries.
        for (minutes in 10..50 step 10) {
            minutesHoursDays.add(minutes)
            minutesHoursDaysLabels.add(resources.getQuantityString(R.plurals.format_minutes, minutes, minutes))
        }
        // Gives 60 through 1380 minutes, which is 23 entries; index 5 is 60 minutes, labelled as 1
        // hour.
        for (hours in 1..23 step 1) {
            minutesHoursDays.add(hours * 60)
            minutesHoursDaysLabels.add(resources.getQuantityString(R.plurals.format_hours, hours, hours))
        }
        // Gives 1440 through 10080 minutes, which is 7 entries, so index 28 is 1440, or one day.
        // The list holds 35 entries in all.
        for (days in 1..7 step 1) {
            minutesHoursDays.add(days * 24 * 60)
            minutesHoursDaysLabels.add(resources.getQuantityString(R.plurals.format_days, days, days))
        }
        val recurrentIndexes = minutesHoursDaysLabels.toArray()
        spinnerRecurrent.onItemSelectedListener = RecurrentMinutesListener(this, minutesHoursDays)
        spinnerRecurrent.adapter = SpinnerAdapter(root.context, recurrentIndexes)
        // Selects the entry whose minute value equals the stored picsumRecurrent.
        spinnerRecurrent.setSelection(minutesHoursDays.indexOf(configuration.picsumRecurrent))
        checkBoxGrayscale.setOnCheckedChangeListener(GrayscaleCheckedChangeListener(this))
        checkBoxGrayscale.isChecked = configuration.picsumGrayscale
        // Build spinner for blur effect
        val blurs: Array<String> = resources.getStringArray(R.array.blur_indexes)
        spinnerBlur.onItemSelectedListener = SpinnerSelectionListener(this)
        spinnerBlur.adapter = SpinnerAdapter(root.context, blurs)
        // picsumBlur is used directly as a position in the blur_indexes array.
        spinnerBlur.setSelection(configuration.picsumBlur)
        // Initialize swipe refresh layout
        swipeRefreshLayout.setOnRefreshListener(this)
        // Initialize recycler view
        recyclerView.addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.gallery_grid_space)))
        // getLayoutCode supplies the number of grid columns; onConfigurationChanged applies it
        // again later.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, getLayoutCode())
        recyclerView.adapter = PicsumWallpaperAdapter(root.context, wallpapers, this)
        // Register receivers
        localBroadcastManager.registerReceiver(wallpapersReceiver, IntentFilter("IntentReceiver.WallpapersPicsumPhotosGot"))
        // Load wallpapers
        reloadWallpapers(false)
        return root
    }

    // Shows the loading message, disposes any previous job and creates a new one for the
    // configured language. True sets PicsumClient's forceNetwork flag, while false leaves it
    // untouched and does not clear it. This screen gets the list only through WallpapersReceiver.
    private fun reloadWallpapers(forceReminder: Boolean) {
        showMessage(true, true, R.string.msg_loading_data, null)
        wallpaperLoader?.dispose()
        if (forceReminder) {
            PicsumClient.INSTANCE.forceNetwork = true
        }
        wallpaperLoader = WallpaperService.WallpaperJob(requireActivity().applicationContext, true, configuration.languageTag)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Waits for the next layout pass and removes the listener at once, so the span count
        // changes one time per configuration change.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                recyclerView.post(object : Runnable {
                    override fun run() {
                        (recyclerView.layoutManager as GridLayoutManager?)?.spanCount = getLayoutCode()
                    }
                })
            }
        })
    }

    // Hands the settings group and the mode spinner to the activity's header. Posting defers these
    // calls until the views have been attached.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Prepare views
        (activity as MainActivity?)?.setHeaderSettingsGroup(groupSettings)
        if (viewModel.preferences.getBoolean("Pref.HeaderSettingsHidden", false)) {
            // When the saved preference says the header is hidden, toggleHeader runs with zero
            // duration, so no animation is seen.
            groupSettings.post { (activity as MainActivity?)?.expandHeader(0) }
        }
        groupSettings.post { (activity as MainActivity).setHeaderSpinner(spinnerWallpaperMode) }
    }

    //region Adapter Callbacks
    override fun onDataLoaded() {
        // Nothing to do here
    }

    // The adapter position becomes the request code, so onActivityResult can find the same item
    // again. The suggested name comes from item.name().
    override fun download(item: PicsumItem, position: Int) {
        val intent: Intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/jpeg"
        intent.putExtra(Intent.EXTRA_TITLE, String.format("picsum_photos_%s.jpg", item.name()))
        startActivityForResult(intent, position)
    }

    // True selects the lock screen; nothing happens if the item has no local file yet.
    override fun setLock(item: PicsumItem) {
        item.localFile?.let {
            saveWallpaper(requireView().context, wallpaperManager, it, true, configuration.portraitMode)
        }
    }

    // False selects the home screen; like setLock, it needs the item's local file.
    override fun setHome(item: PicsumItem) {
        item.localFile?.let {
            saveWallpaper(requireView().context, wallpaperManager, it, false, configuration.portraitMode)
        }
    }

    // Opens the URL only when it is non-empty and some installed activity can handle a VIEW
    // intent.
    override fun openCopyright(item: PicsumItem) {
        if (!TextUtils.isEmpty(item.url)) {
            val browserIntent: Intent = Intent(Intent.ACTION_VIEW)
            browserIntent.data = Uri.parse(item.url)
            if (activity != null && browserIntent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(browserIntent)
            }
        }
    }
    //endregion

    //region App Lifecycle
    override fun onDestroyView() {
        super.onDestroyView()
        localBroadcastManager.unregisterReceiver(wallpapersReceiver)
        wallpaperLoader?.dispose()
    }
    //endregion

    //region Swipe Refresh
    override fun onRefresh() {
        // The swipe spinner stops at once; reloadWallpapers shows its own loading message instead.
        swipeRefreshLayout.isRefreshing = false
        reloadWallpapers(true)
    }
    //endregion

    //region Broadcast Receivers
    inner class WallpapersReceiver: BroadcastReceiver() {
        /**
         * No error and a list replaces the data. No error and no list shows the empty-data message
         * with a retry. A non-empty error is shown with a retry. An empty error string changes
         * nothing on screen.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            val error: String? = intent?.getStringExtra("Extra.Error")
            if (error == null) {
                val fetchedWallpapers = intent?.getParcelableArrayListExtra<PicsumItem>("Extra.Wallpapers")
                if (fetchedWallpapers != null) {
                    // Clearing and refilling keeps the same list instance that the adapter holds.
                    wallpapers.clear()
                    wallpapers.addAll(fetchedWallpapers)
                    recyclerView.adapter?.notifyDataSetChanged()
                    showMessage(false)
                } else {
                    val errorMessage: String = getString(R.string.msg_data_empty)
                    // The retry forces a network reload.
                    showError(errorMessage) { reloadWallpapers(true) }
                }
            } else if (error.isNotEmpty()) {
                showError(error) { reloadWallpapers(true) }
            }
        }
    }
    //endregion

    object PreferenceChangeLogger : SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
            Log.d("aaaa", "Share change: $key")
        }
    }

    // Helpers that let listener classes elsewhere reach this fragment's private state and reload.
    companion object {
        /** The configuration the listeners of this screen change. */
        @JvmStatic fun getConfiguration(settings: PicsumPhotosFragment) = settings.configuration

        /** Reloads from the snackbar's action. */
        @JvmStatic fun reloadWallpapersFromRetry(settings: PicsumPhotosFragment, forceNetwork: Boolean) =
            settings.reloadWallpapers(forceNetwork)

        /**
         * Shows nothing when the fragment has no view. The snackbar's action is a
         * ReloadClickListener bound to this fragment.
         */
        @JvmStatic fun showConfigurationChangedSnackbar(fragment: PicsumPhotosFragment) {
            fragment.view?.let { v ->
                Snackbar.make(v, R.string.msg_configuration_changed, Snackbar.LENGTH_SHORT)
                        .setAction(R.string.reload, ReloadClickListener(fragment))
                        .show()
            }
        }
    }

}

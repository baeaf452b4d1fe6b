/*
 * Shows a grid of wallpapers with the settings that choose which one is used for the home and lock
 * screens, and when. onCreateView binds the views to the activity's WallpaperConfig, registers a
 * local broadcast receiver and creates a wallpaper job. The wallpapers list is filled only by that
 * receiver and is shared by the grid adapter and the request codes of download. Views, receiver
 * and job are set up in onCreateView and released in onDestroyView, so the receiver is registered
 * once for each view the fragment creates.
 */
package app.wallpaper.settings

import android.app.Activity
import android.app.WallpaperManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.wallpaper.main.MainViewModel
import app.wallpaper.adapter.SpacingItemDecoration
import app.wallpaper.adapter.SpinnerAdapter
import app.wallpaper.adapter.WallpaperAdapter
import app.wallpaper.BingClient
import app.ui.binding.RecyclerWallpapersBindingBase
import app.model.Wallpaper
import app.model.WallpaperConfig
import app.purchase.ui.InfoDialogFragment
import com.google.android.material.checkbox.MaterialCheckBox
import java.util.Locale
import net.garnovan.android.dynamicwallpapers.MainActivity
import net.garnovan.android.dynamicwallpapers.paid.R
import net.garnovan.android.dynamicwallpapers.services.WallpaperService

/** The activity's header and mode calls, under the names this screen uses. */
private fun MainActivity.showHeaderAfter(duration: Long) = toggleHeader(duration)
private fun MainActivity.highlightSpinner(spinner: AppCompatSpinner) = setWallpaperModeSpinner(spinner)

/**
 * Takes actions on single wallpapers from WallpaperAdapter and pull-to-refresh gestures from the
 * SwipeRefreshLayout.
 */
class WallpaperFragment : WallpaperPermissionFragment(), WallpaperAdapter.WallpaperItemListener,
    SwipeRefreshLayout.OnRefreshListener {

    // Handles the "IntentReceiver.WallpapersGot" broadcast. An absent error with a wallpaper list
    // refreshes the grid; an absent error with no list shows the empty-data message; a non-empty
    // error shows that text. Both error cases offer a retry that calls loadWallpapers(true). An
    // empty error string matches neither branch, so nothing changes on screen.
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val error = intent?.getStringExtra("Extra.Error")
            if (error == null) {
                val wallpapers = intent?.getParcelableArrayListExtra<Wallpaper>(
                    "Extra.Wallpapers"
                )
                if (wallpapers != null) {
                    // The list is refilled rather than replaced, because this same instance was
                    // passed to WallpaperAdapter in onCreateView.
                    this@WallpaperFragment.wallpapers.also {
                        it.clear()
                        it.addAll(wallpapers)
                    }
                    recyclerView.adapter?.notifyDataSetChanged()
                    showMessage(visible = false, messageResId = null)
                } else {
                    showError(getString(R.string.msg_data_empty)) { loadWallpapers(true) }
                }
            } else if (error.isNotEmpty()) {
                showError(error) { loadWallpapers(true) }
            }
        }
    }

    private val settingsViewModel: MainViewModel by activityViewModels()

    private lateinit var localBroadcastManager: LocalBroadcastManager
    private lateinit var wallpaperManager: WallpaperManager
    private lateinit var configuration: WallpaperConfig

    // Holds at most one job, because loadWallpapers disposes the previous job before creating the
    // next one.
    private var wallpaperLoader: WallpaperService.WallpaperJob? = null
    // Positions in this list double as the request codes that onActivityResult maps back to
    // wallpapers.
    private val wallpapers: ArrayList<Wallpaper> = ArrayList()

    private lateinit var groupSettings: View

    private lateinit var spinnerWallpaperMode: AppCompatSpinner
    private lateinit var spinnerHomeIndex: AppCompatSpinner

    private lateinit var groupWallpaperLock: View
    private lateinit var spinnerLockIndex: AppCompatSpinner

    private lateinit var textViewSelectTime: AppCompatTextView
    private lateinit var textViewSelectLocale: AppCompatTextView
    private lateinit var checkBoxPortraitMode: MaterialCheckBox

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Create binding and root view.
        val binding = DataBindingUtil.inflate<RecyclerWallpapersBindingBase>(
            inflater,
            R.layout.fragment_bing,
            container,
            false
        )
        val root = binding.root

        // The host must be MainActivity; another host makes this cast throw.
        val activity = (this.activity as MainActivity)

        // Initialize configuration.
        configuration = activity.wallpaperConfig
        binding.setViewModel(configuration)

        // Init local broadcaster.
        localBroadcastManager = LocalBroadcastManager.getInstance(requireActivity().applicationContext)

        // Init wallpaper manager.
        wallpaperManager = WallpaperManager.getInstance(requireActivity().applicationContext)

        // General settings.
        groupSettings = root.findViewById(R.id.group_settings)
        spinnerWallpaperMode = root.findViewById(R.id.spinner_mode)
        spinnerHomeIndex = root.findViewById(R.id.spinner_home_index)
        groupWallpaperLock = root.findViewById(R.id.group_wallpaper_lock)
        spinnerLockIndex = root.findViewById(R.id.spinner_lock_index)
        textViewSelectTime = root.findViewById(R.id.text_view_select_time)
        textViewSelectLocale = root.findViewById(R.id.text_view_select_locale)
        checkBoxPortraitMode = root.findViewById(R.id.checkbox_portrait_mode)

        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_wallpapers)
        recyclerView = root.findViewById(R.id.recycler_view_wallpapers)

        // Let the base fragment bind its own views.
        initBaseViews(root)

        // Get indices string array.
        val indices = resources.getStringArray(R.array.day_indexes)

        // The home and lock spinners share one index array, so a position means the same entry in
        // both.
        spinnerHomeIndex.onItemSelectedListener = ModeSelectListener(this)
        spinnerHomeIndex.adapter = SpinnerAdapter(root.context, indices)
        spinnerHomeIndex.setSelection(configuration.homeIndex)

        // A separate lock-screen wallpaper is only supported from API 24 (N), so older devices
        // hide the whole lock group.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            groupWallpaperLock.visibility = View.VISIBLE
            spinnerLockIndex.onItemSelectedListener = IndexSelectListener(this)
            spinnerLockIndex.adapter = SpinnerAdapter(root.context, indices)
            spinnerLockIndex.setSelection(configuration.lockIndex)
        } else {
            groupWallpaperLock.visibility = View.GONE
        }

        textViewSelectTime.setOnClickListener(TimePickerClickListener(this, root))
        updateTimeText()

        textViewSelectLocale.setOnClickListener(NoOpClickListener.INSTANCE)

        // The listener is attached before the stored value is applied. Setting isChecked can
        // therefore call it when the stored value differs from the layout's default.
        checkBoxPortraitMode.setOnCheckedChangeListener(CheckedChangeListener(this))
        checkBoxPortraitMode.isChecked = configuration.portraitMode

        swipeRefreshLayout.setOnRefreshListener(this)

        val adapter = WallpaperAdapter(root.context, wallpapers, this)
        val spacing = resources.getDimensionPixelSize(R.dimen.gallery_grid_space)

        recyclerView.addItemDecoration(SpacingItemDecoration(spacing))
        // The column count comes from layoutCode. onConfigurationChanged applies it again after
        // rotation.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, layoutCode)
        recyclerView.adapter = adapter

        // Register broadcast receiver.
        localBroadcastManager.registerReceiver(receiver, IntentFilter("IntentReceiver.WallpapersGot"))

        // Load wallpapers.
        loadWallpapers(false)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as MainActivity?)?.headerSettingsGroup = groupSettings

        // If the preference says the header settings are hidden, toggleHeader(0L) runs in a post
        // so that it follows the view's first layout.
        if (settingsViewModel.preferences.getBoolean("Pref.HeaderSettingsHidden", false)) {
            groupSettings.post { (activity as MainActivity?)?.showHeaderAfter(0L) }
        }
        groupSettings.post { (activity as MainActivity).highlightSpinner(spinnerWallpaperMode) }
    }

    // Shows the loading message, then replaces the job. The scrollToTop flag does not scroll
    // anything here; when true, it only sets BingClient.forceNetwork, as refresh and retry do.
    fun loadWallpapers(scrollToTop: Boolean) {
        showMessage(true, true, R.string.msg_loading_data, null)
        if (scrollToTop) {
            BingClient.INSTANCE.forceNetwork = true
        }
        wallpaperLoader?.dispose()
        wallpaperLoader = net.garnovan.android.dynamicwallpapers.services.WallpaperService.WallpaperJob(
            requireActivity().applicationContext,
            configuring = true,
            languageTag = configuration.languageTag
        )
    }

    // timeInDay is split into hours and minutes, for example 450 becomes "07:30". Locale.US keeps
    // the digits ASCII whatever the device locale.
    fun updateTimeText() {
        textViewSelectTime.text = String.format(
            Locale.US, "%02d:%02d",
            configuration.timeInDay / 60, configuration.timeInDay % 60
        )
    }

    // Wallpapers whose file is null are skipped; the false flag selects the home screen, and
    // setLock passes true.
    override fun setHome(wallpaper: Wallpaper) {
        wallpaper.file?.let {
            saveWallpaper(requireView().context, wallpaperManager, it, false, configuration.portraitMode)
        }
    }

    override fun setLock(wallpaper: Wallpaper) {
        wallpaper.file?.let {
            saveWallpaper(requireView().context, wallpaperManager, it, true, configuration.portraitMode)
        }
    }

    override fun openCopyright(wallpaper: Wallpaper) {
        InfoDialogFragment().also {
            it.wallpaper = wallpaper
        }.show(parentFragmentManager, "javaClass")
    }

    // Asks the user where to save a JPEG named after the title, for example "Sunrise.jpg". The
    // request code is expected to be the wallpaper's position in the list, because
    // onActivityResult reads it that way.
    override fun download(wallpaper: Wallpaper, requestCode: Int) {
        startActivityForResult(Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/jpeg"
            putExtra(Intent.EXTRA_TITLE, String.format("%s.jpg", wallpaper.title))
        }, requestCode)
    }

    // Cancelled pickers return early. Request codes outside the list's range are ignored.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        if (requestCode in 0 until wallpapers.size) {
            // Nothing is saved while the wallpaper has no file yet, as with setHome and setLock.
            if (wallpapers[requestCode].file == null) return
            // The chosen document URI is passed to SaveImageTask along with the wallpaper's file.
            data?.data?.let {
                SaveImageTask(
                    requireActivity().applicationContext,
                    wallpapers[requestCode].file!!
                ).execute(it)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The listener removes itself on the first layout after the change, so it runs once per
        // change. layoutCode is read only then, posted after that pass, so the span count follows
        // the new configuration.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                recyclerView.post { (recyclerView.layoutManager as GridLayoutManager?)?.spanCount = layoutCode }
            }
        })
    }

    override fun onDataLoaded() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onCreateView; without it, a recreated view would add a
        // second receiver.
        localBroadcastManager.unregisterReceiver(receiver)
        // Disposes the job so it does not outlive the view it was created for.
        wallpaperLoader?.dispose()
    }

    override fun onRefresh() {
        // The swipe spinner is stopped at once; loadWallpapers shows progress through its own
        // loading message instead.
        swipeRefreshLayout.isRefreshing = false
        loadWallpapers(true)
    }

    companion object {
        /** The configuration the listeners of this screen change. */
        @JvmStatic fun getConfiguration(fragment: WallpaperFragment) = fragment.configuration
    }

}

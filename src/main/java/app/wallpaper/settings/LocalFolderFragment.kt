/*
 * Shows the images of one user-chosen local folder in a grid and lets each one be set as the home
 * or lock wallpaper. The folder comes from a document tree picker result: onActivityResult stores
 * the tree URI in preferences and turns it into a file system path through a chain of fallbacks.
 * It writes that path into the configuration object shared with the activity and the layout
 * binding. loadWallpapers scans the path on an IO thread and fills the grid adapter on the main
 * thread, and the one disposable it keeps is cancelled on each reload and in onDestroyView.
 */
package app.wallpaper.settings

import android.app.Activity
import android.app.WallpaperManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.databinding.DataBindingUtil
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.activityViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.StringTokenizer
import net.garnovan.android.dynamicwallpapers.MainActivity
import net.garnovan.android.dynamicwallpapers.paid.R
import net.garnovan.android.dynamicwallpapers.services.WallpaperService
import app.wallpaper.main.MainViewModel
import app.model.WallpaperConfig
import app.wallpaper.adapter.LocalWallpaperAdapter
import app.wallpaper.adapter.SpinnerAdapter
import app.ui.binding.GridWallpapersBindingBase
import app.util.UriUtils

/** The activity's configuration, header and mode calls, under the names this screen uses. */
private fun MainActivity.getWallpaperConfiguration() = wallpaperConfig
private fun MainActivity.setHeaderSettingsGroup(group: View) { headerSettingsGroup = group }
private fun MainActivity.hideHeaderSettings(duration: Long) = toggleHeader(duration)

/**
 * The fragment is its own pull-to-refresh listener and the adapter's action listener, so grid item
 * actions arrive at onSetHomeWallpaper, onSetLockWallpaper and onInfoWallpaper.
 */
class LocalFolderFragment : BaseWallpaperFragment(), SwipeRefreshLayout.OnRefreshListener, LocalWallpaperAdapter.WallpaperActionListener {

	// Shared with the activity; its preferences hold the stored tree URI and the header-hidden
	// flag read by this screen.
	private val viewModel by activityViewModels<MainViewModel>()

	// Holds the subscription of the latest folder scan; it is replaced on every load so that only
	// one scan feeds the adapter at a time.
	private var disposable: Disposable? = null

	private lateinit var wallpaperManager: WallpaperManager
	// Taken from the activity in onCreateView and bound to the layout, so the binding and this
	// fragment see the same localPath and localRecurrent.
	lateinit var configuration: WallpaperConfig

	private lateinit var groupSettings: View
	private lateinit var spinnerWallpaperMode: AppCompatSpinner
	private lateinit var buttonSelectFolder: MaterialButton
	private lateinit var spinnerLocalRecurrent: AppCompatSpinner
	private lateinit var swipeRefreshLayout: SwipeRefreshLayout
	private lateinit var gridView: GridView

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		wallpaperManager = WallpaperManager.getInstance(requireActivity().applicationContext)

		val binding = DataBindingUtil.inflate<GridWallpapersBindingBase>(inflater, R.layout.fragment_local_folder, container, false)
		val view = binding.root

		// Must be set before the binding, the recurrence spinner and loadWallpapers, which all
		// read it.
		configuration = (activity as MainActivity).getWallpaperConfiguration()

		// The warning appears only when a local path is already set but no tree URI has been
		// stored, and only on Android 10 and later; it cannot be dismissed except with OK.
		if (!configuration.localPath.isBlank()
			&& viewModel.preferences.getString("Pref.LocalFolderUri", null) == null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				AlertDialog.Builder(inflater.context)
					.setTitle(R.string.app_name)
					.setMessage(R.string.msg_local_folder_android_10_security_changes)
					.setPositiveButton(android.R.string.ok, null)
					.setCancelable(false)
					.show()
			}
		}

		binding.setViewModel(configuration)

		groupSettings = view.findViewById(R.id.group_settings)
		spinnerWallpaperMode = view.findViewById(R.id.spinner_mode)
		buttonSelectFolder = view.findViewById(R.id.button_select_folder)
		spinnerLocalRecurrent = view.findViewById(R.id.spinner_local_recurrent)
		swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_wallpapers)
		gridView = view.findViewById(R.id.grid_view_wallpapers)

		bindViews(view)

		// Both lists are filled in the same order, so spinner position i shows
		// recurrentDisplayValues[i] and stands for recurrent[i] minutes: 5 minute steps (10 to
		// 50), 23 hour steps (60 to 1380) and 7 day steps (1440 to 10080), 35 entries in all.
		val recurrent = arrayListOf<Int>()
		val recurrentDisplayValues = mutableListOf<String>()
		for (i in 1..5) {
			val minutes = i * 10
			recurrent.add(minutes)
			// The count picks the plural form and also fills the format argument, e.g. 30 gives
			// the minutes plural for 30.
			recurrentDisplayValues.add(resources.getQuantityString(R.plurals.format_minutes, minutes, minutes))
		}
		for (i in 1..23) {
			recurrent.add(i * 60)
			recurrentDisplayValues.add(resources.getQuantityString(R.plurals.format_hours, i, i))
		}
		for (i in 1..7) {
			recurrent.add(i * 1440)
			recurrentDisplayValues.add(resources.getQuantityString(R.plurals.format_days, i, i))
		}
		spinnerLocalRecurrent.onItemSelectedListener = RecurrentSelectListener(this, recurrent)
		spinnerLocalRecurrent.adapter = SpinnerAdapter(view.context, recurrentDisplayValues.toTypedArray())
		// Selects the stored interval by value; for example 120 minutes is found at index 6, after
		// the five minute entries and 60 at index 5.
		spinnerLocalRecurrent.setSelection(recurrent.indexOf(configuration.localRecurrent))

		swipeRefreshLayout.setOnRefreshListener(this)

		// Starts empty; loadWallpapers reads this adapter back from the grid, so it must be set
		// before the first load.
		val adapter = LocalWallpaperAdapter(view.context, mutableListOf(), this)
		gridView.setAdapter(adapter)

		buttonSelectFolder.setOnClickListener(FolderButtonClickListener(this))

		loadWallpapers()

		return view
	}

	// Results other than RESULT_OK are ignored, and only request code 999 is acted on.
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		if (resultCode != Activity.RESULT_OK) {
			return
		}
		when (requestCode) {
			999 -> {
				if (data != null) {
					val uri = data.data
					if (uri != null) {
						// The URI string is saved before any path is resolved, so it is kept even
						// when no usable path is found below.
						val preferencesEditor = viewModel.preferences.edit()
						preferencesEditor.putString("Pref.LocalFolderUri", uri.toString())
						preferencesEditor.apply()

						// Resolve a file system path from the selected tree URI.
						val context: Context = requireActivity()
						val applicationContext = context.applicationContext
						var path: String? = null
						// A tree id such as "primary:Pictures/Walls" splits into type "primary"
						// and realPath "Pictures/Walls", giving the external storage directory
						// plus "/Pictures/Walls"; any other type gives "/storage/" + type + "/" +
						// realPath.
						if ("com.android.externalstorage.documents" == uri.authority) {
							val docId = DocumentsContract.getTreeDocumentId(uri)
							// dropLastWhile removes trailing empty parts, so an id ending in ":"
							// yields one element and realPath becomes "".
							val split: Array<String> = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }
								.toTypedArray()
							val type = split[0]
							val realPath = if (split.size > 1) split[1] else ""
							path = if ("primary".equals(type, ignoreCase = true)) {
								Environment.getExternalStorageDirectory().toString() + "/" + realPath
							} else {
								"/storage/" + type + '/' + realPath
							}
							// When the built path does not exist, each colon-separated entry of
							// SECONDARY_STORAGE other than the primary storage path is tried as
							// entry + "/" + realPath, and the first one that exists is used.
							if (!File(path).exists()) {
								val externalStorage = Environment.getExternalStorageDirectory()
								val internal = externalStorage.path
								val externalStorages = System.getenv("SECONDARY_STORAGE")
								if (externalStorages != null) {
									val tokenizer = StringTokenizer(externalStorages, ":")
									val tokenizerCount = tokenizer.countTokens()
									var i = 0
									while (i < tokenizerCount) {
										val externalStorage2 = tokenizer.nextToken()
										if (externalStorage2 != internal) {
											var checkPath = externalStorage2 + "/" + realPath
											if (File(checkPath).exists()) {
												path = checkPath
												break
											}
										}
										i++
									}
								}
							}
						} else if ("com.pleco.chinesesystem.localstorage.documents" == uri.authority) {
							val docId = DocumentsContract.getTreeDocumentId(uri)
							val split: Array<String> = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }
								.toTypedArray()
							// The two parts of the id are joined with no separator between them.
							path = split[0] + (if (split.size > 1) split[1] else "")
						} else {
							if ("com.android.providers.downloads.documents" == uri.authority) {
								// The tree id is read as a number and appended to the public
								// downloads URI; if that throws, for example on a non-numeric id,
								// the picked URI itself is queried instead.
								val contentUri = try {
									val id = DocumentsContract.getTreeDocumentId(uri)
									ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(id))
								} catch (e: Exception) {
									uri
								}
								path = UriUtils.getDataColumn(applicationContext, contentUri, null, null)
							}
							if (path == null && DocumentsContract.isDocumentUri(applicationContext, uri)) {
								val docId = DocumentsContract.getDocumentId(uri)
								val split: Array<String> = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }
									.toTypedArray()
								// Queries by "_id" using the part after the colon, or the whole id
								// when it has no colon.
								path = UriUtils.getDataColumn(applicationContext, uri, "_id=?",
									arrayOf(if (split.size > 1) split[1] else split[0]))
							}
							// Last provider fallbacks in order: a file scheme URI gives its own
							// path, then a data column query on the URI, then the tree id itself;
							// uri.scheme!! throws when the URI has no scheme.
							if (path == null) {
								val scheme = uri.scheme!!
								if ("file".equals(scheme, ignoreCase = true)) {
									path = uri.path
								} else {
									path = UriUtils.getDataColumn(applicationContext, uri, null, null)
									if (path == null) {
										try {
											val documentId = DocumentsContract.getTreeDocumentId(uri)
											if (documentId.startsWith("raw:")) {
												// Strips the four characters of "raw:" and keeps the
												// rest of the id as a literal path.
												path = documentId.substring(4)
											} else {
												// Even indices hold ids and the odd index after each
												// holds its directory constant, so the loop steps by
												// 2; e.g. "downloads" matches index 6 and uses index
												// 7.
												val CheckSpecTypeFolderPairs = arrayOf(
														"alarms", Environment.DIRECTORY_ALARMS,
														"dcim", Environment.DIRECTORY_DCIM,
														"documents", Environment.DIRECTORY_DOCUMENTS,
														"downloads", Environment.DIRECTORY_DOWNLOADS,
														"movies", Environment.DIRECTORY_MOVIES,
														"music", Environment.DIRECTORY_MUSIC,
														"notifications", Environment.DIRECTORY_NOTIFICATIONS,
														"pictures", Environment.DIRECTORY_PICTURES,
														"podcasts", Environment.DIRECTORY_PODCASTS,
														"ringtones", Environment.DIRECTORY_RINGTONES
												)
												var i = 0
												while (i < CheckSpecTypeFolderPairs.size) {
													if (documentId == CheckSpecTypeFolderPairs[i]) {
														path = Environment.getExternalStoragePublicDirectory(CheckSpecTypeFolderPairs[i+1]).absolutePath
														break
													}
													i += 2
												}
											}
										} catch (e: java.lang.Exception) {
										}
									}
								}
							}
						}

						// Runs when every earlier step left no path or a path that is not on disk,
						// and recomputes it from the storage volumes instead.
						if (path == null || !File(path).exists()) {
							var treeDocId: String? = null
							try {
								val documentId = DocumentsContract.getTreeDocumentId(uri)
								val split = documentId.split(":".toRegex()).dropLastWhile { it.isEmpty() }
									.toTypedArray()
								// treeDocId is the volume part before the colon; it stays null
								// when the id cannot be read.
								treeDocId = split[0]
							} catch (e: Exception) {
							}

							// Look up the mount path of the storage volume named by the tree document id.
							path = null
							// Uses reflection to list volumes: the primary volume matches the id
							// "primary", any other volume matches when its UUID equals the id, and
							// any exception leaves path null.
							if (Build.VERSION.SDK_INT >= 21) {
								try {
									val storageManager = applicationContext.getSystemService(Context.STORAGE_SERVICE) as StorageManager
									val storageVolumeClazz = Class.forName("android.os.storage.StorageVolume")
									val getVolumeList = storageManager.javaClass.getMethod("getVolumeList")
									val getUuid = storageVolumeClazz.getMethod("getUuid")
									val getPath = storageVolumeClazz.getMethod("getPath")
									val isPrimary = storageVolumeClazz.getMethod("isPrimary")
									val result = getVolumeList.invoke(storageManager)
									val length = java.lang.reflect.Array.getLength(result)
									for (i in 0 until length) {
										val storageVolumeElement = java.lang.reflect.Array.get(result, i)
										val uuid = getUuid.invoke(storageVolumeElement) as String?
										val primary = isPrimary.invoke(storageVolumeElement) as Boolean
										if (primary && treeDocId == "primary") {
											path = getPath.invoke(storageVolumeElement) as String
											break
										}
										if (uuid != null) {
											if (uuid == treeDocId) {
												path = getPath.invoke(storageVolumeElement) as String
												break
											}
										}
									}
								} catch (e: Exception) {
								}
							}

							// Joins the volume path and the folder part of the id with one
							// separator: a volume "/mnt/v/" and id "primary:Pictures/" give
							// "/mnt/v/Pictures"; an id without a folder part leaves the volume
							// path unchanged.
							if (path != null) {
								if (path.endsWith(File.separator)) {
									path = path.substring(0, path.length - 1)
								}
								val documentId = DocumentsContract.getTreeDocumentId(uri)
								val split = documentId.split(":".toRegex()).dropLastWhile { it.isEmpty() }
									.toTypedArray()
								var realPath = if (split.size >= 2) split[1] else File.separator
								if (realPath.endsWith(File.separator)) {
									realPath = realPath.substring(0, realPath.length - 1)
								}
								if (realPath.isNotEmpty()) {
									path = if (realPath.startsWith(File.separator)) {
										path + realPath
									} else {
										path + File.separator + realPath
									}
								}
							} else {
								// When no volume matched, the root "/" is used.
								path = File.separator
							}
						}

						// Only a non-blank path is stored; the change is announced to the binding
						// before the folder is rescanned.
						if (path != null && !path.isBlank()) {
							configuration.localPath = path
							configuration.notifyPropertyChanged(1)
							loadWallpapers()
						}
					}
				}
			}
		}
	}

	override fun onDataLoaded() {
		// Do nothing
	}

	// The swipe indicator is hidden at once, because loadWallpapers shows its own loader while
	// scanning.
	override fun onRefresh() {
		swipeRefreshLayout.setRefreshing(false)
		loadWallpapers()
	}

	private fun loadWallpapers() {
		val adapter = gridView.adapter as LocalWallpaperAdapter
		// The list is emptied first; with a blank localPath nothing more happens and no scan
		// starts.
		adapter.files.clear()

		if (!configuration.localPath.isBlank()) {
			// The button shows the last path segment, e.g. "/mnt/v/Pictures" gives "Pictures"; the
			// root "/" has an empty last segment, so "/" is shown.
			buttonSelectFolder.setText(configuration.localPath.substring(configuration.localPath.lastIndexOf("/") + 1).let { if (it.isBlank()) "/" else it })

			showLoader(true, isAtCenter = true, messageResId = R.string.msg_loading_data)
			// A load still pending is dropped, so its result is not added after this one's.
			disposable?.dispose()
			// The scan runs on the IO scheduler and its result is delivered on the main thread,
			// where the adapter is changed.
			disposable = Observable.fromCallable { WallpaperService.getLocalImageFiles(gridView.context, configuration.localPath) }
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({
					// An empty folder keeps the loader visible with a message whose action starts
					// a new load; an error does the same with the error text.
					if (it.isEmpty()) {
						showLoader(true, messageResId = R.string.msg_no_image_found) {
							loadWallpapers()
						}
					} else {
						showLoader(false, message = null)
					}
					(gridView.adapter as LocalWallpaperAdapter).files.addAll(it)
					(gridView.adapter as LocalWallpaperAdapter).notifyDataSetChanged()
				}, {
					showLoader(true, message = it.localizedMessage) {
						loadWallpapers()
					}
				})
		}
	}

	// Disposing here stops a pending scan from calling back into views that no longer exist.
	override fun onDestroyView() {
		super.onDestroyView()
		disposable?.dispose()
	}

	// Both blocks are posted so they run after layout, when the grid has a measured width and the
	// activity can take the views.
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		groupSettings.post {
			(activity as MainActivity?)?.setHeaderSettingsGroup(groupSettings)
			// When the header was left hidden, hideHeaderSettings is called with zero duration, so
			// the change shows without animation.
			if (viewModel.preferences.getBoolean("Pref.HeaderSettingsHidden", false)) {
				(activity as MainActivity?)?.hideHeaderSettings(0L)
			}
			(activity as MainActivity?)?.setWallpaperModeSpinner(spinnerWallpaperMode)
		}

		gridView.post {
			// Define the number of columns based on the device screen size.
			val numberOfColumns = if ((view.context.resources.configuration.screenLayout
							and Configuration.SCREENLAYOUT_SIZE_MASK) <= Configuration.SCREENLAYOUT_SIZE_NORMAL) 3 else 5

			// Adjust each item sizes based on the device screen width.
			val columnWidth = (gridView.width / numberOfColumns) - (numberOfColumns * resources.getDimensionPixelSize(R.dimen.padding_local))

			// E.g. a 1080 px wide grid on a normal screen with 8 px padding: 1080 / 3 - 3 * 8 =
			// 336 px per column; large and xlarge screens use 5 columns.
			gridView.columnWidth = columnWidth
		}
	}

	override fun onSetHomeWallpaper(file: Any) {
		// Identical to onSetLockWallpaper except for the boolean passed to saveWallpaper: false
		// here, true there.
		saveWallpaper(requireView().context, wallpaperManager, file, false, configuration.portraitMode)
	}

	override fun onSetLockWallpaper(file: Any) {
		saveWallpaper(requireView().context, wallpaperManager, file, true, configuration.portraitMode)
	}

	override fun onInfoWallpaper(file: Any) {
		val builder = AlertDialog.Builder(requireView().context)
		builder.setTitle(R.string.app_name)
		// The item is either a File or a DocumentFile; any other type throws on the cast.
		builder.setMessage(if (file is File) {
			file.name
		} else (file as DocumentFile).name)
		builder.setPositiveButton(android.R.string.ok, null)
		builder.show()
	}
}

package app.wallpaper.settings

import android.view.View

/** The screens' base, under the name the Bing screen extends. */
typealias WallpaperPermissionFragment = BaseWallpaperFragment

/** Kotlin forms of the base's view and overlay calls, with the arguments the screens leave out. */
fun BaseWallpaperFragment.initBaseViews(root: View) = bindViews(root)

fun BaseWallpaperFragment.showMessage(
    visible: Boolean, progress: Boolean = false, messageResId: Int? = null, listener: View.OnClickListener? = null
) = showMessage(visible, progress, messageResId ?: -1, listener)

/** The centred loader shows the progress bar; a message of its own replaces the one by id. */
fun BaseWallpaperFragment.showLoader(
    visible: Boolean, isAtCenter: Boolean = false, messageResId: Int? = null, message: String? = null,
    listener: View.OnClickListener? = null
) = updateLoadingState(visible, isAtCenter, messageResId?.let { getString(it) } ?: message, listener)

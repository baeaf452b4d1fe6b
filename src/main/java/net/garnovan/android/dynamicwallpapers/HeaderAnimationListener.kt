/*
 * Collapses or expands the header from a shared rotation value, where 0 means visible. At start,
 * the header's height animates to 0 or back to a cached height. At end, the rotation turns by 180,
 * is copied to the image view's tag, and the hidden state is saved to preferences.
 */
package net.garnovan.android.dynamicwallpapers

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.transition.ChangeBounds
import app.wallpaper.main.MainViewModel
import kotlin.jvm.internal.Ref

/** The preferences under the name this listener reads. */
private val MainViewModel.sharedPreferences get() = preferences

class HeaderAnimationListener(
    private val rotation: Ref.FloatRef,
    private val imageView: AppCompatImageView,
    private val header: View,
    private val activity: MainActivity,
    l: Long
) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        val visible = rotation.element.toInt() == 0

        // Update Animation
        val transitionSet = TransitionSet()
        transitionSet.addTransition(ChangeBounds())
        transitionSet.setDuration(animator.duration)
        val headerTransParent = header.parent as ViewGroup
        // The transition must begin before the layout params change so that the bounds change is
        // animated over the animator's duration.
        TransitionManager.beginDelayedTransition(headerTransParent, transitionSet)

        // Update Layout
        val layoutParams = header.layoutParams
        // The first run caches the full height in the tag, so expanding after a collapse to 0 can
        // restore it.
        val height: Int = if (header.tag == null) {
            header.height.also { header.tag = it }
        } else header.tag as Int
        // A visible header collapses, a hidden one gets its remembered height back
        layoutParams.height = if (visible) 0 else height
        header.layoutParams = layoutParams
    }

    override fun onAnimationEnd(animator: Animator) {
        val falsed = rotation.element.toInt() == 0
        // For example, 0 becomes 180 and stores hidden as true, then 180 becomes 0 and stores
        // false.
        rotation.element = (rotation.element + 180) % 360
        imageView.tag = rotation.element
        val sharedPreferences =
            activity.viewModel.sharedPreferences
        val edit = sharedPreferences.edit()
        edit.putBoolean("Pref.HeaderSettingsHidden", falsed)
        edit.apply()
        edit.apply()
    }

    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}

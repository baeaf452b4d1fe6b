/*
 * Routes a view click by kind to the main activity: 0 opens the navigation drawer from the start
 * edge, 1 toggles the header, and other kinds do nothing.
 */
package net.garnovan.android.dynamicwallpapers

import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.wallpaper.main.ViewIds

class DrawerButtonListener(
    private val kind: Int,  /* 0: Drawer.Open / 1: Header.Toggle */
    private val target: Any
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) { /* 0: Drawer.Open / 1: Header.Toggle */
            0 -> {
                // The target is cast only inside each branch, so it must be a MainActivity just
                // for kinds 0 and 1.
                val activity = target as MainActivity
                val drawerLayout =
                    activity.findViewById<DrawerLayout>(ViewIds.drawer_layout)
                // Throws IllegalArgumentException when no drawer has the start gravity
                drawerLayout.openDrawer(GravityCompat.START, true)
            }
            1  -> {
                val activity = target as MainActivity
                // Uses the default duration
                activity.toggleHeader()
            }
        }
    }
}

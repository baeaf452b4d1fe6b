package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Base for the main screen binding. The view fields are fixed references. The layout has no
 * variable, so there is no setViewModel here.
 */
public abstract class DrawerBindingBase extends ViewDataBinding {

    // fields
    public final AppCompatImageButton buttonMenu;
    public final DrawerLayout drawerLayout;
    public final FrameLayout fragmentContainer;
    public final ConstraintLayout groupSettingsHeader;
    public final AppCompatImageButton imageButtonAutoStartOnBoot;
    public final AppCompatImageView imageButtonCollapseExpand;
    public final NavigationView navigationView;
    public final SwitchMaterial switchEnable;
    public final AppCompatTextView textViewStatus;
    public final LinearLayout viewGroupAdContainer;

    /**
     * Parameters are positional, in alphabetical order of the fields. The subclass passes casts
     * from its bindings array in exactly this order. localFieldCount is the number of observed
     * variables.
     */
    public DrawerBindingBase(Object bindingComponent, View root, int localFieldCount
        , AppCompatImageButton buttonMenu
        , DrawerLayout drawerLayout
        , FrameLayout fragmentContainer
        , ConstraintLayout groupSettingsHeader
        , AppCompatImageButton imageButtonAutoStartOnBoot
        , AppCompatImageView imageButtonCollapseExpand
        , NavigationView navigationView
        , SwitchMaterial switchEnable
        , AppCompatTextView textViewStatus
        , LinearLayout viewGroupAdContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.buttonMenu = buttonMenu;
        this.drawerLayout = drawerLayout;
        this.fragmentContainer = fragmentContainer;
        this.groupSettingsHeader = groupSettingsHeader;
        this.imageButtonAutoStartOnBoot = imageButtonAutoStartOnBoot;
        this.imageButtonCollapseExpand = imageButtonCollapseExpand;
        this.navigationView = navigationView;
        this.switchEnable = switchEnable;
        this.textViewStatus = textViewStatus;
        this.viewGroupAdContainer = viewGroupAdContainer;
    }

}

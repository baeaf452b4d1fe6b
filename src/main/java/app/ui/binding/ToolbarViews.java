/*
 * Groups a root layout with its two buttons, message text, progress bar, container and toolbar,
 * and exposes five of them a second time under other field names.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class ToolbarViews {

    public final LinearLayout root;
    public final MaterialButton buttonNegative;
    public final MaterialButton buttonPositive;
    public final TextView message;
    public final ProgressBar progressBar;
    public final LinearLayout container;
    public final MaterialToolbar toolbar;
    /** The same views under their layout ids, as the dialog reads them. */
    public final MaterialToolbar toolbarInfo;
    public final MaterialButton buttonGetPaidVersion;
    public final MaterialButton buttonWatchVideo;
    public final ProgressBar progressBarRewardLoading;
    public final LinearLayout skuGroup;

    /**
     * Every field is final and copied from these arguments without null checks, so a null argument
     * leaves both the field and its alias null.
     */
    public ToolbarViews(LinearLayout root, MaterialButton buttonNegative, MaterialButton buttonPositive,
                 TextView message, ButtonPanelBinding buttonPanel, ProgressBar progressBar,
                 LinearLayout container, MaterialToolbar toolbar) {
        this.root = root;
        this.buttonNegative = buttonNegative;
        this.buttonPositive = buttonPositive;
        this.message = message;
        this.progressBar = progressBar;
        this.container = container;
        this.toolbar = toolbar;
        // Each alias points to the same object as its original, so a change made through
        // buttonWatchVideo, for example, is a change to buttonPositive.
        this.toolbarInfo = toolbar;
        this.buttonGetPaidVersion = buttonNegative;
        this.buttonWatchVideo = buttonPositive;
        this.progressBarRewardLoading = progressBar;
        this.skuGroup = container;
    }
}

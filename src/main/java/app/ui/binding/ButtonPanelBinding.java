/*
 * Holds typed references to a panel's views: the root layout, a message text, two buttons and an
 * inner container. The constructor only stores what it is given, so callers can reach these views
 * without looking them up again.
 */
package app.ui.binding;

import android.widget.RelativeLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ButtonPanelBinding {
    public final RelativeLayout root;
    public final MaterialTextView messageText;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final RelativeLayout container;

    public ButtonPanelBinding(RelativeLayout root, MaterialTextView messageText, MaterialButton firstButton, MaterialButton secondButton, RelativeLayout container) {
        this.root = root;
        this.messageText = messageText;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.container = container;
    }
}

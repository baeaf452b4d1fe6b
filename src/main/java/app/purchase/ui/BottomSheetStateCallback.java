/*
 * Bottom sheet listener that closes its dialog once the sheet is hidden and snaps the sheet back
 * to expanded as soon as the user starts dragging it.
 */
package app.purchase.ui;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final DialogInterface dialog;
    public final BottomSheetBehavior behavior;

    public BottomSheetStateCallback(OpenIntentsDialogFragment dialogFragment, DialogInterface dialog, BottomSheetBehavior behavior) {
        this.dialog = dialog;
        this.behavior = behavior;
    }

    @Override
    public void onSlide(View view, float v) {
    }

    @Override
    public void onStateChanged(View view, int state) {
        // 5 is STATE_HIDDEN and 1 is STATE_DRAGGING; forcing expanded at the start of a drag keeps
        // the sheet fully open instead of following the finger.
        if (state == 5) dialog.dismiss();
        if (state == 1) behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}

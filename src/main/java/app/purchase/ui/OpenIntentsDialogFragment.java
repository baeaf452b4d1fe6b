/*
 * Bottom sheet that shows, in a grid, the apps able to handle a set of intents, with an optional
 * message above. Tapping a cell starts the intent paired with that cell; if the system refuses
 * with a SecurityException, the fallback intent is tried and, if that is missing or fails, an
 * alert says the settings page could not be opened. Once the dialog is shown, its sheet gets a
 * state callback that keeps it expanded and dismisses it when hidden.
 */
package app.purchase.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.wallpaper.adapter.OpenIntentsAdapter;
import net.garnovan.android.dynamicwallpapers.paid.R;

import java.util.Map;

public class OpenIntentsDialogFragment extends BottomSheetDialogFragment {

    /**
     * Null hides the message view entirely.
     */
    public String message;
    /**
     * Must be set before the view is created; grid cell N shows the N-th value and launches the
     * N-th key, so both views must iterate in the same order and the map must not change while the
     * sheet is open.
     */
    public Map<Intent, ResolveInfo> resolveInfoMap;
    /**
     * Optional second choice, tried only when starting the chosen intent throws SecurityException.
     */
    public Intent fallbackIntent = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dialog_open_intents, container ,false);
        TextView textView = v.findViewById(R.id.tv_open_intents);
        if (message != null) {
            textView.setText(message);
        } else {
            textView.setVisibility(View.GONE);
        }

        GridView gridView = v.findViewById(R.id.grid_view_open_intents);
        gridView.setAdapter(new OpenIntentsAdapter(
                inflater.getContext(),
                resolveInfoMap.values().toArray(new ResolveInfo[]{})
        ));
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            Intent[] intents = resolveInfoMap.keySet().toArray(new Intent[]{});
            Intent intent = intents[position];
            try {
                startActivity(intent);
            } catch (SecurityException e) {
                Dialog dialog = new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.msg_unable_to_open_white_list_settings)
                        .setPositiveButton(android.R.string.ok, null).create();
                // the message is only shown when the fallback intent is missing or fails too
                boolean fallbackOpened = false;
                if (fallbackIntent != null)
                    try {
                        startActivity(fallbackIntent);
                        fallbackOpened = true;
                    } catch (Exception ignored) {}
                if (!fallbackOpened) dialog.show();
            }
            // Reached after a successful start or a handled SecurityException, so the sheet closes
            // in both cases.
            dismiss();
        });
        // Sheet setup waits for the show event, when the bottom sheet view exists inside the
        // dialog.
        if (getDialog() != null) getDialog().setOnShowListener(this::setupBottomSheet);
        return v;
    }

    public void setupBottomSheet(DialogInterface dialogInterface) {
        if (dialogInterface instanceof BottomSheetDialog) {
            BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
            // design_bottom_sheet is the container id the Material bottom sheet dialog gives its
            // content.
            FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                BottomSheetBehavior.BottomSheetCallback callback = new BottomSheetStateCallback(this, dialogInterface, behavior);
                behavior.addBottomSheetCallback(callback);
            }
        }
    }

}

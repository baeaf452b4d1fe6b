/*
 * Dialog base that drops the title bar on creation and, after each view teardown, calls an empty
 * hook that subclasses may override.
 */
package app.purchase.ui;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Z0();
    }

    public void Z0() {
    }
}

package app.purchase.ui;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {
    @Override
    public void Z(Bundle savedInstanceState) {
        super.Z(savedInstanceState);
        setStyle(STYLE_NO_TITLE, f0_2);
    }

    @Override
    public void d0() {
        super.d0();
        // Z0 is a hook for subclasses that runs after super.d0(); it is empty here.
        Z0();
    }

    public void Z0() {
    }
}

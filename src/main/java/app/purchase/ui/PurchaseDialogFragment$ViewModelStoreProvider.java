package app.purchase.ui;

import androidx.activity.ComponentActivity;

import f.s.g0;

import l.n.a.a;

/** PurchaseDialogFragment's ViewModelStoreProvider. */
public final class PurchaseDialogFragment$ViewModelStoreProvider extends l.n.b.h_2 implements a<g0> {
    /** PurchaseDialogFragment. */
    public final f.p.d.e_2 fragment;

    @Override
    public Object a() {
        // Supplies the hosting activity's store, so MainViewModel is shared with the activity
        // rather than scoped to this fragment.
        ComponentActivity activity = fragment.E0();
        g0 viewModelStore = activity.o();
        return viewModelStore;
    }

    public PurchaseDialogFragment$ViewModelStoreProvider(f.p.d.e_2 fragment) {
        super(0);
        this.fragment = fragment;
    }
}

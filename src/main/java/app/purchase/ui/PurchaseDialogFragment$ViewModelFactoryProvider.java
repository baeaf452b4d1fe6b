package app.purchase.ui;

import androidx.activity.ComponentActivity;

import f.s.c0;

import l.n.a.a;

/** PurchaseDialogFragment's ViewModelFactoryProvider. */
public final class PurchaseDialogFragment$ViewModelFactoryProvider extends l.n.b.h_2 implements a<c0> {
    /** PurchaseDialogFragment. */
    public final f.p.d.e_2 fragment;

    @Override
    public Object a() {
        // Supplies the hosting activity's factory, so MainViewModel is created the same way the
        // activity creates it.
        ComponentActivity activity = fragment.E0();
        c0 factory = activity.m();
        return factory;
    }

    public PurchaseDialogFragment$ViewModelFactoryProvider(f.p.d.e_2 fragment) {
        super(0);
        this.fragment = fragment;
    }
}

package app.model;

import f.l.h_2;
import f.s.q;

import l.n.b.g_2;

/**
 * Live data that is set again whenever a property of its observable value changes.
 */
public final class ConfigLiveData<T extends f.l.a> extends q<T> {
    public h_2.a observer;

    public ConfigLiveData() {
        // Any property change sets the same value again, so observers of this live data fire even
        // though the object was not replaced.
        this.observer = new h_2.a() {
            @Override
            public void c(h_2 sender, int propId) {
                g_2.e(sender, "sender");
                ConfigLiveData<T> liveData = ConfigLiveData.this;
                liveData.i(liveData.d());
            }
        };
    }

    @Override
    public void i(T it) {
        super.i(it);
        // A null value cannot be set, because the observer is registered on it.
        g_2.c(it);
        it.a(this.observer);
    }

}

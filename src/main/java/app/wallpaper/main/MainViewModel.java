package app.wallpaper.main;

import android.app.Application;
import android.content.SharedPreferences;

import f.s.a;

/**
 * Holds preferences taken from the application context. checkout is never set here, so getCheckout
 * returns null until a caller assigns it.
 */
public final class MainViewModel extends a {
    public o.b.a.a.a checkout;
    public final SharedPreferences preferences;

    public MainViewModel(Application application) {
        super(application);
        SharedPreferences sharedPreferences = f.w.a.a(application.getApplicationContext());
        this.preferences = sharedPreferences;
    }

    public final o.b.a.a.a getCheckout() {
        o.b.a.a.a currentCheckout = this.checkout;
        return currentCheckout;
    }
}

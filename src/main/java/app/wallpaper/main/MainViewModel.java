/*
 * View model that reads the app's default shared preferences once at construction, from the
 * application context, and holds a checkout handle that stays null until a caller assigns the
 * public field.
 */
package app.wallpaper.main;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;

public final class MainViewModel extends AndroidViewModel {
    public org.solovyev.android.checkout.ActivityCheckout checkout;
    public final SharedPreferences preferences;

    public MainViewModel(Application application) {
        super(application);
        SharedPreferences sharedPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(application.getApplicationContext());
        this.preferences = sharedPreferences;
    }

    /**
     * Returns the field as it is, null if never assigned.
     */
    public final org.solovyev.android.checkout.ActivityCheckout getCheckout() {
        org.solovyev.android.checkout.ActivityCheckout currentCheckout = this.checkout;
        return currentCheckout;
    }
}

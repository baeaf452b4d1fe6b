package app.billing;

import android.content.SharedPreferences;

import app.model.PurchaseType;

import f.s.q;

import h.c.b.c.f0.h_2;

import java.util.Calendar;
import java.util.Map;

import l.c;
import l.n.b.g_2;

public final class RewardStore {
    public static final RewardStore INSTANCE = new RewardStore();
    public static final RewardStore companion = null;

    public boolean dirty;
    /**
     * The state live data is created on first access through StoreInitializer.
     */
    public final c lazyState;

    public final q<Map<PurchaseType, Object>> getStateLiveData() {
        return (q<Map<PurchaseType, Object>>) this.lazyState.getValue();
    }

    public RewardStore() {
        this.lazyState = new l.g_2<Object>(StoreInitializer.INSTANCE, (Object) null, 2);
    }

    public final void loadRewardState(SharedPreferences sharedPrefs, boolean notifyOnUpdate) {
        g_2.e(sharedPrefs, "sharedPrefs");
        // A missing preference reads as 0, which lies before the current time, so the reward
        // counts as inactive.
        long rewardUntil = sharedPrefs.getLong("Pref.RewardUntil", 0);
        Calendar calendar = Calendar.getInstance();
        g_2.d(calendar, "Calendar.getInstance()");
        // The end time is inclusive: a stored value equal to the current millisecond still counts
        // as active. The end time itself is stored as the REWARDED value.
        boolean rewardActive = rewardUntil >= calendar.getTimeInMillis();
        if(rewardActive) {
            Map<PurchaseType, Object> map = this.getStateLiveData().d();
            if(map != null) {
                map.put(PurchaseType.REWARDED, rewardUntil);
            }
        }else{
            Map<PurchaseType, Object> map = this.getStateLiveData().d();
            if(map != null) {
                map.remove(PurchaseType.REWARDED);
            }
        }

        // The map is changed in place; the call below runs only on request.
        if (notifyOnUpdate) {
            h_2.I(this.getStateLiveData());
        }
    }

}

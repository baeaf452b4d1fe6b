/*
 * Owns one lazily created LiveData whose value is a PurchaseType-keyed map shared by the billing
 * classes. loadRewardState sets or clears the REWARDED entry from an expiry time kept in
 * preferences, while PurchaseQueryListener handles the IAP entry. Both change the map in place and
 * publish it only when asked, so callers decide when observers run.
 */
package app.billing;

import android.content.SharedPreferences;

import app.model.PurchaseType;

import androidx.lifecycle.MutableLiveData;


import java.util.Calendar;
import java.util.Map;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class RewardStore {
    public static final RewardStore INSTANCE = new RewardStore();
    public static final RewardStore companion = null;
    /** The same store under the names the purchase and ad classes read. */
    public static final RewardStore instance = INSTANCE;
    public static final RewardStore manager = INSTANCE;

    /**
     * Cleared by PurchaseQueryListener after each inventory load; nothing shown here sets it.
     */
    public boolean dirty;
    public final Lazy<MutableLiveData<Map<PurchaseType, Object>>> lazyState;

    public final MutableLiveData<Map<PurchaseType, Object>> getStateLiveData() {
        return this.lazyState.getValue();
    }

    public RewardStore() {
        // StoreInitializer runs on the first getStateLiveData call, which creates the LiveData and
        // its empty map.
        this.lazyState = kotlin.LazyKt.lazy(StoreInitializer.INSTANCE);
    }

    public final void loadRewardState(SharedPreferences sharedPrefs, boolean notifyOnUpdate) {
        Intrinsics.checkNotNullParameter(sharedPrefs, "sharedPrefs");
        // A missing key reads as 0, which is below the current time, so the reward counts as
        // inactive.
        long rewardUntil = sharedPrefs.getLong("Pref.RewardUntil", 0);
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "Calendar.getInstance()");
        // The reward stays active through the exact expiry millisecond; for example, an expiry
        // 5000 ms ahead stores that Long under REWARDED.
        boolean rewardActive = rewardUntil >= calendar.getTimeInMillis();
        if(rewardActive) {
            Map<PurchaseType, Object> map = this.getStateLiveData().getValue();
            if(map != null) {
                map.put(PurchaseType.REWARDED, rewardUntil);
            }
        }else{
            Map<PurchaseType, Object> map = this.getStateLiveData().getValue();
            if(map != null) {
                map.remove(PurchaseType.REWARDED);
            }
        }

        if (notifyOnUpdate) {
            this.getStateLiveData().setValue(this.getStateLiveData().getValue());
        }
    }

}

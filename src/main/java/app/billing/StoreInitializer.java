/*
 * Builds the first value of RewardStore's lazy state: a MutableLiveData already holding an empty
 * EnumMap keyed by PurchaseType, so the map read from it is not null before any load.
 */
package app.billing;

import app.model.PurchaseType;

import androidx.lifecycle.MutableLiveData;

import java.util.EnumMap;
import java.util.Map;

import kotlin.jvm.internal.Lambda;

public final class StoreInitializer extends Lambda<MutableLiveData<Map<PurchaseType, Object>>> implements kotlin.jvm.functions.Function0<MutableLiveData<Map<PurchaseType, Object>>> {
    public static final StoreInitializer INSTANCE = new StoreInitializer();

    @Override
    public MutableLiveData<Map<PurchaseType, Object>> invoke() {
        MutableLiveData<Map<PurchaseType, Object>> liveData = new MutableLiveData<>();
        // setValue must run on the main thread, so the first getStateLiveData call must happen
        // there too.
        liveData.setValue(new EnumMap<>(PurchaseType.class));
        return liveData;
    }

    public StoreInitializer() {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
    }
}

package app.billing;

import app.model.PurchaseType;

import f.s.q;

import java.util.EnumMap;
import java.util.Map;

import l.n.b.h_2;

public final class StoreInitializer extends h_2 implements l.n.a.a<q<Map<PurchaseType, Object>>> {
    public static final StoreInitializer INSTANCE = new StoreInitializer();

    @Override
    public q<Map<PurchaseType, Object>> a() {
        q liveData = new q();
        liveData.i(new EnumMap(PurchaseType.class));
        return liveData;
    }

    public StoreInitializer() {
        super(0);
    }
}

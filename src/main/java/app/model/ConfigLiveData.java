/*
 * LiveData for a data-binding observable that republishes its value on every property change. Each
 * setValue registers the shared callback on the new value. That callback sets the same value
 * again, so any notifyPropertyChanged on the held object, whatever its id, reaches LiveData
 * observers.
 */
package app.model;

import androidx.databinding.Observable;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

/**
 * Live data that is set again whenever a property of its observable value changes.
 */
public final class ConfigLiveData<T extends androidx.databinding.BaseObservable> extends MutableLiveData<T> {
    public Observable.OnPropertyChangedCallback observer;

    public ConfigLiveData() {
        this.observer = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propId) {
                Intrinsics.checkNotNullParameter(sender, "sender");
                ConfigLiveData<T> liveData = ConfigLiveData.this;
                liveData.setValue(liveData.getValue());
            }
        };
    }

    @Override
    public void setValue(T it) {
        super.setValue(it);
        // A null value is rejected here with an exception, after the superclass has already stored
        // it.
        Intrinsics.checkNotNull(it);
        it.addOnPropertyChangedCallback(this.observer);
    }

}

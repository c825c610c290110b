/*
 * Holds the subscription screen's observable state: five LiveData streams for subscriptions,
 * purchase, error, loading and events, plus the AtlasHostApi it was built with. Each stream is
 * created once in the constructor and stored in two fields, one prefixed with mutable and one
 * plain. Both fields refer to the same object, so a value set through either one reaches observers
 * of both.
 */
package app.settings;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.api.AtlasHostApi;
import intrinsics.KotlinIntrinsics;

public final class SubscriptionViewModel extends ViewModel {
    public final AtlasHostApi api;

    public final MutableLiveData mutableSubscriptions;

    public final MutableLiveData mutablePurchase;

    public final MutableLiveData mutableError;

    public final MutableLiveData mutableLoading;

    public final MutableLiveData mutableEvent;

    public final MutableLiveData subscriptions;
    public final MutableLiveData purchase;
    public final MutableLiveData error;
    public final MutableLiveData loading;
    public final MutableLiveData event;

    public SubscriptionViewModel(AtlasHostApi api) {
        // api must be non-null; construction throws otherwise.
        KotlinIntrinsics.checkNotNullParameter(api, "api");
        this.api = api;
        MutableLiveData mutableLiveData = new MutableLiveData();
        mutableSubscriptions = mutableLiveData;
        this.subscriptions = mutableLiveData;
        MutableLiveData mutableLiveData2 = new MutableLiveData();
        mutablePurchase = mutableLiveData2;
        this.purchase = mutableLiveData2;
        MutableLiveData mutableLiveData3 = new MutableLiveData();
        mutableError = mutableLiveData3;
        this.error = mutableLiveData3;
        MutableLiveData mutableLiveData4 = new MutableLiveData();
        mutableLoading = mutableLiveData4;
        this.loading = mutableLiveData4;
        MutableLiveData mutableLiveData5 = new MutableLiveData();
        mutableEvent = mutableLiveData5;
        this.event = mutableLiveData5;
    }
}

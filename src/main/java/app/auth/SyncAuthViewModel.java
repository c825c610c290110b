/*
 * Holds the state for the sync sign-in screen: the settings and API it was given, a stateFlow that
 * the submit handler reads its email blacklist from, and pairs of MutableLiveData fields. Each
 * pair is one instance under two names, so a value set through the Event-named field is what
 * observers of the Live-named field see. The coroutines that SyncAuthHandler starts post to these
 * LiveData, and the three getters give the password-reset path its own names for three of them.
 */
package app.auth;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.api.AtlasApi;

import app.settings2.Defaults;
import app.settings2.SettingsPrefs;

import app.ui.DecorViewListener;

public final class SyncAuthViewModel extends ViewModel {

    /**
     * Created and configured in the constructor before it is assigned here; SyncAuthHandler reads
     * the "email_black_list" key from it on each submit.
     */
    public final q9.a_2 stateFlow;
    public final AtlasApi api;

    public final MutableLiveData registerState;
    public final MutableLiveData registerStateLive;

    public final MutableLiveData authState;
    public final MutableLiveData authStateLive;

    public final MutableLiveData messageEvent;
    public final MutableLiveData messageLive;
    public final SettingsPrefs prefs;

    public final MutableLiveData loadingEvent;
    public final MutableLiveData loadingLive;

    public final MutableLiveData syncEvent;
    public final MutableLiveData syncEventLive;

    public final MutableLiveData progressEvent;
    public final MutableLiveData progressLive;

    public final MutableLiveData errorEvent;
    public final MutableLiveData errorLive;

    public final MutableLiveData doneEvent;
    public final MutableLiveData doneLive;

    public final MutableLiveData resultEvent;
    public final MutableLiveData resultLive;

    public SyncAuthViewModel(SettingsPrefs prefs, AtlasApi api, m2.c_2 extra) {
        super();
        this.prefs = prefs;
        this.api = api;
        // Every LiveData starts without a value, so observers receive nothing until the first
        // post.
        MutableLiveData mutableLiveData = new MutableLiveData();
        registerState = mutableLiveData;
        registerStateLive = mutableLiveData;
        MutableLiveData mutableLiveData2 = new MutableLiveData();
        authState = mutableLiveData2;
        authStateLive = mutableLiveData2;
        MutableLiveData mutableLiveData3 = new MutableLiveData();
        messageEvent = mutableLiveData3;
        messageLive = mutableLiveData3;
        MutableLiveData mutableLiveData5 = new MutableLiveData();
        loadingEvent = mutableLiveData5;
        loadingLive = mutableLiveData5;
        MutableLiveData mutableLiveData6 = new MutableLiveData();
        syncEvent = mutableLiveData6;
        syncEventLive = mutableLiveData6;
        MutableLiveData mutableLiveData7 = new MutableLiveData();
        progressEvent = mutableLiveData7;
        progressLive = mutableLiveData7;
        MutableLiveData mutableLiveData8 = new MutableLiveData();
        errorEvent = mutableLiveData8;
        errorLive = mutableLiveData8;
        MutableLiveData mutableLiveData9 = new MutableLiveData();
        doneEvent = mutableLiveData9;
        doneLive = mutableLiveData9;
        MutableLiveData mutableLiveData10 = new MutableLiveData();
        resultEvent = mutableLiveData10;
        resultLive = mutableLiveData10;
        // The flow is given Defaults.CACHE_CONFIG and a DecorViewListener built from the flow
        // itself and 2, and only then is it stored in stateFlow.
        q9.a_2 directFlow = ma.d_2.u();
        directFlow.e(Defaults.CACHE_CONFIG);
        directFlow.f().k(new DecorViewListener(directFlow, 2));
        stateFlow = directFlow;
    }

    // The password-reset path's events, named as PasswordResetCoroutine posts them: each is the
    // LiveData that SyncAuthActivity observes for that step (2 unlocks the form, 3 shows the
    // message, 4 switches to the password stage).
    public final MutableLiveData getResetLoadingEvent() {
        // Returns messageEvent, the same instance as messageLive.
        return messageEvent;
    }

    public final MutableLiveData getResetMessageEvent() {
        // Returns progressEvent, the same instance as progressLive.
        return progressEvent;
    }

    public final MutableLiveData getResetDoneEvent() {
        // Returns syncEvent, the same instance as syncEventLive.
        return syncEvent;
    }
}

/*
 * Holds the list screen's observable state: six MutableLiveData pairs and five LiveEvent streams,
 * all created in the constructor alongside the UseCase source.
 */
package app.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.reminder.reschedule.UseCase;
import events.LiveEvent;

public final class ListViewModel extends ViewModel {
    public final LiveEvent clickEvent;
    /**
     * Each underscore field and its plain twin point at the same MutableLiveData, so a value set
     * through either reaches observers of both.
     */
    public final MutableLiveData _count;
    public final MutableLiveData count;
    public final LiveEvent dialogEvent;
    public final MutableLiveData _empty;
    public final MutableLiveData empty;
    public final MutableLiveData _error;
    public final MutableLiveData error;
    public final MutableLiveData _loading;
    public final MutableLiveData loading;
    public final MutableLiveData _message;
    public final MutableLiveData message;
    public final LiveEvent navEvent;
    public final LiveEvent refreshEvent;
    public final LiveEvent snackEvent;
    public final UseCase source;
    public final MutableLiveData _sync;
    public final MutableLiveData sync;

    /**
     * No initial values are set, so each MutableLiveData starts empty and its observers get
     * nothing until a value is set or posted.
     */
    public ListViewModel(UseCase useCase) {
        this.source = useCase;
        MutableLiveData loadingData = new MutableLiveData();
        this._loading = loadingData;
        this.loading = loadingData;
        MutableLiveData errorData = new MutableLiveData();
        this._error = errorData;
        this.error = errorData;
        MutableLiveData syncData = new MutableLiveData();
        this._sync = syncData;
        this.sync = syncData;
        MutableLiveData emptyData = new MutableLiveData();
        this._empty = emptyData;
        this.empty = emptyData;
        MutableLiveData countData = new MutableLiveData();
        this._count = countData;
        this.count = countData;
        MutableLiveData messageData = new MutableLiveData();
        this._message = messageData;
        this.message = messageData;
        // These five streams have no underscore twins; callers publish to them directly.
        this.clickEvent = new LiveEvent();
        this.snackEvent = new LiveEvent();
        this.dialogEvent = new LiveEvent();
        this.navEvent = new LiveEvent();
        this.refreshEvent = new LiveEvent();
    }
}

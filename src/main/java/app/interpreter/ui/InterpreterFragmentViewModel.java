/*
 * Holds the interpreter screen's state: vendor results, the lock flag, the name filter and the
 * selected interpreter. Each vendor stream pairs a writable ObservableVariable with a read-only
 * view from readonly(). Consumers in this package write through the Var field, while observers
 * read the paired value. vendorApi, meetingInfo and uiManager are public and start null, so
 * callers set them from outside. Without a vendorApi, the language fetch here publishes only Idle
 * and sends no request.
 */
package app.interpreter.ui;

import android.annotation.SuppressLint;
import android.util.Log;

import app.meeting2.MeetingApi;
import app.camera.control.MeetingSession;
import meetme.roster.RosterItemModel;
import app.util.Result;
import com.ralnoren.rxextensions.ObservableValue;
import com.ralnoren.rxextensions.ObservableVariable;
import com.pelrarex.Base.rest.model.meeting.vendor.VendorDetailsResponse;
import com.pelrarex.Base.rest.model.meeting.vendor.VendorLanguageResponse;
import com.pelrarex.Base.rest.model.meeting.vendor.VendorResponse;
import com.pelrarex.Base.rest.model.meeting.vendor.VendorStatusResponse;
import com.pelrarex.Base.services.model.MeetingInfo;

import java.util.List;

@SuppressLint({"LogNotTimber"})
public final class InterpreterFragmentViewModel extends androidx.lifecycle.ViewModel {

    // Writable side of each pair. The read-only field declared after it is the view observers use.
    public final ObservableVariable<Result<List<VendorLanguageResponse>>> vendorLanguagesVar;
    public final ObservableValue<Result<List<VendorLanguageResponse>>> vendorLanguages;
    public final ObservableVariable<Result<VendorDetailsResponse>> vendorDetailsVar;
    public final ObservableValue<Result<VendorDetailsResponse>> vendorDetails;
    public final ObservableVariable<Result<VendorStatusResponse>> vendorStatusVar;
    public final ObservableValue<Result<VendorStatusResponse>> vendorStatus;
    public final ObservableVariable<Boolean> meetingLockVar;
    public final ObservableValue<Boolean> meetingLock;
    // Compared with each roster entry's first and last name by InterpreterFoundConsumer and
    // onRosterMoved. A null or blank value disables matching in both.
    public String interpreterFilter;
    public boolean meetingLocked;
    public Boolean lockEnabled;
    public InterpreterUiManager uiManager;

    public InterpreterState interpreterState;

    public String vendorCode;
    public String interpreterName;
    // Set to true together with selectedInterpreter by InterpreterFoundConsumer. Both are cleared
    // together by InterpreterUiManager.onRosterMoved when no participant matches any more.
    public boolean interpreterFound;
    public RosterItemModel selectedInterpreter;
    // Passed to the status request by VendorStatusPoller. A null or blank value makes every poll
    // tick do nothing.
    public String interpreterKey;
    public MeetingSession meetingState;
    public MeetingApi vendorApi;
    public MeetingInfo meetingInfo;
    public List<? extends VendorResponse> vendors;

    public InterpreterFragmentViewModel() {
        // The same Boolean seeds both lockEnabled and the meetingLock stream, so both start false.
        Boolean initialLock = Boolean.valueOf(false);
        this.lockEnabled = initialLock;
        this.interpreterState = InterpreterState.Idle.INSTANCE;
        // All three vendor streams start at Result.Loading until a fetch replaces that value.
        ObservableVariable<Result<List<VendorLanguageResponse>>> languagesVar = new ObservableVariable<>(Result.Loading.INSTANCE, false, 2, null);
        this.vendorLanguagesVar = languagesVar;
        this.vendorLanguages = languagesVar.readonly();
        ObservableVariable<Result<VendorDetailsResponse>> detailsVar = new ObservableVariable<>(Result.Loading.INSTANCE, false, 2, null);
        this.vendorDetailsVar = detailsVar;
        this.vendorDetails = detailsVar.readonly();
        ObservableVariable<Result<VendorStatusResponse>> statusVar = new ObservableVariable<>(Result.Loading.INSTANCE, false, 2, null);
        this.vendorStatusVar = statusVar;
        this.vendorStatus = statusVar.readonly();
        ObservableVariable<Boolean> lockVar = new ObservableVariable<>(initialLock, false, 2, null);
        this.meetingLockVar = lockVar;
        this.meetingLock = lockVar.readonly();
    }

    public final void fetchVendorLanguages(io.reactivex.rxjava3.disposables.CompositeDisposable compositeDisposable, String vendorId) {
        // Moves the stream from Loading to Idle before any request. If vendorApi is null nothing
        // more happens, and observers stay at Idle.
        this.vendorLanguagesVar.setValue(Result.Idle.INSTANCE);
        MeetingApi api = this.vendorApi;
        io.reactivex.rxjava3.core.Single<List<VendorLanguageResponse>> vendorLanguagesSingle = null;
        if (api != null) {
            MeetingInfo localInfo = this.meetingInfo;

            String uriId = null;
            if (localInfo != null) {
                // A null meetingInfo passes a null URI to getVendorLanguages rather than skipping
                // the call.
                uriId = localInfo.getMeetingUri();
            }

            vendorLanguagesSingle = api.getVendorLanguages(uriId, vendorId);
        }
        if (vendorLanguagesSingle != null) {
            // The request runs on the io scheduler and delivers on the main thread, so the
            // setValue calls below run on the UI thread. Adding the subscription to the caller's
            // container lets the caller cancel it.
            compositeDisposable.add(vendorLanguagesSingle.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.rxjava3.functions.Consumer() {
                        @Override
                        public void accept(Object t) {
                            List languages = (List) t;
                            InterpreterFragmentViewModel.this.vendorLanguagesVar.setValue(new Result.Success<>(languages));
                        }
                    }, new io.reactivex.rxjava3.functions.Consumer() {
                        @Override
                        public void accept(Object t) {
                            Throwable error = (Throwable) t;
                            // The log falls back to a fixed text, but the Result.Error built below
                            // keeps the raw message, which may be null.
                            String message = error == null ? null : error.getMessage();
                            if (message == null) {
                                message = "Error in fetchVendorLanguageList";
                            }
                            Log.i("InterpreterFragmentViewModel", message);
                            InterpreterFragmentViewModel.this.vendorLanguagesVar.setValue(new Result.Error(error == null ? null : error.getMessage(), error));
                        }
                    }));
        }
    }


    // Maps a status string to a state. "queued" and any unrecognised value both become Idle, and
    // matching is case-sensitive, so "Joining" is Idle. A null status throws NullPointerException,
    // because a String switch calls hashCode.
    public final void updateInterpreterState(String status) {
        InterpreterState state;
        switch (status) {
            case "queued":
                state = InterpreterState.Idle.INSTANCE;
                break;
            case "joining":
                state = InterpreterState.StatusState.Joining.INSTANCE;
                break;
            case "unavailable":
                state = InterpreterState.StatusState.Unavailable.INSTANCE;
                break;
            case "cancelled":
                state = InterpreterState.StatusState.Cancelled.INSTANCE;
                break;
            case "unknown":
                state = InterpreterState.StatusState.Unknown.INSTANCE;
                break;
            default:
                state = InterpreterState.Idle.INSTANCE;
                break;
        }
        this.interpreterState = state;
    }


}

/*
 * Holds the state of a telehealth screen as a writable ObservableVariable for each observed value,
 * each exposed to readers through a read-only view made in the constructor, plus plain fields for
 * meeting, query and UI state. Asset lists arrive through videosVariable and documentsVariable,
 * which AssetsSplitConsumer fills. PDF downloads go through the DamTokenManager, whose
 * downloadResult is shared as tokenResult. The query methods copy the current query into
 * lastQuery, then clear the query and the search text. isAssetsLoaded, isLocalPreview and
 * isFormSubmitted each read a single state field.
 */
package app.media.list;

import com.ralnoren.rxextensions.ObservableValue;
import com.ralnoren.rxextensions.ObservableVariable;
import com.pelrarex.Base.rest.model.dam.AssetsItem;
import com.pelrarex.Base.services.model.MeetingInfo;
import com.pelrarex.Base.services.model.MeetingInitParams;

import app.camera.control.MeetingSession;
import app.dam.DamTokenManager;
import app.meeting.controls.MeetingLeaveController;
import app.meeting.event.SocketClientBase;
import app.meeting.overlay.BannerState;
import app.meeting.overlay.MeetingUiState;
import app.meeting.overlay.PanelState;
import app.meeting.overlay.RemoteVideoState;
import app.meeting.overlay.SelfViewState;
import app.util.Result;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import app.dam.FileDownloadCallback;
import app.dam.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.ViewModel;

public final class TeleHealthViewModel extends ViewModel {
    public String assetFilter;
    public BannerState contentState;
    public final DamTokenManager damTokenManager;
    public final ObservableValue<List<AssetsItem>> documents;
    public final PublishSubject<Integer> refreshRequests;
    public final ObservableValue<Boolean> controlsVisible;
    public final ObservableVariable<Boolean> controlsVisibleVariable;
    public final ObservableValue<Boolean> error;
    public final ObservableVariable<Boolean> errorVariable;
    public final ObservableValue<Boolean> loading;
    public final ObservableVariable<Boolean> loadingVariable;
    public final ObservableValue<PanelState> pendingState;
    public final ObservableVariable<PanelState> pendingStateVariable;
    public final ObservableValue<PanelState> stateReadonly;
    public final ObservableVariable<PanelState> stateVariable;
    public ObservableValue<String> primaryText;
    public ObservableValue<String> secondaryText;
    public MeetingUiState playbackState;
    public RemoteVideoState viewMode;
    public final ObservableValue<Result<File>> tokenResult;
    public final ObservableValue<List<AssetsItem>> videos;
    /**
     * Both lists start empty. AssetsSplitConsumer replaces them with new sorted lists instead of
     * changing them in place, and readers see the new lists through videos and documents.
     */
    public final ObservableVariable<List<AssetsItem>> videosVariable, documentsVariable;
    public String title;
    public boolean started;
    public boolean fullScreen;
    public long joinTime;
    public String passcode;
    public MeetingInfo meetingInfo;
    public MeetingSession meetingSession;
    public MeetingInitParams meetingInitParams;
    public SelfViewState selfViewState;
    public String query;
    /**
     * Holds the query as it was just before commitQuery cleared it; starts empty.
     */
    public String lastQuery;
    public MeetingLeaveController leaveController;
    public String meetingId;
    public String searchText;
    // Concern text given in advance for the visit; prefills the check-in.
    public String hostName;
    public SocketClientBase socketClient;
    public boolean completed;
    /** The screen the telehealth landing shows; the meeting screen moves it to the waiting room. */
    public app.meeting.telehealth.TeleHealthScreen screenState = app.meeting.telehealth.TeleHealthScreen.Landing.INSTANCE;
    /** The camera was off when the patient was moved to the waiting room. */
    public boolean videoMuted;
    /** Empty until the check-in's concerns field is edited (ConcernsTextWatcher marks it Edited). */
    public app.meeting.telehealth.FormState formState = app.meeting.telehealth.FormState.Empty.INSTANCE;

    public TeleHealthViewModel(DamTokenManager damTokenManager) {
        super();
        this.damTokenManager = damTokenManager;
        this.assetFilter = "";
        this.selfViewState = SelfViewState.Muted.INSTANCE;
        this.contentState = BannerState.Hidden.INSTANCE;
        this.playbackState = MeetingUiState.IdleState.INSTANCE;
        this.viewMode = RemoteVideoState.HiddenState.INSTANCE;
        this.title = "";
        this.query = "";
        this.searchText = "";
        this.lastQuery = "";
        this.refreshRequests = PublishSubject.create();
        // The panel state and the pending panel state start from the same Hidden value.
        PanelState initialState = PanelState.Hidden.INSTANCE;
        this.stateVariable = new ObservableVariable<PanelState>(initialState, true);
        this.videosVariable = new ObservableVariable<>(new ArrayList(), false);
        this.videos = this.videosVariable.readonly();
        this.documentsVariable = new ObservableVariable<>(new ArrayList(), false);
        this.documents = this.documentsVariable.readonly();
        this.stateReadonly = this.stateVariable.readonly();
        this.pendingStateVariable = new ObservableVariable<PanelState>(initialState, true);
        this.pendingState = this.pendingStateVariable.readonly();
        this.controlsVisibleVariable = new ObservableVariable<>(Boolean.TRUE, true);
        this.loadingVariable = new ObservableVariable<>(Boolean.FALSE, false);
        this.loading = this.loadingVariable.readonly();
        this.controlsVisible = this.controlsVisibleVariable.readonly();
        this.errorVariable = new ObservableVariable<>(Boolean.FALSE, false, 2, null);
        this.error = this.errorVariable.readonly();
        // No new stream is made here: tokenResult is the manager's own downloadResult, so this
        // model sees whatever the manager publishes there.
        this.tokenResult = damTokenManager.downloadResult;
    }

    // Clears the query once it holds any text
    public final void normalizeQuery() {
        String query = this.query;
        // Null and blank values such as "   " are left unchanged; only text with a non-space
        // character is replaced by "".
        if (query != null && !kotlin.text.StringsKt.isBlank(query)) {
            this.query = "";
        }
    }

    // Clears the search text once it holds any text
    public final void normalizeSearchText() {
        String searchText = this.searchText;
        if (searchText != null && !kotlin.text.StringsKt.isBlank(searchText)) {
            this.searchText = "";
        }
    }

    public final boolean isAssetsLoaded() {
        // True for VisibleState or DisabledState only. The constructor sets HiddenState, so a new
        // model answers false.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.viewMode, RemoteVideoState.VisibleState.INSTANCE) || kotlin.jvm.internal.Intrinsics.areEqual(this.viewMode, RemoteVideoState.DisabledState.INSTANCE);
    }

    /**
     * lastQuery must be copied before normalizeQuery clears query. Example: query "flu" gives
     * lastQuery "flu" and query "", and the search text is also cleared if it is not blank. Query
     * "  " stays "  ", and lastQuery becomes "  " too.
     */
    public final void commitQuery() {
        this.lastQuery = this.query;
        normalizeQuery();
        normalizeSearchText();
    }

    // Before a meeting session exists, the camera and microphone are previewed locally.
    public final boolean isLocalPreview() {
        // True until a MeetingSession is assigned; setting the field back to null makes it true
        // again.
        return this.meetingSession == null;
    }

    // Downloads the document at url into file. The outcome reaches tokenResult through the token
    // manager's download state, set on the main thread.
    public final void downloadPdf(CompositeDisposable disposables, String url, File file) {
        // The request is subscribed on the io scheduler, and FileDownloader maps the response body
        // with the manager and the target file before the switch to the main thread. Only the
        // result callback and the error handler run on the main thread. The subscription joins the
        // caller's CompositeDisposable, so disposing that composite stops the download. Every
        // error becomes the same Result.Error with the message "pdf error".
        disposables.add(damTokenManager.meetingService.downloadPdf(url)
                .subscribeOn(Schedulers.io())
                .map(new FileDownloader<okhttp3.ResponseBody, Boolean>(damTokenManager, file))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FileDownloadCallback<Boolean>(damTokenManager, file),
                        e -> damTokenManager.downloadState.setValue(new Result.Error("pdf error", null))));
    }

    /** The check-in counts as submitted once the self view is collapsed; its back button then keeps page 1. */
    public final boolean isFormSubmitted() {
        // Only Collapsed counts. The constructor starts from Muted, so a new model answers false.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.selfViewState, SelfViewState.Collapsed.INSTANCE);
    }

    /** Keeps the partly filled check-in for editing, as the check-in back button does. */
    public final void saveForm() {
        // Same effect as commitQuery: the query is saved to lastQuery, then the query and the
        // search text are cleared when they are not blank.
        commitQuery();
    }

    public final void setControlsVisible(boolean visible) {
        // Readers of controlsVisible receive the new value.
        this.controlsVisibleVariable.setValue(Boolean.valueOf(visible));
    }

}

/*
 * Holds the observable state of DAM asset work: a download result, an asset URL result and the
 * accumulated asset list. Each is written through an ObservableVariable and exposed through a
 * read-only view. Request handlers such as AssetsPageHandler, AssetUrlHandler and
 * FileDownloadCallback write into these variables, and fetchAssets starts the paged asset fetch.
 */
package app.dam;

import com.ralnoren.rxextensions.ObservableValue;
import com.ralnoren.rxextensions.ObservableVariable;
import com.pelrarex.Base.rest.model.dam.AssetsItem;

import app.meeting2.MeetingApi;
import app.util.Result;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

public final class DamTokenManager {
    /**
     * Last DAM token, stored by TokenMapper before it requests assets.
     */
    public String token;
    public final MeetingApi meetingService;
    public final ObservableVariable<Result<File>> downloadState;
    public final ObservableVariable<Result<String>> assetUrlState;
    public final ObservableValue<Result<File>> downloadResult;
    public final ObservableValue<Result<String>> assetUrl;
    public ObservableVariable<List<AssetsItem>> assetsVariable;
    public ObservableValue<List<AssetsItem>> assetsObservable;
    public List<AssetsItem> assetItems;

    public DamTokenManager(MeetingApi meetingService) {
        Intrinsics.checkParameterIsNotNull(meetingService, "meetingService");
        this.meetingService = meetingService;
        Result.Loading loading = Result.Loading.INSTANCE;
        this.downloadState = new ObservableVariable<>(loading, false, 2, null);
        // Both results start as Loading until a handler publishes a Success or an Error.
        this.assetUrlState = new ObservableVariable<>(loading, false, 2, null);
        this.downloadResult = this.downloadState.readonly();
        this.assetUrl = this.assetUrlState.readonly();
        ArrayList<AssetsItem> list = new ArrayList<>();
        // assetsVariable starts with its own empty list; after the first page it holds assetItems,
        // the list that later pages are appended to.
        this.assetsObservable = (this.assetsVariable = new ObservableVariable<>(list, false)).readonly();
        this.assetItems = new ArrayList<>();
    }

    public static final void fetchAssets(DamTokenManager manager, DamMeetingDetails details, CompositeDisposable disposables) {
        // The request runs on the io scheduler and its results arrive on the Android main thread;
        // pages go to AssetsPageHandler, which calls back here for the next cursor, while errors
        // are only logged.
        Disposable disposable = manager.meetingService.getDamAssetsForRequest(details)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AssetsPageHandler<>(manager, details, disposables), ErrorLogger.INSTANCE);
        // Adding the subscription to the caller's composite lets disposing that composite cancel
        // the page chain.
        disposables.add(disposable);
    }
}

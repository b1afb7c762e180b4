/*
 * Tick handler for repeated vendor status checks. The value of each accepted item is ignored; it
 * only triggers a status request. The request goes through the view model's vendorApi with the
 * meeting URI, interpreterKey and this poller's fixed vendorKey. Its result reaches
 * vendorStatusVar through VendorStatusConsumer or VendorStatusErrorConsumer. Each request's
 * subscription is added to the shared container, so clearing or disposing that container cancels
 * requests still in flight.
 */
package app.interpreter.ui;

import com.pelrarex.Base.rest.model.meeting.vendor.VendorStatusResponse;
import com.pelrarex.Base.services.model.MeetingInfo;

import app.meeting2.MeetingApi;
import app.util.Result;

/**
 * Each tick requests the status for the selected interpreter and vendor. The tick is skipped, and
 * vendorStatus is left as it is, while interpreterKey or vendorKey is null or StringsKt.isBlank holds for
 * it.
 */
public final class VendorStatusPoller<T> implements io.reactivex.rxjava3.functions.Consumer {
    public final InterpreterFragmentViewModel viewModel;
    public final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    /**
     * Fixed for the life of this poller. interpreterKey, in contrast, is read fresh on each tick,
     * so setting it later starts requests without a new poller.
     */
    public final String vendorKey;

    @Override
    public void accept(Object o1) {
        InterpreterFragmentViewModel localInterpreterFragmentViewModel = this.viewModel;
        io.reactivex.rxjava3.disposables.CompositeDisposable compositeDisposable = this.disposables;
        String localVendorKey = this.vendorKey;
        String key = localInterpreterFragmentViewModel.interpreterKey;
        boolean keyBlank = key == null || kotlin.text.StringsKt.isBlank(key);
        if (!keyBlank) {
            boolean vendorKeyBlank = localVendorKey == null || kotlin.text.StringsKt.isBlank(localVendorKey);
            if (!vendorKeyBlank) {
                // Idle is published before vendorApi is checked. With no API, observers see Idle
                // and no result follows.
                localInterpreterFragmentViewModel.vendorStatusVar.setValue(Result.Idle.INSTANCE);
                MeetingApi localMeetingApi = localInterpreterFragmentViewModel.vendorApi;
                if (localMeetingApi != null) {
                    MeetingInfo localMeetingInfo = localInterpreterFragmentViewModel.meetingInfo;

                    String meetingUri = null;
                    if (localMeetingInfo != null) {
                        meetingUri = localMeetingInfo.getMeetingUri();
                    }
                    // A null meetingInfo sends a null URI rather than skipping the request.
                    io.reactivex.rxjava3.core.Single<VendorStatusResponse> vendorStatusSingle = localMeetingApi.getVendorStatus(meetingUri, localInterpreterFragmentViewModel.interpreterKey, localVendorKey);
                    if (vendorStatusSingle != null) {
                        // Ticks do not wait for earlier requests, so responses can overlap and the
                        // last one to arrive sets vendorStatusVar.
                        compositeDisposable.add(vendorStatusSingle.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new VendorStatusConsumer<>(localInterpreterFragmentViewModel), new VendorStatusErrorConsumer<>(localInterpreterFragmentViewModel)));
                    }
                }
            }
        }
    }

    public VendorStatusPoller(InterpreterFragmentViewModel viewModel, io.reactivex.rxjava3.disposables.CompositeDisposable disposables, String vendorKey) {
        this.viewModel = viewModel;
        this.disposables = disposables;
        this.vendorKey = vendorKey;
    }
}

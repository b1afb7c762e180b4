package app.interpreter.ui;

import com.pelrarex.Base.rest.model.meeting.vendor.VendorStatusResponse;
import com.pelrarex.Base.services.model.MeetingInfo;

import app.meeting2.MeetingApi;
import app.util.Result;

/**
 * Each tick requests the status for the selected interpreter and vendor. The tick is skipped, and
 * vendorStatus is left as it is, while interpreterKey or vendorKey is null or v.o.f.m holds for
 * it.
 */
public final class VendorStatusPoller<T> implements s.b.m.d.f {
    public final InterpreterFragmentViewModel viewModel;
    public final s.b.m.c.a disposables;
    public final String vendorKey;

    @Override
    public void accept(Object o1) {
        InterpreterFragmentViewModel localInterpreterFragmentViewModel = this.viewModel;
        s.b.m.c.a compositeDisposable = this.disposables;
        String localVendorKey = this.vendorKey;
        String key = localInterpreterFragmentViewModel.interpreterKey;
        boolean keyBlank = key == null || v.o.f.m(key);
        if (!keyBlank) {
            boolean vendorKeyBlank = localVendorKey == null || v.o.f.m(localVendorKey);
            if (!vendorKeyBlank) {
                // Idle is set before the API checks. A missing vendorApi or a null Single
                // therefore leaves the status Idle with no request made.
                localInterpreterFragmentViewModel.vendorStatusVar.setValue(Result.Idle.INSTANCE);
                MeetingApi localMeetingApi = localInterpreterFragmentViewModel.vendorApi;
                if (localMeetingApi != null) {
                    MeetingInfo localMeetingInfo = localInterpreterFragmentViewModel.meetingInfo;

                    String meetingUri = null;
                    if (localMeetingInfo != null) {
                        meetingUri = localMeetingInfo.getMeetingUri();
                    }
                    // A missing meetingInfo sends a null meeting URI.
                    s.b.m.b.a0_2<VendorStatusResponse> vendorStatusSingle = localMeetingApi.getVendorStatus(meetingUri, localInterpreterFragmentViewModel.interpreterKey, localVendorKey);
                    if (vendorStatusSingle != null) {
                        s.a.a.a.b.k(compositeDisposable, vendorStatusSingle.h(s.b.m.j.a.c_3).e(s.b.m.a.c.b.a())
                                .f(new VendorStatusConsumer<>(localInterpreterFragmentViewModel), new VendorStatusErrorConsumer<>(localInterpreterFragmentViewModel)));
                    }
                }
            }
        }
    }

    public VendorStatusPoller(InterpreterFragmentViewModel viewModel, s.b.m.c.a disposables, String vendorKey) {
        this.viewModel = viewModel;
        this.disposables = disposables;
        this.vendorKey = vendorKey;
    }
}

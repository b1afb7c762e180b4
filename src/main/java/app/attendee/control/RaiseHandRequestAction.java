/*
 * Completion action for a PromoteRequest. It records a Raise Hand analytics event, sets the
 * presenter's label to sent, shows a short centred toast with a check icon above the text, and
 * marks the state REQUESTED.
 */
package app.attendee.control;

import android.view.Gravity;
import android.widget.Toast;

import com.pelrarex.Base.R;
import com.pelrarex.Base.rest.model.a2m.Participant;
import com.pelrarex.Base.view.ToastInfoView;

import app.analytics.Analytics;
import app.util.text.TextHelper;

public final class RaiseHandRequestAction implements io.reactivex.rxjava3.functions.Action {

    public final PromoteRequest request;

    public RaiseHandRequestAction(PromoteRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        Analytics.trackEvent("Raise Hand");
        TextHelper.setTextFromResource(request.presenter.context, R.string.sent, request.presenter.statusText);
        ToastInfoView
                .showToastInternal(request.presenter.context, request.presenter.context.getString(R.string.req_sent), Toast.LENGTH_SHORT,
                        R.drawable.ic_check, ToastInfoView.IconPosition.TOP, Gravity.CENTER, 0);

        // The state is set last, after the label and toast; this action does not redraw the hand
        // icon or change its enabled flag.
        request.presenter.raiseHandState = Participant.RaiseHandState.REQUESTED;
    }
}

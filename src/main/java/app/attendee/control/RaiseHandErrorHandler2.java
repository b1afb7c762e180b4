/*
 * Error consumer for PromoteRequest's promote call: it resets the presenter's raise-hand state to
 * NONE, puts the raise-hand label back in the status text, shows a short request-failed toast and
 * prints the stack trace.
 */
package app.attendee.control;

import android.content.Context;
import android.widget.TextView;

import com.pelrarex.Base.R;
import com.pelrarex.Base.rest.model.a2m.Participant;
import com.pelrarex.Base.view.ToastInfoView;

import app.util.text.TextHelper;

public final class RaiseHandErrorHandler2 implements io.reactivex.rxjava3.functions.Consumer {
    public final PromoteRequest request;

    public RaiseHandErrorHandler2(PromoteRequest request) {
        this.request = request;
    }

    @Override
    public final void accept(Object obj) {
        PromoteRequest request = this.request;
        Throwable error = (Throwable) obj;
        RaiseHandPresenter presenter = request.presenter;
        // The hand icon's image level is left unchanged here, unlike the ordinal-0 branch of
        // onParticipantRemoved, which updates it along with the state.
        presenter.raiseHandState = Participant.RaiseHandState.NONE;
        TextView statusText = presenter.statusText;
        TextHelper.setTextFromResource(presenter.context, R.string.raise_hand, statusText);
        Context context = request.presenter.context;
        ToastInfoView.show(context, context.getString(R.string.req_failed), android.widget.Toast.LENGTH_SHORT);
        error.printStackTrace();
    }
}

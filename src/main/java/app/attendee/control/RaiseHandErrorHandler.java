/*
 * Error consumer for the PromoteRequestAlt flow. It prints the failure and, for HTTP errors only,
 * sets the presenter's raise-hand state and label from the status code.
 */
package app.attendee.control;

import com.pelrarex.Base.R;
import com.pelrarex.Base.rest.model.a2m.Participant;

import app.util.text.TextHelper;
import retrofit2.HttpException;

public final class RaiseHandErrorHandler implements io.reactivex.rxjava3.functions.Consumer {

    public final PromoteRequestAlt request;

    public RaiseHandErrorHandler(PromoteRequestAlt request) {
        this.request = request;
    }

    @Override
    public final void accept(Object item) {
        final Throwable throwable = (Throwable) item;
        throwable.printStackTrace();
        // A non-HTTP failure is printed and leaves the state and label untouched.
        if (throwable instanceof HttpException) {
            HttpException exception = (HttpException) throwable;
            // A 304 response resets the state to NONE with the raise-hand label; any other HTTP
            // code, e.g. 500, keeps the request as REQUESTED with the sent label.
            if (exception.code() == 304) {
                final RaiseHandPresenter presenter = request.presenter;
                presenter.raiseHandState = Participant.RaiseHandState.NONE;
                TextHelper.setTextFromResource(presenter.context, R.string.raise_hand, presenter.statusText);
            } else {
                final RaiseHandPresenter presenter = request.presenter;
                presenter.raiseHandState = Participant.RaiseHandState.REQUESTED;
                TextHelper.setTextFromResource(presenter.context, R.string.sent, presenter.statusText);
            }
        }
    }
}

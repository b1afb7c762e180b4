/*
 * Wraps each waiting-room status response in Result.Success and publishes it to the view model's
 * status.
 */
package e.a.a.waitingroom;

import app.util.Result;
import com.pelrarex.Base.rest.model.meeting.WaitingRoomStatusResponse;

import io.reactivex.rxjava3.functions.Consumer;

public final class WaitingRoomResponseObserver<T> implements Consumer<WaitingRoomStatusResponse>
{
    public final WaitingRoomViewModel viewModel;

    public WaitingRoomResponseObserver(WaitingRoomViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(WaitingRoomStatusResponse it) {
        WaitingRoomStatusResponse response = it;
        // Observers of statusObservable receive this value, and a null response is wrapped as
        // well.
        this.viewModel.status.setValue(new Result.Success<>(response));
    }
}

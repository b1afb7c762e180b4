/*
 * Publishes each error from the waiting-room stream into the view model's status as Result.Error.
 */
package e.a.a.waitingroom;

import app.util.Result;

import io.reactivex.rxjava3.functions.Consumer;

public final class WaitingRoomErrorObserver<T> implements Consumer<Throwable>
{
    public final WaitingRoomViewModel viewModel;

    public WaitingRoomErrorObserver(WaitingRoomViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Throwable it) {
        Throwable error = it;
        // A null throwable yields an Error with a null message.
        this.viewModel.status.setValue(new Result.Error(error != null ? error.getMessage() : null, error));
    }
}

/*
 * Turns each waiting-room status Result into landing-screen actions. Idle shows the progress
 * dialog, Success and Error hide it and finish the fragment, and Loading does nothing.
 */
package e.a.a.waitingroom;

import android.app.ProgressDialog;

import app.util.Result;
import com.pelrarex.Base.rest.model.meeting.WaitingRoomStatusResponse;
import com.pelrarex.Base.teleHealthLandingScreen.LandingScreenFragment;

import io.reactivex.rxjava3.functions.Consumer;

public final class WaitingRoomStatusObserver<T> implements Consumer<Result<WaitingRoomStatusResponse>>
{
    public final ProgressDialog progressDialog;
    public final LandingScreenFragment fragment;

    public WaitingRoomStatusObserver(LandingScreenFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.progressDialog = dialog;
    }

    @Override
    public final void accept(Result<WaitingRoomStatusResponse> result) {
        Result<WaitingRoomStatusResponse> it = result;
        // Results that arrive while the fragment is not visible are ignored here.
        if (this.fragment.isVisible()) {
            LandingScreenFragment landingFragment = this.fragment;
            ProgressDialog progressDialog = this.progressDialog;
            if (it instanceof Result.Idle) {
                // There is no null check here, so this path requires a dialog.
                progressDialog.show();
            } else if (it instanceof Result.Success) {
                // hide() keeps the dialog for reuse, unlike dismiss().
                progressDialog.hide();
                // The finish result equals isWaitingRoomEnabled, so true or false goes straight to
                // finishWithResult.
                boolean isWaitingRoomEnabled = ((WaitingRoomStatusResponse) ((Result.Success) it).value).isWaitingRoomEnabled();
                if (isWaitingRoomEnabled) {
                    landingFragment.finishWithResult(true);
                } else if (!isWaitingRoomEnabled) {
                    landingFragment.finishWithResult(false);
                }
            } else if (it instanceof Result.Error) {
                progressDialog.hide();
                // An error finishes the fragment the same way as a disabled waiting room.
                landingFragment.finishWithResult(false);
            } else if (it instanceof Result.Loading) {
            }
        }
    }
}

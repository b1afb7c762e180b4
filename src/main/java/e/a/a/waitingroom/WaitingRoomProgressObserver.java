/*
 * Maps each Result from a string stream onto the progress dialog. On success, it also loads the
 * returned string as the logo image on the landing screen.
 */
package e.a.a.waitingroom;

import android.app.ProgressDialog;
import android.widget.ImageView;

import app.util.Result;
import com.pelrarex.Base.R;
import com.pelrarex.Base.teleHealthLandingScreen.LandingScreenFragment;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Objects;

public final class WaitingRoomProgressObserver<T> implements Consumer<Result<String>>
{
    public final ProgressDialog progressDialog;
    public final LandingScreenFragment fragment;

    public WaitingRoomProgressObserver(LandingScreenFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.progressDialog = dialog;
    }

    @Override
    public final void accept(Result<String> result) {
        Result it = result;
        // Each branch checks progressDialog for null, so the observer works without a dialog.
        if (it instanceof Result.Error) {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
        } else if (Objects.equals(it, Result.Idle.INSTANCE)) {
            if (this.progressDialog != null) {
                this.progressDialog.show();
            }
        } else if (Objects.equals(it, Result.Loading.INSTANCE)) {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
        } else if (it instanceof Result.Success) {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
            LandingScreenFragment landingFragment = this.fragment;
            // The Success value is cast to String and handed to loadImage together with the cached
            // ivLogo view.
            landingFragment.loadImage((ImageView) landingFragment.findCachedView(R.id.ivLogo), (String) ((Result.Success) it).value, true);
        }
    }
}

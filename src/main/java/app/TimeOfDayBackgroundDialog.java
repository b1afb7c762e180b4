package app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.R;
import com.pelrarex.Base.util.ui.TimeOfDay;
import com.microsoft.intune.mam.client.app.MAMDialog;
import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver;

import app.alerts.DateFormats;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Dialog with a time of day background.
 * It starts receiving time of day changed broadcasts when it starts, and stops receiving them
 * when it stops.
 * While updates are deferred (setDeferUpdates(true)) received time of day changes are only
 * remembered, and you are responsible for calling setTimeOfDay when the time of day changes.
 */
public class TimeOfDayBackgroundDialog extends MAMDialog {
    public Context context;

    /**
     * Receiver registration and the resync in onStart and onStop happen only while this is true,
     * so it must hold the same value from start to stop.
     */
    public boolean visible;
    public boolean deferUpdates = false;

    /**
     * Indexed by TimeOfDay ordinal, so it needs an entry for every TimeOfDay value or the lookup
     * throws.
     */
    public int[] backgroundResIds = new int[]{R.drawable.bg_chat_day,
            R.drawable.bg_chat_day,
            R.drawable.bg_chat_day};

    /**
     * Null until the first background is applied, so the first one is set without a transition.
     */
    public TimeOfDay currentTimeOfDay = null;

    /**
     * Last time of day received while updates were deferred; not yet applied to the background.
     */
    private TimeOfDay deferredTimeOfDay = null;

    public ImageView imageView;

    // this will listen for TimeOfDay changes and update the background accordingly
    public BroadcastReceiver updateReceiver = new MAMBroadcastReceiver() {
        @Override
        public void onMAMReceive(Context context, Intent intent) {
            TimeOfDay newTimeOfDay =
                    TimeOfDay.fromValue(intent.getExtras().getInt("Update_Extra"));
            if (deferUpdates) {
                deferredTimeOfDay = newTimeOfDay;
            } else {
                setTimeOfDay(newTimeOfDay);
            }
        }
    };

    public TimeOfDayBackgroundDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    /**
     * When updates are no longer deferred, the current time of day is applied right away.
     */
    public void setDeferUpdates(boolean defer) {
        // Turning deferral off applies the application's current time of day at once; turning it
        // on changes nothing else.
        if (!defer) {
            setTimeOfDay(RalnorenApplication.getInstance(this.context).getTimeOfDay());
        }
        deferUpdates = defer;
    }

    /**
     * imageView must be assigned before the first call, and newTimeOfDay must be non-null once a
     * background has been set.
     */
    public final void setTimeOfDay(TimeOfDay newTimeOfDay) {
        // The same value returns early, so repeated broadcasts don't restart the fade.
        if (this.currentTimeOfDay == newTimeOfDay) {
            return;
        }

        // Nothing to fade from yet, so the image is set directly.
        if (this.currentTimeOfDay == null) {
            imageView.setImageResource(backgroundResIds[newTimeOfDay.ordinal()]);
        } else {
            // Layer 0 is the old background and layer 1 the new one; startTransition fades from
            // the first to the second over 500 ms.
            Drawable[] layers =
                    new Drawable[]{
                            DateFormats.getDrawable(this.context,
                                    backgroundResIds[this.currentTimeOfDay.ordinal()]),
                            DateFormats.getDrawable(this.context,
                                    backgroundResIds[newTimeOfDay.ordinal()])
                    };

            TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
            imageView.setImageDrawable(transitionDrawable);
            transitionDrawable.startTransition(500);
        }
        this.currentTimeOfDay = newTimeOfDay;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (this.visible) {
            LocalBroadcastManager
                    .getInstance(this.context)
                    .registerReceiver(this.updateReceiver, new IntentFilter("Bg_Update"));
            // Resync on start, since broadcasts sent while stopped were not received.
            setTimeOfDay(RalnorenApplication.getInstance(this.context).getTimeOfDay());
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (this.visible) {
            LocalBroadcastManager.getInstance(this.context)
                    .unregisterReceiver(this.updateReceiver);
        }
    }
}

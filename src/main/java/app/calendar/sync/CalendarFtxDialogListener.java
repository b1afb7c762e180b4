package app.calendar.sync;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelrarex.Base.calendar.CalendarFTXActivity;

import app.util.DialogUtils;

/**
 * Dialog callback that opens the calendar setup screen.
 */
public class CalendarFtxDialogListener implements DialogUtils.DialogCallback {
    public final Context          context;
    
    /**
     * Construct the listener for calendar ftx.
     *
     * @param service the owning meeting service
     * @param context activity that starts the calendar setup screen
     */
    public CalendarFtxDialogListener(MeetingScheduleService service, Context context) {
        this.context = context;
    }
    
    @Override
    public void onAction() {
        // context must be an Activity; any other Context fails this cast.
        Activity activity = (Activity) context;
        Intent ftx = new Intent(activity, CalendarFTXActivity.class);
        // The result comes back to this activity's onActivityResult under request code 112, so
        // both must use the same code.
        activity.startActivityForResult(ftx, 112);
    }
    
    @Override
    public void onExtra() {
        /* no action */
    }
    
    @Override
    public void onCancel() {
        /* ignore the Cancel button click action */
    }
    
    @Override
    public void onDismiss() {
        /* nothing special on dismissing */
    }
}

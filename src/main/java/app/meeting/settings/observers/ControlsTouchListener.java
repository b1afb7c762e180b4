/*
 * Schedules and cancels the bottom sheet's hide callback from raw touches on a control. Pressing
 * down posts it on the sheet's handler, and lifting or cancelling removes it.
 */
package app.meeting.settings.observers;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;

@SuppressLint("ClickableViewAccessibility")
@SuppressWarnings("FieldCanBeLocal")
public final class ControlsTouchListener implements View.OnTouchListener {

    public final BottomSheetFragment bottomSheet;

    public ControlsTouchListener(@NonNull BottomSheetFragment bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event){
        BottomSheetFragment sheet = bottomSheet;
        // The action is compared without masking, so moves and pointer actions fall to default and
        // leave the pending callback as it is.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                sheet.handler.removeCallbacks(sheet.hideRunnable);
                break;
            case MotionEvent.ACTION_DOWN:
                sheet.handler.postDelayed(sheet.hideRunnable, 3000L);
                break;
            case MotionEvent.ACTION_CANCEL:
                sheet.handler.removeCallbacks(sheet.hideRunnable);
                break;
            default:
                break;
        }
        // Every event is reported as consumed, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }
}

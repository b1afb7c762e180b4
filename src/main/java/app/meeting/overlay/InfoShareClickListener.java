/*
 * Click handler that builds a new InfoShareDialog, passing true and the presenter's isCompact. It
 * stores the dialog on the presenter, then shows it through the activity's fragment manager under
 * InfoShareDialog.TAG.
 */
package app.meeting.overlay;

import android.view.View;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;
import com.pelrarex.Base.meeting.ui.InfoShareDialog;

public final class InfoShareClickListener implements View.OnClickListener {

   public final LonelyModeView presenter;

   @Override
   public final void onClick(View view) {
       LonelyModeView presenter = this.presenter;
       presenter.infoShareDialog = InfoShareDialog.newInstance(true, presenter.isCompact);
       // presenter.activity must be an InMeetingActivity, or this cast throws ClassCastException.
       InMeetingActivity inMeetingActivity = (InMeetingActivity)presenter.activity;
       presenter.infoShareDialog.show(inMeetingActivity.getSupportFragmentManager(), InfoShareDialog.TAG);
    }

   public InfoShareClickListener(LonelyModeView presenter) {
       super();
       this.presenter = presenter;
    }

}

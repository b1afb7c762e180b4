/*
 * On click, treats the participant list's layout listener as a MeetMeChatDialog and makes that
 * dialog's participant list invisible while keeping its layout space; the cast requires that
 * listener type.
 */
package app.ui.widgets;

import android.view.View;

import com.pelrarex.Base.chat.MeetMeChatDialog;
import com.pelrarex.Base.view.ParticipantListView;

public final class ParticipantHideClickListener implements View.OnClickListener {
  public final ParticipantListView participantList;

  public ParticipantHideClickListener(ParticipantListView participantList) {
    this.participantList = participantList;
  }

  @Override
  public final void onClick(View v) {
    ((MeetMeChatDialog) this.participantList.participantLayoutListener).mParticipantListView.setVisibility(View.INVISIBLE);
  }
}

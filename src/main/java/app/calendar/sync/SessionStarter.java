/*
 * Function run on a UserToken that continues into the account manager's access-token stream. It
 * carries the meeting ID, sharing detail, participant list, context, message list and ID set given
 * at construction, and passes them with the emitted token to a SharingUrlFetcher for each
 * access-token item.
 */
package app.calendar.sync;

import android.content.Context;

import com.pelrarex.Base.rest.model.a2m.SharingURLDetail;
import com.pelrarex.Base.rest.model.user.UserToken;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SessionStarter implements Function {

  public final MeetingScheduleService session;
  public final String meetingId;
  public final SharingURLDetail sharingDetail;
  public final List participants;
  public final Context context;
  public final ArrayList messages;
  public final Set ids;

  public SessionStarter(MeetingScheduleService session, String meetingId,
                        SharingURLDetail sharingDetail, List participants, Context context,
                        ArrayList messages, Set ids) {

    this.session = session;
    this.meetingId = meetingId;
    this.sharingDetail = sharingDetail;
    this.participants = participants;
    this.context = context;
    this.messages = messages;
    this.ids = ids;
  }

  @Override public Object apply(Object o) {

    final UserToken token = (UserToken)o;
    // concatMap keeps access-token items in order and handles one fetch at a time.
    return session.accountManager.getAccessToken().concatMap(
      new SharingUrlFetcher(session, meetingId, token, sharingDetail, participants, context, messages, ids));
  }
}

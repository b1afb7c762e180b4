/*
 * Handles a tap on a participant action-sheet row by matching the row's title, case-insensitively,
 * against localized strings. The drop-user title removes the selected participant's endpoint
 * through the roster service, and the lower-hand title asks the fragment to lower the hand. The
 * two checks are separate ifs, each testing the same title.
 */
package meetme.roster;

import android.view.View;

import com.pelrarex.Base.R;
import com.pelrarex.Base.roster.MeetMeRosterFragment;

import app.util.LogUtil;
import app.util.SchedulerTransformer2;
import app.ui.widgets.sheet.ActionSheetItem;

public final class ActionItemClickListener implements View.OnClickListener {
    final public void onClick(View view) {
        ParticipantActionAdapter adapter = this.adapter;
        ActionSheetItem item = this.item;
        String title = item.title;
        if (title.equalsIgnoreCase(adapter.context.getResources().getString(R.string.drop_user))) {
            MeetMeRosterFragment fragment = (MeetMeRosterFragment) adapter.listener;
            // The adapter's listener must be a MeetMeRosterFragment, and the endpoint GUID comes
            // from the fragment's current selection.
            io.reactivex.rxjava3.core.Completable dropRequest = fragment.rosterService.removeEndpoint(fragment.selectedItem.endpointGUID);
            String tag = LogUtil.TAG;
            // doFinally runs after the success Action, so RemoveRosterItemRunnable still reads
            // fragment.selectedItem before clearSelection runs; errors are only printed.
            dropRequest.compose(SchedulerTransformer2.INSTANCE)
                    .doFinally(() -> fragment.clearSelection())
                    .subscribe(new RemoveRosterItemRunnable(fragment), Throwable::printStackTrace);
        }
        String lowerHand = adapter.context.getResources().getString(R.string.lower_hand);
        if (title.equalsIgnoreCase(lowerHand)) {
            ((MeetMeRosterFragment) adapter.listener).lowerParticipantHand();
        }

    }

    public ActionItemClickListener(ParticipantActionAdapter adapter, ParticipantActionAdapter.ActionItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public final ParticipantActionAdapter adapter;
    public final ParticipantActionAdapter.ActionItem item;
}

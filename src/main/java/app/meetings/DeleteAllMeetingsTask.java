/*
 * Runnable that logs under the repository's tag and then empties the repository's meeting store
 * through deleteAll, on whatever thread runs it.
 */
package app.meetings;

import android.util.Log;

public final class DeleteAllMeetingsTask implements Runnable {


    public final MeetingRepository repository;

    public DeleteAllMeetingsTask(MeetingRepository repository) {

        this.repository = repository;
    }

    @Override
    public final void run() {
        Log.i(repository.tag,"Delete all meetings from DB");
        EntityStore<?> ormdbManager = repository.dbManager;
        ormdbManager.deleteAll();
    }

}

/*
 * Shows the MeetingFTUXManager's commute tooltip and records through its event tracker that the
 * tooltip was shown.
 */
package app.lowbattery;

import com.pelrarex.Base.ftexp.MeetingFTUXManager;

public class FtuxDismissTask implements Runnable {

    public final MeetingFTUXManager manager;

    public FtuxDismissTask(final MeetingFTUXManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.commuteTooltip.show();
        manager.eventTracker.markCommuteFtuxShown();
    }
}

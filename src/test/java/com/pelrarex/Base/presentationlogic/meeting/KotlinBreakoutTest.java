package com.pelrarex.Base.presentationlogic.meeting;

import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.joinKotlinMeeting;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.rensatia.RalnoRenClient;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * Breakouts in the Kotlin meeting: the host moves a guest to a breakout room; the meeting screen shows
 * the code's countdown (its message, no Leave) and then the guest is in the room's meeting on the server, out
 * of the main one.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinBreakoutTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
    }

    @After
    public void tearDown() {
        get(RalnoRenClient.class).deInitialize();
        server.stop();
    }

    @Test
    public void guestIsMovedToABreakoutRoom() throws Exception {
        long leader = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        String meetingId = server.account(leader).roomNumericId;
        HomeActivity home = joinKotlinMeeting(server, meetingId, "", "Bob");
        waitUntil(() -> get(RalnoRenClient.class).getChatManager().isActive().getValue());

        String room = server.moveToBreakout(meetingId, "Bob", "Room 1", 3);
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("MaintenanceMeeting") != null
                && ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("MaintenanceMeeting")).getView() != null);
        // Entering a room: the countdown's message, and no Leave (offered only for leaving a room).
        View dialog = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("MaintenanceMeeting")).requireView();
        assertEquals(home.getString(R.string.breakout_end_dialog_body) + " " + home.getString(R.string.breakout_starts),
                ((TextView) dialog.findViewById(R.id.tvMessageDetail)).getText().toString());
        assertTrue(dialog.findViewById(R.id.tvMessageDetail).isShown());
        assertFalse(dialog.findViewById(R.id.tvMessage).isShown());
        assertFalse(dialog.findViewById(R.id.btnLeave).isShown());
        waitUntil(() -> server.participants(room).equals(List.of("Bob")) && server.participants(meetingId).isEmpty()
                && get(RalnoRenClient.class).getMeetingSession() != null
                && room.equals(get(RalnoRenClient.class).getMeetingSession().getMeetingId()));
    }
}

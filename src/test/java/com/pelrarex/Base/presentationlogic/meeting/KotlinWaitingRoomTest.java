/*
 * A Robolectric test of the waiting room as seen by its moderator. The waiting room is switched on
 * at the server before Ann joins with the moderator passcode. Gus, who joins through the server,
 * then lands in it, and the header's count follows. The summary tooltip is reached by reflection
 * through the controls' private tooltip field. Confirming the turn-off dialog must empty the
 * server's waiting room and record exactly one APPROVED admission for Gus's endpoint.
 */
package com.pelrarex.Base.presentationlogic.meeting;

import static com.pelrarex.Base.TestApp.find;
import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.guestHome;
import static com.pelrarex.Base.TestApp.joinById;
import static com.pelrarex.Base.TestApp.joinElsewhere;
import static com.pelrarex.Base.TestApp.waitUntil;
import static com.pelrarex.Base.TestApp.tap;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pelrarex.Base.R;
import com.pelrarex.Base.TestApp;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.meeting.waitingroom.waitingroomcontrols.WaitingRoomControlsFragment;
import com.pelrarex.Base.presentationlogic.viewlibrary.tooltip.BjnTooltip;
import com.rensatia.RalnoRenClient;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * The waiting room of the Kotlin meeting screen: the moderator (joined by id with the moderator
 * passcode from the Kotlin home) sees a guest waiting in the waiting-room header, turns the waiting
 * room off from its summary and confirms: the waiting guest is approved and no one waits.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinWaitingRoomTest {

    private LocalServer server;
    /**
     * The same account is created for each test in setUp. Its room and moderator passcode are used
     * by the test.
     */
    private long leader;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        leader = server.addAccount("ann@example.com", "secret1", "Ann Lee");
    }

    @After
    public void tearDown() {
        get(RalnoRenClient.class).deInitialize();
        server.stop();
    }

    @Test
    public void moderatorLetsTheWaitingGuestIn() throws Exception {
        String meetingId = server.account(leader).roomNumericId;
        // Set before the join, so Ann's screen shows the waiting-room controls.
        server.setWaitingRoom(meetingId, true);
        HomeActivity home = guestHome(server);
        joinById(home, meetingId, server.account(leader).moderatorPasscode, "Ann");
        // find can return null right after the join, so the test polls until the controls fragment
        // exists.
        waitUntil(() -> find(home.getSupportFragmentManager(), WaitingRoomControlsFragment.class) != null);
        WaitingRoomControlsFragment controls = find(home.getSupportFragmentManager(), WaitingRoomControlsFragment.class);
        View header = controls.requireView();
        TextView count = header.findViewById(R.id.tvWrIcon);
        waitUntil(header::isShown);

        joinElsewhere(server, meetingId, "", "Gus");
        // A guest joining with an empty passcode is held in the waiting room: exactly one entry is
        // expected.
        assertEquals(1, server.waitingRoom(meetingId).size());
        // Gus's endpoint guid is kept so it can be matched against the admission at the end.
        String guest = server.waitingRoom(meetingId).get(0).get("seamEndpointGuid").getAsString();
        waitUntil(() -> "1".contentEquals(count.getText()));

        // The header opens the summary; its turn-off option asks first.
        tap(header.findViewById(R.id.wrHeader));
        // Lets the summary tooltip be shown before its option is looked up.
        TestApp.idle();
        tap(tooltip(controls).findViewById(R.id.waitingRoomEnableDisableOption));
        TestApp.idle();
        // The confirmation dialog is found by the controls' own tag constant.
        DialogFragment confirm = (DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(WaitingRoomControlsFragment.WR_TURN_OFF_REQUEST);
        tap(((AlertDialog) confirm.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        // Both must hold: the server's waiting room is empty, and the header's count shows 0.
        waitUntil(() -> server.waitingRoom(meetingId).isEmpty() && "0".contentEquals(count.getText()));
        waitUntil(() -> !header.isShown());
        // Exactly one admission, for Gus's guid, with status APPROVED.
        assertEquals(1, server.admissions(meetingId).size());
        assertEquals(guest, server.admissions(meetingId).get(0).get("seamEndpointGuid").getAsString());
        assertEquals("APPROVED", server.admissions(meetingId).get(0).get("status").getAsString());
    }

    /** The summary tooltip the controls show. */
    private static BjnTooltip tooltip(Fragment controls) throws Exception {
        // Reads a private field by name, so renaming that field makes this throw
        // NoSuchFieldException.
        Field field = WaitingRoomControlsFragment.class.getDeclaredField("tooltip");
        field.setAccessible(true);
        // Returns whatever tooltip the controls hold at that moment. If none has been created yet,
        // the cast gives null and the caller's findViewById fails.
        return (BjnTooltip) field.get(controls);
    }
}

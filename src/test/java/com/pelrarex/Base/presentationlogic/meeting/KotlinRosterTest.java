package com.pelrarex.Base.presentationlogic.meeting;

import static com.pelrarex.Base.TestApp.call;
import static com.pelrarex.Base.TestApp.find;
import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.guestHome;
import static com.pelrarex.Base.TestApp.joinById;
import static com.pelrarex.Base.TestApp.joinElsewhere;
import static com.pelrarex.Base.TestApp.joinKotlinMeeting;
import static com.pelrarex.Base.TestApp.shownTexts;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.viewOf;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.dominantspeaker.DominantSpeakerFragment;
import com.pelrarex.Base.TestApp;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.meeting.container.VideoContainerFragment;
import com.pelrarex.Base.presentationlogic.meeting.roster.RosterFragment;
import com.pelrarex.Base.presentationlogic.meeting.settings.MeetingSettingsContainerFragment;
import com.rensatia.RalnoRenClient;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * The roster of the Kotlin meeting screen: a guest in a meeting (joined by id from the Kotlin home)
 * sees the top bar's participant count follow the meeting's roster as someone else joins and leaves;
 * connected with two in it, the screen shows none of its connecting, alone or waiting states.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinRosterTest {

    private LocalServer server;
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
    public void participantCountFollowsTheRoster() throws Exception {
        String meetingId = server.account(leader).roomNumericId;
        HomeActivity home = guestHome(server);
        joinById(home, meetingId, null, "Bob");
        View bar = viewOf(home, MeetingSettingsContainerFragment.class);
        TextView count = bar.findViewById(R.id.tvParticipantCount);
        waitUntil(() -> "1".contentEquals(count.getText()));
        // Alone in Ann's moderator-less room (it waits for no moderator), Bob sees the alone text.
        waitUntil(() -> stateTexts(home).equals(List.of(home.getString(R.string.single_participant))));
        JsonObject cat = joinElsewhere(server, meetingId, "", "Cat");
        waitUntil(() -> "2".contentEquals(count.getText()));
        assertEquals(Arrays.asList("Bob", "Cat"), server.participants(meetingId));
        assertEquals("2" + home.getString(R.string.people_text), bar.findViewById(R.id.ivRoster).getContentDescription());
        // Connected, two in the meeting: none of the joining, reconnecting, alone or waiting texts shows, nor
        // the dominant speaker's line while no one speaks (Ann's room is moderator-less: it waits for no
        // moderator).
        waitUntil(() -> stateTexts(home).isEmpty());

        leave(meetingId, cat);
        waitUntil(() -> "1".contentEquals(count.getText()));
        // Ann joins with her moderator passcode: the meeting is active, and with two in it the alone texts
        // still do not show.
        joinElsewhere(server, meetingId, server.account(leader).moderatorPasscode, "Ann");
        waitUntil(() -> "2".contentEquals(count.getText()));
        waitUntil(() -> stateTexts(home).isEmpty());

        // Six more join: seven others fill more than the six tiles of the people view, so the video area's
        // page indicator lists two pages (issue 66).
        RecyclerView pages = viewOf(home, VideoContainerFragment.class).findViewById(R.id.recyclerPageIndicator);
        for (String name : List.of("Dan", "Eve", "Fay", "Gus", "Hal", "Ida")) {
            joinElsewhere(server, meetingId, "", name);
        }
        waitUntil(() -> "8".contentEquals(count.getText()));
        waitUntil(() -> pages.getAdapter().getItemCount() == 2);
    }

    /**
     * A guest's roster: no moderator controls (nor a request no code offers); rows with each one's initial and
     * "Moderator" for the moderator only; Raise hand raises the guest's hand (the server holds it, the row shows
     * it) and, reading "Lower hand", lowers it; the close icon closes the drawer.
     */
    @Test
    public void guestRaisesAndLowersTheirHand() throws Exception {
        String meetingId = server.account(leader).roomNumericId;
        HomeActivity home = guestHome(server);
        joinById(home, meetingId, null, "Bob");
        joinElsewhere(server, meetingId, server.account(leader).moderatorPasscode, "Ann");
        View roster = openRoster(home);
        RecyclerView list = roster.findViewById(R.id.rvRosterParticipants);
        waitUntil(() -> row(list, "Ann") != null && row(list, "Bob") != null);
        assertFalse(roster.findViewById(R.id.btnClearAllRaisedHands).isShown());
        assertFalse(roster.findViewById(R.id.ivModeratorAudioMuteOptions).isShown());
        assertFalse(roster.findViewById(R.id.requestModeratorToJoin).isShown());
        assertRow(row(list, "Ann"), "A", true);
        assertRow(row(list, "Bob"), "B", false);

        TextView raise = roster.findViewById(R.id.raiseHand);
        assertEquals(home.getString(R.string.raise_hand), raise.getText().toString());
        tap(raise);
        waitUntil(() -> server.raisedHands(meetingId).equals(List.of("Bob")) && home.getString(R.string.lower_hand).contentEquals(raise.getText())
                && row(list, "Bob").findViewById(R.id.ivRosterRaiseHand).isShown());
        Thread.sleep(600);
        tap(raise);
        waitUntil(() -> server.raisedHands(meetingId).isEmpty() && home.getString(R.string.raise_hand).contentEquals(raise.getText())
                && !row(list, "Bob").findViewById(R.id.ivRosterRaiseHand).isShown());

        tap(roster.findViewById(R.id.ivCloseRoster));
        drawUntil(home, () -> !((DrawerLayout) home.findViewById(R.id.drawer)).isDrawerOpen(Gravity.END));
    }

    /**
     * The moderator's roster: the moderator controls show; a guest's raised hand shows in the guest's row and
     * "Lower all hands" lowers it; the mute options open the mute-all sheet.
     */
    @Test
    public void moderatorSeesAndLowersRaisedHands() throws Exception {
        String meetingId = server.account(leader).roomNumericId;
        HomeActivity home = joinKotlinMeeting(server, meetingId, server.account(leader).moderatorPasscode, "Ann");
        JsonObject cat = joinElsewhere(server, meetingId, "", "Cat");
        View roster = openRoster(home);
        RecyclerView list = roster.findViewById(R.id.rvRosterParticipants);
        waitUntil(() -> row(list, "Ann") != null && row(list, "Cat") != null);
        assertRow(row(list, "Ann"), "A", true);
        assertRow(row(list, "Cat"), "C", false);
        assertFalse(row(list, "Cat").findViewById(R.id.ivRosterRaiseHand).isShown());

        call(server.url() + "/v1/user/" + leader + "/live_meetings/" + meetingId + "/endpoints/"
                + cat.getAsJsonObject("pairingInfo").get("seamEndpointGuid").getAsString() + "/clientRosterProperties", "PUT",
                cat.getAsJsonObject("oauthInfo").get("access_token").getAsString(), "{\"clientRosterProperties\":{\"raisedHandAt\":1700000000000}}");
        waitUntil(() -> row(list, "Cat").findViewById(R.id.ivRosterRaiseHand).isShown());
        tap(roster.findViewById(R.id.btnClearAllRaisedHands));
        waitUntil(() -> server.raisedHands(meetingId).isEmpty() && !row(list, "Cat").findViewById(R.id.ivRosterRaiseHand).isShown());

        tap(roster.findViewById(R.id.ivModeratorAudioMuteOptions));
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("moderatorMuteFragmentTag") != null);
    }

    /** Opens the roster from the top bar's people icon: the drawer holding it comes on screen. */
    private static View openRoster(HomeActivity home) {
        tap(viewOf(home, MeetingSettingsContainerFragment.class).findViewById(R.id.ivRoster));
        View roster = viewOf(home, RosterFragment.class);
        drawUntil(home, () -> ((DrawerLayout) home.findViewById(R.id.drawer)).isDrawerOpen(Gravity.END));
        return roster;
    }

    /** Until done, drawing the window as a device draws its frames (a drawer slides in and out as it is drawn). */
    private static void drawUntil(HomeActivity home, BooleanSupplier done) {
        View root = home.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        waitUntil(() -> {
            root.draw(frame);
            return done.getAsBoolean();
        });
    }

    /** The row shows this initial, and "Moderator" only for a moderator. */
    private static void assertRow(View row, String initial, boolean moderator) {
        assertEquals(initial, ((TextView) row.findViewById(R.id.tvNameInitial)).getText().toString());
        assertEquals(moderator, row.findViewById(R.id.tvModeratorSubheading).isShown());
    }

    /** The roster's row showing this name, scrolled to. */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            TestApp.idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && name.contentEquals(((TextView) row.itemView.findViewById(R.id.tvRosterParticipantName)).getText())) {
                return row.itemView;
            }
        }
        return null;
    }

    /**
     * The texts of the meeting's joining, reconnecting, alone and waiting-for-moderator states, and the
     * dominant speaker's line, that the screen shows.
     */
    private static List<String> stateTexts(HomeActivity home) {
        List<String> shown = shownTexts(home.getWindow().getDecorView());
        List<String> states = new ArrayList<>();
        for (int text : new int[] {R.string.joining, R.string.move_meeting_connecting, R.string.main_room_connecting,
                R.string.single_participant, R.string.single_participant_fold_mode, R.string.waiting_for_moderator}) {
            if (shown.contains(home.getString(text))) {
                states.add(home.getString(text));
            }
        }
        TextView speaker = viewOf(home, DominantSpeakerFragment.class).findViewById(R.id.notification_text);
        if (speaker.isShown()) {
            states.add(speaker.getText().toString());
        }
        return states;
    }

    /** That device leaves the meeting. */
    private void leave(String meetingId, JsonObject joined) throws Exception {
        HttpURLConnection bye = (HttpURLConnection) new URL(server.url() + "/v1/user/" + leader + "/live_meetings/" + meetingId
                + "/endpoints/" + joined.getAsJsonObject("pairingInfo").get("seamEndpointGuid").getAsString()).openConnection();
        bye.setRequestMethod("DELETE");
        bye.setRequestProperty("Authorization", "Bearer " + joined.getAsJsonObject("oauthInfo").get("access_token").getAsString());
        assertEquals(204, bye.getResponseCode());
    }
}

/*
 * Tests the phone-audio options of a joined meeting against a LocalServer: dialling in, calling
 * the user's number, and refusing a number when no countries are allowed. setUp registers one
 * dial-in number, reports a telephony feature and a ready SIM, and grants CALL_PHONE, so the
 * meeting offers its phone options and may place calls. Each test joins through joinKotlinMeeting
 * and opens the option with phoneOption(). It then checks the dialled intent or the server's
 * records: participants and called numbers. tearDown deinitializes the client before stopping the
 * server.
 */
package com.pelrarex.Base.presentationlogic.pstn;

import static com.pelrarex.Base.TestApp.find;
import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.joinKotlinMeeting;
import static com.pelrarex.Base.TestApp.shownTexts;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.viewOf;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.joinmeeting.dialin.DialInFragment;
import com.pelrarex.Base.presentationlogic.joinmeeting.dialout.DialOutFragment;
import com.pelrarex.Base.presentationlogic.joinmeeting.dialout.DialOutWaitingForModeratorFragment;
import com.pelrarex.Base.presentationlogic.meeting.action.MeetingActionFragment;
import com.pelrarex.Base.presentationlogic.meeting.more.PSTNMoreOptionFragment;
import com.rensatia.RalnoRenClient;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;
import server.ServerState;

/** Phone audio in the Kotlin meeting, from the more-options sheet's phone options, on a phone with a SIM. */
@RunWith(RobolectricTestRunner.class)
public class KotlinPhoneJoinTest {

    /**
     * A new server is started for each test in setUp and stopped in tearDown.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        // This is the only dial-in number, listed under its country. The dial-in test's pattern
        // expects its digits.
        server.addDialInNumber("+1 (408) 555-0100", "United States", "San Jose");
        Application app = RuntimeEnvironment.getApplication();
        // Reporting both telephony and a ready SIM describes a phone that can call. The class
        // comment takes that as the setting for these options.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        // With CALL_PHONE granted, tapping a number can start ACTION_CALL directly.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    @After
    public void tearDown() {
        get(RalnoRenClient.class).deInitialize();
        server.stop();
    }

    /** Dial in: the meeting's numbers open; the number tapped is dialled with the pairing code of the phone leg the server added. */
    @Test
    public void dialInCallsNumberWithPairingCode() throws Exception {
        // addAccount returns the account id. The account's roomNumericId is the meeting joined
        // below.
        long leader = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        String meetingId = server.account(leader).roomNumericId;
        HomeActivity home = joinKotlinMeeting(server, meetingId, "", "Bob");
        // phoneOption opens the more-options sheet and taps the dial-in entry in it.
        phoneOption(home, R.id.tvDialIn);
        waitUntil(() -> find(home.getSupportFragmentManager(), DialInFragment.class) != null);
        // The list lives in the DialInFragment's dialog, not in the activity's view tree.
        RecyclerView numbers = find(home.getSupportFragmentManager(), DialInFragment.class).requireDialog().findViewById(R.id.recyclerNumberList);
        // The list: the country's title, then its number (scrolled to).
        numbers.scrollToPosition(1);
        // Position 1 exists only after the scroll is laid out, so the tap waits for its view.
        waitUntil(() -> numbers.getLayoutManager().findViewByPosition(1) != null);
        tap(numbers.getLayoutManager().findViewByPosition(1));

        // Robolectric records the started intent instead of placing a call, so the dialled string
        // can be read from it.
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number's formatting is stripped, then three commas and a numeric code ending in "#"
        // follow. For example "+14085550100,,,12345#" matches. The failure message shows the
        // actual string.
        assertTrue(call.getData().getSchemeSpecificPart(), call.getData().getSchemeSpecificPart().matches("\\+14085550100,,,\\d+#"));
        // Two participants, the joined user and the phone leg the server added, show the pairing
        // code came from a real leg.
        assertEquals(2, server.participants(meetingId).size());
    }

    /** Call me: the number entered is called by the meeting for the phone leg paired with the user. */
    @Test
    public void callMeCallsEnteredNumber() throws Exception {
        ServerState.Account ann = server.account(server.addAccount("ann@example.com", "secret1", "Ann Lee"));
        // The account's pstn_dialout feature flag is turned on before the meeting is joined.
        ann.features.put("pstn_dialout", true);
        JsonObject us = new JsonObject();
        // The attribute's "value" is itself a JSON string listing one country with code "1". That
        // country code is the one entered below.
        us.addProperty("value", "[{\"countryName\":\"United States\",\"countryCode\":\"1\",\"country\":\"US\"}]");
        // The attribute is a JSON array holding that one object.
        ann.attributes.put("dialout_allowed_countries_info", new JsonArray());
        ann.attributes.get("dialout_allowed_countries_info").add(us);
        // The meeting joined is the room of the account whose features and attributes were just
        // set.
        HomeActivity home = joinKotlinMeeting(server, ann.roomNumericId, "", "Bob");
        phoneOption(home, R.id.tvCallMe);
        waitUntil(() -> find(home.getSupportFragmentManager(), DialOutFragment.class) != null);
        // The form lives in the DialOutFragment's dialog.
        Dialog form = find(home.getSupportFragmentManager(), DialOutFragment.class).requireDialog();
        ((TextView) form.findViewById(R.id.callMeCountryCode)).setText("1");
        ((TextView) form.findViewById(R.id.callMePhoneNumber)).setText("4085550111");
        // The fields are filled before the start button is tapped, so the request carries country
        // code 1 and the local number.
        tap(form.findViewById(R.id.btnStartCallMe));
        // The server records the number as "+" plus the country code, a space, and the local
        // digits: "1" and "4085550111" give "+1 4085550111".
        waitUntil(() -> server.calledNumbers(ann.roomNumericId).equals(List.of("+1 4085550111")));

        // The meeting waits for its moderator: the waiting screen shows; its cancel, confirmed, takes it away.
        tap(viewOf(home, DialOutWaitingForModeratorFragment.class).findViewById(R.id.btnCancelCallRequest));
        // The confirmation is found by its tag, since it is shown as its own dialog fragment.
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("TAG_CANCEL_REQUEST") != null);
        DialogFragment confirm = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("TAG_CANCEL_REQUEST");
        // Only the positive button confirms the cancel. The waiting fragment must then be gone.
        tap(((AlertDialog) confirm.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> find(home.getSupportFragmentManager(), DialOutWaitingForModeratorFragment.class) == null);
    }

    /** Call me in a meeting whose leader has no allowed-country list: the number is refused as not supported and not called. */
    @Test
    public void callMeWithoutAllowedCountriesRefusesTheNumber() throws Exception {
        ServerState.Account ann = server.account(server.addAccount("ann@example.com", "secret1", "Ann Lee"));
        // This account gets the same dial-out feature but no allowed-country attribute. That
        // missing attribute is the case under test.
        ann.features.put("pstn_dialout", true);
        HomeActivity home = joinKotlinMeeting(server, ann.roomNumericId, "", "Bob");
        phoneOption(home, R.id.tvCallMe);
        waitUntil(() -> find(home.getSupportFragmentManager(), DialOutFragment.class) != null);
        Dialog form = find(home.getSupportFragmentManager(), DialOutFragment.class).requireDialog();
        ((TextView) form.findViewById(R.id.callMeCountryCode)).setText("1");
        ((TextView) form.findViewById(R.id.callMePhoneNumber)).setText("4085550111");
        tap(form.findViewById(R.id.btnStartCallMe));
        // The refusal shows as a dialog fragment tagged "ERROR_DIALOG".
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("ERROR_DIALOG") != null);
        DialogFragment error = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("ERROR_DIALOG");
        // The wait continues until the not-supported text is on the dialog's window.
        waitUntil(() -> shownTexts(error.requireDialog().getWindow().getDecorView()).contains(home.getString(R.string.call_me_country_not_supported)));
        // No number is recorded as called, so the refusal happened before any call request reached
        // the server.
        assertTrue(server.calledNumbers(ann.roomNumericId).isEmpty());
    }

    /** The more-options sheet's phone option (call me or dial in), opened from the action bar. */
    private static void phoneOption(HomeActivity home, int option) throws InterruptedException {
        // The test waits 600 ms of real time before tapping the action bar's more-options button.
        Thread.sleep(600);
        tap(viewOf(home, MeetingActionFragment.class).findViewById(R.id.btnMoreOptions));
        // The option id picks the entry, either R.id.tvDialIn or R.id.tvCallMe, in the sheet that
        // the previous tap opened.
        tap(viewOf(home, PSTNMoreOptionFragment.class).findViewById(option));
    }
}

package com.pelrarex.Base.validation;

import static com.pelrarex.Base.TestApp.addFrontCamera;
import static com.pelrarex.Base.TestApp.openJoinScreen;
import static com.pelrarex.Base.TestApp.rememberAV;
import static com.pelrarex.Base.TestApp.start;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.useCluster;
import static com.pelrarex.Base.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Size;
import android.view.View;
import android.widget.TextView;

import com.pelrarex.Base.FiberMessageHandler;
import com.pelrarex.Base.R;
import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.entry.IdentityCollectionActivity;
import com.pelrarex.Base.entry.SplashActivity;
import com.pelrarex.Base.home.EmailValidationActivity;
import com.pelrarex.Base.meeting.api.MeetingStatus;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.util.JoinViaURLActivity;
import com.pelrarex.Base.view.ValidationTextBox;

import app.di.AppComponentHolder;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.LocalServer;

/**
 * A guest gives a name before joining from a link (IdentityCollectionActivity), which the meeting is joined
 * with, and, joining a meeting
 * restricted to invitees, an email that the server checks before it mails the one-time code
 * (EmailValidationActivity, opened by the join screen when the server refuses the guest).
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityAndEmailTest {

    private LocalServer server;
    private String meetingId;
    private long host;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        host = server.addAccount("host@corp.example", "secret", "Hal Host");
        meetingId = server.account(host).roomNumericId;
        RalnorenApplication app = (RalnorenApplication) RuntimeEnvironment.getApplication();
        // As the developer settings' cluster chooser does for a custom cluster.
        AppComponentHolder holder = useCluster(server, server.url());
        // "Remember audio/video preferences" is on: the join skips the preview screen.
        rememberAV(holder.restApi);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
        // Each test is a fresh app process: the process-wide media engine handler starts anew.
        FiberMessageHandler.instance = null;
    }

    @Test
    public void linkWithoutNameAsksForItThenJoinsWithIt() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://ralnoren.com/" + meetingId))
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent ask = shadowOf(splash).getNextStartedActivity();
        assertEquals(IdentityCollectionActivity.class.getName(), ask.getComponent().getClassName());

        IdentityCollectionActivity identity = Robolectric.buildActivity(IdentityCollectionActivity.class, ask).setup().get();
        assertEquals(View.VISIBLE, identity.mJoinNameField.getVisibility());
        // The prompt says what it asks: its title and the name box's hint; no email is asked, so no email box.
        assertEquals("Enter your name", identity.mIdentityTitle.getText().toString());
        assertEquals("Your name", identity.mJoinNameField.getHint().toString());
        assertEquals(View.GONE, identity.mJoinEmailField.getVisibility());
        // The code's rule: no join without a name (blank counts as none).
        identity.mJoinNameField.setInputText("   ");
        assertFalse(identity.mJoinButton.isEnabled());
        identity.mJoinNameField.setInputText("Gus Guest");
        assertTrue(identity.mJoinButton.isEnabled());
        tap(identity.mJoinButton);
        assertTrue(identity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(identity).getResultCode());
        assertEquals("Gus Guest", shadowOf(identity).getResultIntent().getStringExtra("join_name"));

        shadowOf(splash).receiveResult(ask, shadowOf(identity).getResultCode(), shadowOf(identity).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        Intent join = shadowOf(splash).getNextStartedActivity();
        assertNotNull(join);
        assertEquals(JoinViaURLActivity.class.getName(), join.getComponent().getClassName());

        // The join screen's app audio/video join (audio and video remembered) hands the meeting back, and the
        // meeting screen joins it: the server's roster has the name typed for the link.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        addFrontCamera(new Size(640, 480));
        Activity joinScreen = start(join);
        TextView title = joinScreen.findViewById(R.id.meeting_title);
        waitFor(() -> title.getText().length() > 0);
        tap(joinScreen.findViewById(R.id.app_join_layout));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(joinScreen.isFinishing());
        shadowOf(splash).receiveResult(join, shadowOf(joinScreen).getResultCode(), shadowOf(joinScreen).getResultIntent());
        Intent meeting = waitForStart(splash);
        assertEquals(MeetMeActivity.class.getName(), meeting.getComponent().getClassName());
        MeetMeActivity screen = (MeetMeActivity) start(meeting);
        waitFor(() -> screen.meetingModule.meetingStatus == MeetingStatus.CONNECTED);
        assertEquals(MeetingStatus.CONNECTED, screen.meetingModule.meetingStatus);
        assertEquals(List.of("Gus Guest"), server.participants(meetingId));
    }

    @Test
    public void invitedEmailWithoutAccountGetsTheCodeMailed() throws Exception {
        EmailValidationActivity screen = openEmailValidation();
        screen.mEmailText.setInputText("gus@corp.example");
        tap(screen.findViewById(R.id.btn_validate));
        waitFor(() -> screen.mEmailConfirmation.getVisibility() == View.VISIBLE);
        // Accepted: the confirmation shows and the code's dialog asks the guest to check the mail.
        assertTrue(screen.emailValidated);
        assertEquals(screen.getString(R.string.verify_account_text), screen.mEmailConfirmation.getText().toString());
        assertEquals(View.VISIBLE, screen.mEmailResend.getVisibility());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(screen.getString(R.string.verify_account_title), shadowOf(dialog).getTitle().toString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void invalidOrUninvitedEmailIsRefused() throws Exception {
        EmailValidationActivity screen = openEmailValidation();
        // Not an email: refused on the screen, nothing asked of the server.
        screen.mEmailText.setInputText("not-an-email");
        tap(screen.findViewById(R.id.btn_validate));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.validationSubscription);
        assertEquals(0, screen.mEmailText.mInfoIcon.getDrawable().getLevel());
        assertNull(ShadowDialog.getLatestDialog());

        // A valid email the meeting doesn't admit: the server refuses, the code shows the restricted dialog.
        screen.mEmailText.setInputText("eve@elsewhere.example");
        tap(screen.findViewById(R.id.btn_validate));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(screen.getString(R.string.restricted_meeting_error_message), shadowOf(dialog).getMessage().toString());
        assertFalse(screen.emailValidated);
        assertEquals(View.GONE, screen.mEmailConfirmation.getVisibility());
    }

    private static Intent waitForStart(Activity from) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 2400 && (next = shadowOf(from).getNextStartedActivity()) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(next);
        return next;
    }

    /**
     * From the launcher: guest home, "Join meeting", a meeting restricted to invitees and the app audio/video
     * button; the server refuses the guest and the join screen asks for the guest's email.
     */
    private EmailValidationActivity openEmailValidation() throws Exception {
        server.account(host).restrictedToInvitees = true;
        Activity join = openJoinScreen();
        ((ValidationTextBox) join.findViewById(R.id.meeting_id_field)).setInputText(meetingId);
        tap(join.findViewById(R.id.app_join_layout));
        Intent verify = waitForStart(join);
        assertEquals(EmailValidationActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(meetingId, verify.getStringExtra("meetingId"));
        return (EmailValidationActivity) start(verify);
    }
}

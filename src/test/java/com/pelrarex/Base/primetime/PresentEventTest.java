package com.pelrarex.Base.primetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Size;

import com.google.gson.JsonObject;

import com.pelrarex.Base.R;
import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.TestApp;
import com.pelrarex.Base.meeting.ui.PresenterActivity;
import com.pelrarex.Base.meeting.ui.layouts.SelfViewLayout;
import com.pelrarex.Base.services.model.MeetingInitParams;

import app.di.AppComponentHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/**
 * Present in a live event as a panelist: the event id typed on the join screen opens EventActivity,
 * which for a panelist joins through MeetingJoiner with the event's parameters into PresenterActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PresentEventTest {

    private LocalServer server;
    private JsonObject details;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        details = server.addEvent("pqrstuvw", "Board Briefing", "Panelist");
        AppComponentHolder holder = (AppComponentHolder) ((RalnorenApplication) RuntimeEnvironment.getApplication()).moduleFactory;
        holder.restApi.setWindowState(6);
        // The developer settings' custom cluster, pointed at the local server (events over https).
        if (holder.restApi.storeCredentials(server.url(), server.tlsUrl(), server.url())) {
            holder.createSubComponents();
            holder.eventSubject.onNext(holder);
        }
        // The panelist's phone has a front camera.
        TestApp.addFrontCamera(new Size(640, 480));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void panelistEventIdOpensPresenterScreen() throws Exception {
        Activity event = AttendEventTest.joinEvent("pqrstuvw");
        Intent next = AttendEventTest.waitForNext(event);
        assertNotNull(next);
        assertEquals(PresenterActivity.class.getName(), next.getComponent().getClassName());
        MeetingInitParams params = next.getParcelableExtra("meetingInitParams");
        assertEquals("pqrstuvw", params.getEventInitParams().getSharingURL());
        assertTrue(event.isFinishing());

        // The presenter screen registers on the event's push socket with its event token and,
        // once the socket gives it a guid, enters the event.
        PresenterActivity presenter = (PresenterActivity) AttendEventTest.start(next);
        AttendEventTest.giveName(presenter, "Pat Panelist");
        for (int i = 0; i < 1200 && !presenter.joinedEvent; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(presenter.joinedEvent);
        // Entered, the presenter joins the event's meeting (its id and participant passcode come with the
        // event's details), then the event instance as a panelist with that meeting endpoint's guid.
        for (int i = 0; i < 1200 && server.eventCalls().stream().noneMatch(c -> c.startsWith("POST instance/1/panelist")); i++) {
            Thread.sleep(100);
            if (server.eventCalls().stream().noneMatch(c -> c.startsWith("POST instance/1/panelist"))) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        String endpoint = presenter.meetingInfo.getEndpoint().getParticipantGuid();
        assertTrue(server.eventCalls().toString(), server.eventCalls().stream()
                .anyMatch(c -> c.startsWith("POST instance/1/panelist") && c.contains("\"endpointGUID\":\"" + endpoint + "\"")));
        String register = server.eventSocketFrames().get(0);
        assertTrue(register, register.contains("a2mevent.notification.register") && register.contains("\"event_id\":\"evpqrstuvw\""));

        // Once the meeting connects, the presenter sees its own camera in the self view, marked as the
        // presenter's, and the event's sharing code and link on the screen.
        for (int i = 0; i < 1200 && presenter.connectedTime == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(presenter.connectedTime > 0);
        // Its call up, the server lists the panelist in the meeting.
        assertEquals(1, server.participants(details.get("meetingNumericId").getAsString()).size());
        SelfViewLayout self = presenter.findViewById(R.id.selfView);
        assertSame(self, presenter.selfViewController.selfViewLayout);
        assertTrue(self.isShown() && self.isPresenter);
        assertSame(presenter.cameraHandlerRef.getPreviewView(), self.mCamViewContainer.getChildAt(0));
        assertEquals("pqrstuvw", presenter.contentPresenter.meetingIdText.getText().toString());
        assertEquals(details.get("joinUrl").getAsString(), presenter.contentPresenter.linkText.getText().toString());
    }
}

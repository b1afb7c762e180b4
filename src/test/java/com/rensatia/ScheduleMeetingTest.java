/*
 * Drives one meeting through its whole life against an in-process LocalServer under Robolectric.
 * An account is added on the server, and the client is started and signed in through
 * RalnoRenClientLoginTest's helpers. The user id and access token from that sign-in feed every
 * ScheduleManager call. Each Rx result is taken with blockingGet or blockingAwait, so schedule,
 * fetch, delete and the last fetch run strictly in order on the test thread.
 */
package com.rensatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralnoren.core.businesslogic.login.LoginProviderKt;
import com.ralnoren.core.businesslogic.login.LoginResult;
import com.ralnoren.core.businesslogic.login.UserManager;
import com.ralnoren.core.businesslogic.login.model.AccountDetails;
import com.ralnoren.core.businesslogic.login.model.PasswordLoginParams;
import com.rensatia.scheduling.MeetingDetailsResponse;
import com.rensatia.scheduling.ScheduleManager;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.Koin;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.LocalServer;

/**
 * A signed-in user schedules a meeting through the client's
 * ScheduleManager, reads it back in the list of scheduled meetings, and cancels it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScheduleMeetingTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
    }

    @After
    public void tearDown() {
        // The client is stopped first, while the server it was started against is still running.
        RalnoRenClientLoginTest.stopClient();
        server.stop();
    }

    @Test
    public void signedInUserSchedulesReadsBackAndCancelsAMeeting() {
        server.addAccount("ann@example.com", "secret1", "Ann Lee");
        Koin koin = RalnoRenClientLoginTest.startClient(server);
        RalnoRenClient client = RalnoRenClientLoginTest.get(koin, RalnoRenClient.class);
        UserManager users = RalnoRenClientLoginTest.get(koin, UserManager.class);
        // preLogin has to run first, because the AccountDetails it returns is part of the
        // PasswordLoginParams that login takes.
        AccountDetails account = users.preLogin(LoginProviderKt.RALNOREN_LOGIN, "ann@example.com").blockingGet();
        assertEquals(LoginResult.LoginSuccess.INSTANCE, users.login(LoginProviderKt.RALNOREN_LOGIN,
                new PasswordLoginParams("ann@example.com", "secret1", account)).blockingGet());
        long userId = users.getUserInfo().getUserId();
        String token = client.getUserTokenManager().getUserToken().getAccessToken();
        ScheduleManager schedules = client.getScheduleManager();

        long start = 1_900_000_000_000L;
        // The constructor is positional. The fields checked later are the one-address list, start,
        // and the title "Weekly sync". A second time value sits one hour after start (start +
        // 3_600_000 ms). The ids are null here and must come back from the server.
        MeetingDetailsResponse request = new MeetingDetailsResponse(null, false,
                Collections.singletonList("bob@example.com"), null, null, "UTC", start, "Plan",
                null, null, "Weekly sync", null, null, null, false, null, null, start + 3_600_000L, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        MeetingDetailsResponse scheduled = schedules.scheduleMeeting(userId, request, token).blockingGet();
        assertNotNull(scheduled.getScheduledId());
        assertNotNull(scheduled.getMeetingId());
        assertEquals(Boolean.TRUE, scheduled.isScheduled());

        List<MeetingDetailsResponse> list = schedules.fetchScheduledMeetings(userId, token).blockingGet();
        // Exactly one meeting is expected, so the server must hold no other meeting for this user;
        // setUp starts a new server for each test.
        assertEquals(1, list.size());
        MeetingDetailsResponse back = list.get(0);
        assertEquals(scheduled.getScheduledId(), back.getScheduledId());
        assertEquals(scheduled.getMeetingId(), back.getMeetingId());
        assertEquals("Weekly sync", back.getMeetingTitle());
        assertEquals(Long.valueOf(start), back.getStart());
        assertEquals(Collections.singletonList("bob@example.com"), back.getEmailList());

        // The response holds the scheduled id as a String, but deleteMeeting takes a long, so the
        // id is parsed here. A non-numeric id throws NumberFormatException at this point.
        schedules.deleteMeeting(userId, Long.parseLong(scheduled.getScheduledId()), token, "Cancelled")
                .blockingAwait();
        assertTrue(schedules.fetchScheduledMeetings(userId, token).blockingGet().isEmpty());
    }
}

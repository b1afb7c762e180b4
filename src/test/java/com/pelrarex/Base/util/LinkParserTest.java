/*
 * Checks how LinkParser turns a URI string into MeetingInitParams: meeting id, passcode, username
 * and mode, or an exception. The parse helper runs each case. A plain Application is configured,
 * so the app's own Application subclass is not created for these tests.
 */
package com.pelrarex.Base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.net.Uri;

import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.services.model.MeetingInitParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules by which a meeting link opened from outside the app becomes the meeting to join. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkParserTest {

    private static MeetingInitParams parse(String link) {
        // Builds a LinkParser for each URI and returns what parseMeetingParams makes of it.
        return new LinkParser(Uri.parse(link)).parseMeetingParams();
    }

    @Test
    public void linkGivesMeetingIdPasscodeAndMode() {
        // Path segments give id 123456 and passcode 7890, the word "phone" selects PSTN, and the
        // name query parameter becomes the username.
        MeetingInitParams params = parse("https://meetings.example/123456/7890/phone?name=Ann");
        assertEquals("123456", params.getMeetingId());
        assertEquals("7890", params.getPasscode());
        assertEquals("Ann", params.getUsername());
        assertEquals(MeetingMode.PSTN, params.getMeetingMode());
    }

    @Test
    public void passcodeIsOptionalAndOptionsPickTheMode() {
        MeetingInitParams params = parse("https://meetings.example/123456/share");
        assertEquals("123456", params.getMeetingId());
        // With no passcode segment the passcode is an empty string, not null.
        assertEquals("", params.getPasscode());
        assertEquals(MeetingMode.CONTENT_ONLY, params.getMeetingMode());
        // The audioOnly=true query selects LBM.
        assertEquals(MeetingMode.LBM, parse("https://meetings.example/123456?audioOnly=true").getMeetingMode());
        // A trailing slash with no mode word gives NORMAL.
        assertEquals(MeetingMode.NORMAL, parse("https://meetings.example/123456/7890/").getMeetingMode());
    }

    @Test
    public void numericHostOfAnAppLinkIsTheMeetingId() {
        // For the bjn scheme the numeric host is the meeting id and the first path segment is the
        // passcode.
        MeetingInitParams params = parse("bjn://123456/7890");
        assertEquals("123456", params.getMeetingId());
        assertEquals("7890", params.getPasscode());
    }

    @Test
    public void mobileLinkGivesTheIdAndPasscodeAfterItsWord() {
        // The id and passcode are the two segments after "mobile".
        MeetingInitParams params = parse("https://meetings.example/mobile/123456/7890");
        assertEquals("123456", params.getMeetingId());
        assertEquals("7890", params.getPasscode());
    }

    @Test
    public void unknownPathIsRefused() {
        // A path whose first segment is neither numeric nor "mobile" throws
        // UnknownPathFormatException.
        assertThrows(LinkParser.UnknownPathFormatException.class, () -> parse("https://meetings.example/about/team"));
    }
}

/*
 * Static helpers for the calendar flow: selecting the device calendar after a READ_CALENDAR check
 * and recording the outcome in analytics and UserPreferences, finding meeting and live-event links
 * in an event's text fields, turning recurrence rules into a RecurrencePatternModel, building
 * relative start labels, and parsing links into MeetingDetails. requestNativeCalendar asks with
 * request code 1, and handleCalendarPermissionResult acts only on that code. extractMeetingUrl
 * passes its match through stripLeadingText, and both link parsers read the path of normalizeUrl's
 * result.
 */
package app.calendar.auth.handlers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.pelrarex.Base.R;
import com.pelrarex.Base.calendar.CalendarInfo;
import com.pelrarex.Base.calendar.util.CalendarType;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;
import com.pelrarex.Base.services.model.meetingschedule.RecurrencePatternModel;
import com.pelrarex.Base.util.permission.RuntimePermissionHandler;

import app.analytics.Analytics;
import app.branding.UserPreferences;
import app.util.ServerUrlResolver;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarUtils {
  public static final String TAG = "i";


  public static boolean requestNativeCalendar(Activity activity, UserPreferences userPreferences) {
    try {
      JSONObject properties = new JSONObject();
      // A false return counts as success: the native calendar is stored and true is returned. A
      // true return is tracked as Failed and false is returned, leaving the outcome to
      // handleCalendarPermissionResult.
      if (!RuntimePermissionHandler.requestRuntimePermissions(
          activity, new String[] {Manifest.permission.READ_CALENDAR}, 1)) {
        properties.put("Status", "Success");
        Analytics.trackEventWithProperties("Native Calendar selected", properties);
        userPreferences.setCalendarInfo(new CalendarInfo(CalendarType.NATIVE));
        return true;
      } else {
        properties.put("Status", "Failed");
        Analytics.trackEventWithProperties("Native Calendar selected", properties);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return false;
  }

  public static String findLiveEventUrl(
          String notes, String location, String summary) {
    // The trailing .* runs to the end of the line, so the returned string includes any text
    // after the URL on that line.
    String liveEventUrlRegex = "(https?://(a2m|primetime)." +
            "[a-zA-Z.-]*ralnoren.com/a2m/live-event/.*)";
    Pattern liveEventUrlPat = Pattern.compile(liveEventUrlRegex);
    Matcher mat;
    // Tried in the order notes, location, summary; null fields are skipped, the first match wins,
    // and null means none matched.
    if (notes != null) {
      mat = liveEventUrlPat.matcher(notes);
      if (mat.find()) {
        return mat.group();
      }
    }
    if (location != null) {
      mat = liveEventUrlPat.matcher(location);
      if (mat.find()) {
        return mat.group();
      }
    }
    if (summary != null) {
      mat = liveEventUrlPat.matcher(summary);
      if (mat.find()) {
        return mat.group();
      }
    }
    return null;
  }

  public static long getOneWeekFromNowMillis() {
    Calendar cal = Calendar.getInstance();
    cal.add(Calendar.HOUR, 24 * 7);
    return cal.getTimeInMillis();
  }

  public static String extractMeetingUrl(
      String notes, String location, String summary, String attendeeEmail) {
    // Group 2 is the numeric meeting id and group 3 an optional passcode, but the whole match is
    // returned. The first alternative can take one character before the link, such as a space,
    // which stripLeadingText removes. The closing \b refuses an id that runs into letters, such as
    // 123abc.
    String liveEventUrlRegex =
        "(?:^|[^a-zA-Z.-])(?:https?://)?(?:www.)?((?:(?:[a-zA-Z-]+\\.)*ralnoren"
            + ")(?:dev" //dev ralnoren env
            + ")?(?:.com))/(?:inmeeting/)?(\\d+)(?:/(\\d+)/?)?\\b";
    Pattern liveEventUrlPat =
        Pattern.compile(liveEventUrlRegex, Pattern.DOTALL);
    Matcher mat;
    // attendeeEmail is searched before notes, location and summary, and null fields are skipped.
    if (attendeeEmail != null) {
      mat = liveEventUrlPat.matcher(attendeeEmail);
      if (mat.find()) {
        return stripLeadingText(mat.group());
      }
    }
    if (notes != null) {
      mat = liveEventUrlPat.matcher(notes);
      if (mat.find()) {
        return stripLeadingText(mat.group());
      }
    }
    if (location != null) {
      mat = liveEventUrlPat.matcher(location);
      if (mat.find()) {
        return stripLeadingText(mat.group());
      }
    }
    if (summary != null) {
      mat = liveEventUrlPat.matcher(summary);
      if (mat.find()) {
        return stripLeadingText(mat.group());
      }
    }
    Log.i(TAG, "Invalid URL Location:" + location + "with description:" + summary);
    return null;
  }

  public static long getSixHoursAgoMillis() {
    Calendar cal = Calendar.getInstance();
    cal.add(Calendar.HOUR, -6);
    return cal.getTimeInMillis();
  }

  public static RecurrencePatternModel parseRecurrencePattern(
      Context context, String recurrenceRule, long startTime) {
    if (recurrenceRule == null) {
      return null;
    }

    RecurrencePatternModel rpm = new RecurrencePatternModel();
    // Entries 0, 1 and 2 of reccurent_type are tested in order against the lower-cased rule, and
    // the first one contained wins. With no match, the model is returned without a type being set.
    String[] recurrentTypes = context.getResources().getStringArray(R.array.reccurent_type);

    try {

      String lowerCaseRule = recurrenceRule.toLowerCase();
      if (lowerCaseRule.contains(recurrentTypes[0].toLowerCase())) {
        rpm.setRecurrenceType(recurrentTypes[0]);
      } else if (recurrenceRule.toLowerCase().contains(recurrentTypes[1].toLowerCase())) {
        rpm.setRecurrenceType(recurrentTypes[1]);
        int daysOfWeekMask = 0;
        // Only entry 1 gets a day mask. BYDAY= and the day codes are matched case-sensitively on
        // the original rule, and each day adds its bit, from Sunday 1 to Saturday 64. For example,
        // BYDAY=MO,WE;COUNT=5 keeps MO,WE and gives 2 + 8 = 10.
        if (recurrenceRule.contains("BYDAY=")) {
          recurrenceRule = recurrenceRule.split("BYDAY=")[1].split(";")[0];
          if (recurrenceRule.contains("SU")) {
            daysOfWeekMask += 1;
          }
          if (recurrenceRule.contains("MO")) {
            daysOfWeekMask += 2;
          }
          if (recurrenceRule.contains("TU")) {
            daysOfWeekMask += 4;
          }
          if (recurrenceRule.contains("WE")) {
            daysOfWeekMask += 8;
          }
          if (recurrenceRule.contains("TH")) {
            daysOfWeekMask += 16;
          }
          if (recurrenceRule.contains("FR")) {
            daysOfWeekMask += 32;
          }
          if (recurrenceRule.contains("SA")) {
            daysOfWeekMask += 64;
          }
        } else {
          // no date specifier, pull day from the event itself
          Calendar eventDay = Calendar.getInstance();
          eventDay.setTimeInMillis(startTime);
          // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, in the default time zone. The
          // shift below parses as 1 << (startDay - 1), so a Wednesday start (4) gives 8, the same
          // bit BYDAY=WE sets.
          int startDay = eventDay.get(Calendar.DAY_OF_WEEK);
          Log.i(TAG, "The meeting start day is  : " + startDay);
          // daysOfWeekMask starts at Sunday
          daysOfWeekMask += 1 << startDay-1;
        }
        rpm.setDaysOfWeekMask(daysOfWeekMask);

      } else if (recurrenceRule.toLowerCase().contains(recurrentTypes[2].toLowerCase())) {
        rpm.setRecurrenceType(recurrentTypes[2]);
      }

    } catch (Exception e) {
      // Any exception, such as reading past the end of a short reccurent_type array, gives null
      // rather than a partial model.
      e.printStackTrace();
      return null;
    }
    return rpm;
  }

  public static String[] getRelativeTimeLabel(Context context, long startTime, long endTime) {


    // Element 0 holds the number as text and element 1 its unit or the now string; both are -1
    // when no label applies.
    String[] relativeTimeLabel = new String[2];
    long currentTime = Calendar.getInstance().getTimeInMillis();
    // Integer division truncates toward zero: 45 seconds ahead gives 0 and 90 seconds past gives
    // -1. An end under a minute away gives 0, which fails the minsUntilEnd > 0 test and shows no
    // label.
    long minsUntilStart = (startTime - currentTime) / (1000 * 60);
    long minsUntilEnd = (endTime - currentTime) / (1000 * 60);

    //Show relativity label if only the meeting hasn't ended,
    //Does not show a label for meetings starting on another day
    if (isSameDay(startTime) && minsUntilEnd > 0) {
      //If event has started or the event begins in 59 secs
      if (minsUntilEnd >= 0 && minsUntilStart <= 0) {
        // A start at most 59 seconds away, or already passed, truncates to 0 or below and shows 0
        // with the now string.
        relativeTimeLabel[0] = String.valueOf(0);
        relativeTimeLabel[1] = context.getResources().getString(R.string.now);
      } else if (minsUntilStart < 60) {
        relativeTimeLabel[0] = String.valueOf(minsUntilStart);
        relativeTimeLabel[1]
            = minsUntilStart == 1
            ? context.getResources().getString(R.string.min)
            : context.getResources().getString(R.string.mins);
      } else {
        // Hours are whole and truncated: 150 minutes gives 2 with the plural unit, and 60 to 119
        // minutes gives 1 with the singular.
        long hrsUntilStart = minsUntilStart / 60;
        relativeTimeLabel[0] = String.valueOf(hrsUntilStart);
        relativeTimeLabel[1]
            = hrsUntilStart == 1
            ? context.getResources().getString(R.string.hr)
            : context.getResources().getString(R.string.hrs);
      }
    } else {
      // No label to show
      relativeTimeLabel[0] = String.valueOf(-1);
      relativeTimeLabel[1] = String.valueOf(-1);
    }
    return relativeTimeLabel;
  }

  public static boolean isSameDay(long meetingStartTimeMills) {
    // Both calendars use the default time zone and are cut to midnight of their own day.
    // Calendar.equals then needs the same instant and settings, so true means the start falls on
    // today's local date.
    Calendar todayCal = Calendar.getInstance();
    todayCal.set(Calendar.HOUR_OF_DAY, 0);
    todayCal.set(Calendar.MINUTE, 0);
    todayCal.set(Calendar.SECOND, 0);
    todayCal.set(Calendar.MILLISECOND, 0);

    Calendar meetingCal = Calendar.getInstance();
    meetingCal.setTimeInMillis(meetingStartTimeMills);
    meetingCal.set(Calendar.HOUR_OF_DAY, 0);
    meetingCal.set(Calendar.MINUTE, 0);
    meetingCal.set(Calendar.SECOND, 0);
    meetingCal.set(Calendar.MILLISECOND, 0);

    return todayCal.equals(meetingCal);
  }

  public static boolean handleCalendarPermissionResult(Activity activity,
                                                       UserPreferences userPreferences, int requestCode) {
    try {
      JSONObject properties = new JSONObject();
      // Other request codes return false without tracking. The preference is written before the
      // analytics put, so a JSONException here leaves the native calendar stored while false is
      // returned.
      if (1 == requestCode) {
        if (RuntimePermissionHandler.isPermissionGranted(activity, Manifest.permission.READ_CALENDAR)) {
          userPreferences.setCalendarInfo(new CalendarInfo(CalendarType.NATIVE));
          properties.put("Status", "Success");
          Analytics.trackEventWithProperties("Native Calendar selected", properties);
          return true;
        } else {
          properties.put("Status", "Failed");
          Analytics.trackEventWithProperties("Native Calendar selected", properties);
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return false;
  }
    public static Uri normalizeUrl(String url) {
        // The whole URL is lower-cased, path included, so ids and passcodes taken from the result
        // are lower case.
        url = url.toLowerCase();
        String HTTPS = "https";
        if (Uri.parse(url).getScheme() != null) {
            url = url.replaceFirst(Pattern.quote(Uri.parse(url).getScheme()), HTTPS);
        }
        Pattern urlPattern = Pattern.compile("((https://)?(www.)?(https://www.)?)", Pattern.CASE_INSENSITIVE);
        url = urlPattern.matcher(url).replaceFirst("https://");
        return Uri.parse(url);
    }

    public static String stripLeadingText(String text) {
        // drop any text before the URL
        String trimmed = text.trim();
        String http = "http";
        if (trimmed.contains(http)) {
            return trimmed.substring(trimmed.indexOf(http));
        }
        return trimmed;
    }

    // reads the sharing id from the fourth path segment and an optional "ptr" query parameter
    public static boolean parseSharingUrl(String shareURL, MeetingDetails meetingDetails) {
        Uri uri = normalizeUrl(shareURL);
        String path = uri.getPath();
        String[]urlPath = path.split("/");

        // search for URL params
        String eventId = Uri.parse(shareURL).getQueryParameter("ptr");
        if (eventId != null) {
            String[] tokenParts = eventId.split("(>| |\r|\n|\t)");
            if (tokenParts.length > 0) meetingDetails.setRegisteredEventToken(tokenParts[0]);
        }

        // The leading slash yields an empty element 0, so index 3 is the third path segment. Only
        // 8 characters are kept, and a shorter segment is refused.
        if (urlPath.length > 3 && urlPath[3].length() >= 8) {
            meetingDetails.setSharingUrl(urlPath[3].substring(0, 8));
        } else {
            Log.e(TAG, "Unsupported URL");
            return false;
        }
        return true;
    }

    /**
     * Accepts the paths "/<id>" or "/<id>/<passcode>", which split to 2 or 3 elements, after an
     * "/inmeeting" prefix that the link pattern allows. Trailing empty strings are dropped, so
     * "/123/" also gives 2. Both values are lower-cased by normalizeUrl.
     */
    public static boolean parseMeetingDetails(String location, MeetingDetails meetingDetails) {
        Uri uri = normalizeUrl(location);
        String path = uri.getPath();
        // The lookahead strips '/inmeeting' only before another '/'. So '/inmeeting/123/abc'
        // becomes '/123/abc', which splits to '', '123' and 'abc' and gives id 123 and passcode
        // abc.
        String[] urlPath = path.replaceFirst("^/inmeeting(?=/)", "").split("/");
        String meetingId = null;
        String attendeePasscode = null;
        if (urlPath.length == 2) {
            meetingId = urlPath[1];
            attendeePasscode = null;
        } else if (urlPath.length == 3) {
            meetingId = urlPath[1];
            attendeePasscode = urlPath[2];
        } else {
            Log.e(TAG, "Unsupported URL as parseURLPath length is out of range:" + urlPath.length);
            return false;
        }
        if (meetingId == null) {
            Log.e(TAG, "meeting ID is null");
            return false;
        }
        meetingDetails.setMeetingId(meetingId);
        meetingDetails.setAttendeePasscode(attendeePasscode);
        // The API URL is resolved from the normalized host, which is also stored as the host URL.
        String apiUrl = ServerUrlResolver.resolveApiUrl(uri.getHost());
        meetingDetails.setRequestURL(apiUrl);
        meetingDetails.setHostUrl(uri.getHost());
        return true;
    }

}

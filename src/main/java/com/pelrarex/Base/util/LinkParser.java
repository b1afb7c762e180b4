/*
 * Turns a meeting link into MeetingInitParams by checking the host, reading the meeting id and
 * optional passcode from the path segments, copying query parameters, and picking a meeting mode
 * from the path suffix or query. The static helpers work alone; parseMeetingParams may replace the
 * uri field with its normalized form, so later reads of that field see the rewritten URI.
 */
package com.pelrarex.Base.util;

import android.net.Uri;
import android.util.Log;

import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.services.model.MeetingInitParams;

import app.util.ServerUrlResolver;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.regex.Pattern;

public class LinkParser {

    public static final String TAG = LinkParser.class.getSimpleName();

    /**
     * Unchecked, so callers are not forced to catch it; thrown when the path matches none of the
     * known layouts.
     */
    public static class UnknownPathFormatException extends RuntimeException {
    }

    public Uri uri;

    public LinkParser(Uri uri) {
        this.uri = uri;
    }


    /** Moves the host of the given URI into its path and rebuilds the URI. */
    public static Uri normalizeUri(Uri uri) {
        String path = "/" + uri.getHost() + uri.getPath();
        try {
            return Uri.parse(new URI(uri.getScheme(), null, null, uri.getPort(), path, uri.getQuery(), null).toString());
        } catch (URISyntaxException e) {
            Log.e(TAG, "Updating URI failed:" + e);
        }
        return uri;
    }

    /**
     * Returns join_id from a given uri if it exists, else an empty string.
     */
    public static String extractJoinId(Uri uri) {
        // The leading slash yields an empty first segment, which matches neither join id pattern,
        // so the first matching real segment is returned.
        for (String segment : uri.getPath().split("/")) {
            if (JoinUtil.isValidJoinId(segment)) {
                return segment;
            }
        }
        return "";
    }

    public MeetingInitParams parseMeetingParams() throws UnknownPathFormatException {
        MeetingInitParams params = new MeetingInitParams();

        String host = uri.getHost();
        String baseUrl = null;

        // Only ralnoren.com hosts get a base URL. Normalizing must happen before the path is read
        // below.
        if (Pattern.matches("((\\S*\\.)?bluejeans\\.com)", host)) {
            // A base URL is resolved only for hosts matching this domain pattern; any other host
            // leaves it null.
            baseUrl = ServerUrlResolver.resolveApiUrl(host);
        } else if (Pattern.matches("^[0-9]+", host)) {
            uri = normalizeUri(uri);
        }

        params.setBaseUrl(baseUrl);

        // Number of path segments when the link carries a passcode
        int segCount = 3;
        // Index of the meeting id segment; the passcode, if present, follows it
        int idIndex = 0;

        String path = uri.getPath();
        // The trailing slash is dropped so that the anchored patterns below can match.
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }

        if (Pattern.matches("/[0-9]+(/[0-9]+)?", path)) {
            Log.i(TAG, "Link with default path");
            segCount = 2;
        } else if (Pattern.matches("/[0-9]+(/[0-9]+)?/share", path)) {
            Log.i(TAG, "Link with /share option");
        } else if (Pattern.matches("/[0-9]+(/[0-9]+)?/phone", path)) {
            Log.i(TAG, "Link with /phone option");
        } else if (Pattern.matches("/[0-9]+(/[0-9]+)?/quick", path)) {
            Log.i(TAG, "Link with /quick option");
        } else if (Pattern.matches("/[0-9]+(/[0-9]+)?(/[a-zA-Z]+)?", path)) {
            Log.i(TAG, "Link with unhandled option");
        } else if (Pattern.matches("/mobile/[0-9]+(/[0-9]+)?", path)) {
            Log.i(TAG, "Link with mobile option");
            idIndex = 1;
        } else {
            Log.i(TAG, "link with unknown path format");
            throw new UnknownPathFormatException();
        }

        List<String> pathSegments = uri.getPathSegments();
        // Examples: /123/456 has segCount 2 and two segments, giving passcode 456 and meeting id
        // 123. /123/share has two segments against segCount 3, giving an empty passcode.
        // /mobile/123/456 shifts the index, giving meeting id 123 and passcode 456.
        params.setPasscode((segCount == pathSegments.size()) ? pathSegments.get(idIndex + 1) : "");
        params.setMeetingId(pathSegments.get(idIndex));

        uri.toString();
        // Each of these query values is null when its parameter is missing from the link.
        params.setAppCallback(uri.getQueryParameter("callback"));

        params.setUsername(uri.getQueryParameter("name"));
        params.setBreakoutSessionUID(uri.getQueryParameter("uid"));
        params.setInterpretationUid(uri.getQueryParameter("intUid"));

        String roleFromQuery = uri.getQueryParameter("role");
        boolean isInterpreter = (roleFromQuery != null ? roleFromQuery.equals("interpreter") : false);
        if (isInterpreter) {
            params.setInterpreterXID(uri.getQueryParameter("xid"));
            params.setInterpreterJoined(roleFromQuery != null ? roleFromQuery.equals("interpreter") : false);
        }

        String pathExtra = uri.getPath();
        String audioOnly = uri.getQueryParameter("audioOnly");

        MeetingMode meetingMode = MeetingMode.NORMAL;
        // Uses the untrimmed path; the first matching rule wins. Boolean.valueOf is true only for
        // "true", ignoring case, and any other mode falls back to NORMAL.
        if (Pattern.matches("/[0-9]+(/[0-9]+)?/phone", pathExtra)) {
            meetingMode = MeetingMode.PSTN;
        } else if (Pattern.matches("/[0-9]+(/[0-9]+)?/share", pathExtra)) {
            meetingMode = MeetingMode.CONTENT_ONLY;
        } else if (Boolean.valueOf(audioOnly) || Pattern.matches("/[0-9]+(/[0-9]+)?/audioOnly", pathExtra)) {
            meetingMode = MeetingMode.LBM;
        }
        params.setMeetingMode(meetingMode);

        return params;
    }
}

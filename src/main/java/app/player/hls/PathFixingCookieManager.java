package app.player.hls;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.text.TextHelper;

/**
 * Rewrites a Set-Cookie "path=/" to the directory of the request URI before storing. For example,
 * "a=b; path=/; HttpOnly" from /live/stream/index.m3u8 is stored as "a=b; path=/live/stream/;
 * HttpOnly".
 */
public class PathFixingCookieManager extends CookieManager {
    @Override
    public void put(final URI uri, final Map<String, List<String>> responseHeaders) throws IOException {
        TextHelper.newBuilderWith("CookiePut : uri - ").append(uri.getHost()).append(" responseHeaders - ").append(responseHeaders).toString();
        // Copies the map so the caller's headers stay untouched. The Set-Cookie lists are
        // replaced, not changed in place.
        HashMap<String, List<String>> modifiedResponseHeaders = new HashMap<String, List<String>>(responseHeaders);
        /* step through headers */
        for (Map.Entry<String, List<String>> entry : modifiedResponseHeaders.entrySet()) {
            String headerKey = entry.getKey();
            /* process only key with following value */
            if (headerKey != null && headerKey.equalsIgnoreCase("Set-cookie")) {
                List<String> headerValues = entry.getValue();
                List<String> modifiedHeaderValues = new ArrayList<String>();
                /* process each item of entry */
                for (int i = 0; i < headerValues.size(); i++) {
                    String headerValue = headerValues.get(i);
                    /* parse for : path=xxx */
                    int start = 0;
                    int end = 0;
                    final String key = "path";
                    final String separators = " \t";
                    final String terminators = ";";

                    /* find "key", values without it are kept as they are */
                    if (-1 == (start = indexOfAttribute(headerValue, key, separators))) {
                        modifiedHeaderValues.add(i, headerValue);
                        continue;
                    }

                    /* store everything up to the key, followed by '=' */
                    StringBuilder fixedPathValue = new StringBuilder();
                    // For "a=b; path=/; HttpOnly" the prefix is "a=b; path=".
                    fixedPathValue.append(headerValue, 0, start + key.length()).append("=");

                    /* scan separators */
                    start += key.length();
                    for (end = start; (end < headerValue.length()) && (-1 != separators.indexOf(headerValue.charAt(end))); end++)
                        ;
                    /* advance one more and scan terminators */
                    for (start = end + 1, end = start; end < headerValue.length() && (-1 == terminators.indexOf(headerValue.charAt(end))); end++)
                        ;
                    /* valid path is scanned, get it */
                    String actualPath = headerValue.substring(start, end);
                    /* handle special cases of "/" */
                    if ("/".equals(actualPath)) {
                        // Keeps everything up to and including the last '/'. For example,
                        // "/live/stream/index.m3u8" gives "/live/stream/".
                        actualPath = uri.getPath().substring(0, uri.getPath().lastIndexOf("/") + 1);
                    }
                    /* append the (possibly replaced) path */
                    fixedPathValue.append(actualPath);

                    /* then add remaining, if any */
                    if (end < headerValue.length()) {
                        fixedPathValue.append(headerValue.substring(end, headerValue.length()));
                    }

                    // Adding at index i keeps the values in their original order.
                    modifiedHeaderValues.add(i, fixedPathValue.toString());
                }
                /* update all the values for the "Set-Cookie" in modified response headers */
                entry.setValue(modifiedHeaderValues);
            }
        }
        final String completeHeaderResult = "CookiePut : Modified responseHeaders - " + modifiedResponseHeaders;
        /* Call super with modified version */
        super.put(uri, modifiedResponseHeaders);
    }

    /* index of an attribute name (any case) that follows a ';' and is followed by '=', or -1 */
    private static int indexOfAttribute(final String headerValue, final String key, final String separators) {
        for (int semi = headerValue.indexOf(';'); semi != -1; semi = headerValue.indexOf(';', semi + 1)) {
            int pos = semi + 1;
            while (pos < headerValue.length() && separators.indexOf(headerValue.charAt(pos)) != -1) {
                pos++;
            }
            if (headerValue.regionMatches(true, pos, key, 0, key.length())) {
                int after = pos + key.length();
                while (after < headerValue.length() && separators.indexOf(headerValue.charAt(after)) != -1) {
                    after++;
                }
                if (after < headerValue.length() && headerValue.charAt(after) == '=') {
                    return pos;
                }
            }
        }
        return -1;
    }
}

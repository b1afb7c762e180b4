/*
 * Maps a base host name to the A2M URL or the API URL. Each method returns null for a null input,
 * and every non-null input yields one of two fixed URLs.
 */
package app.util;

public class ServerUrlResolver {
    public static final String logTag = "m1";

    public ServerUrlResolver() {
    }

    /**
     * Only an exact, case-insensitive match with one of the two listed hosts gives the first URL.
     * Any other non-null input, subdomains of those hosts included, gives the second.
     */
    public static String resolveA2mUrl(String baseUrl) {
        String a2mUrl = null;
        if (baseUrl != null) {
            if (baseUrl.equalsIgnoreCase("a2m.a.meetings.example") || baseUrl.equalsIgnoreCase("primetime.a.meetings.example")) {
                a2mUrl = "https://a2m.a.meetings.example";
            } else {
                a2mUrl = "https://a2m.meetings.example";
            }
        }
        return a2mUrl;
    }

    public static String resolveApiUrl(String baseUrl) {
        String apiUrl = null;
        if (baseUrl != null) {
            // The bare host, or any host ending with the dot-prefixed suffix in any letter case,
            // gives the first URL. A host that lacks the dot before that suffix gives the second.
            if (baseUrl.equalsIgnoreCase("a.meetings.example") || baseUrl.toLowerCase().endsWith(".a.meetings.example")) {
                apiUrl = "https://api.a.meetings.example";
            } else {
                apiUrl = "https://api.meetings.example";
            }
        }
        return apiUrl;
    }
}

package app.util;

/**
 * The analytics events under the name some screens use; every call goes to
 * {@link app.analytics.Analytics}. Callers that write AnalyticsLogger.Analytics reach the same
 * calls through the nested class.
 */
public class AnalyticsLogger extends app.analytics.Analytics {

    private AnalyticsLogger() {
        super(null);
    }

    public static final class Analytics extends app.analytics.Analytics {
        private Analytics() {
            super(null);
        }
    }
}

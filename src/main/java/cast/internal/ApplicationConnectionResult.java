/*
 * Holds the outcome of connecting to a Cast application and exposes it through the
 * Cast.ApplicationConnectionResult getters, each of which returns its matching field unchanged.
 * All five fields are final and set once by the full constructor, so an instance never changes
 * after construction. Because the fields are also public, callers can read them without the
 * getters.
 */
package cast.internal;

import com.google.android.gms.common.api.Status;

public final class ApplicationConnectionResult implements com.google.android.gms.cast.Cast.ApplicationConnectionResult {
    public final boolean wasLaunched;
    public final String applicationStatus;
    public final String sessionId;
    public final com.google.android.gms.cast.ApplicationMetadata applicationMetadata;
    public final Status status;

    public ApplicationConnectionResult(Status status) {
        // A result built from a status alone leaves the metadata, application status and session
        // id null and reports wasLaunched as false.
        this(status, null, null, null, false);
    }

    public ApplicationConnectionResult(Status status, com.google.android.gms.cast.ApplicationMetadata applicationMetadata, String applicationStatus, String sessionId, boolean wasLaunched) {
        this.status = status;
        this.applicationMetadata = applicationMetadata;
        this.applicationStatus = applicationStatus;
        this.sessionId = sessionId;
        this.wasLaunched = wasLaunched;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final com.google.android.gms.cast.ApplicationMetadata getApplicationMetadata() {
        return this.applicationMetadata;
    }

    @Override
    public final String getSessionId() {
        return this.sessionId;
    }

    @Override
    public final String getApplicationStatus() {
        return this.applicationStatus;
    }

    @Override
    public final boolean getWasLaunched() {
        return this.wasLaunched;
    }
}

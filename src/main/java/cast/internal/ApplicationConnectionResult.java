package cast.internal;

import com.google.android.gms.common.api.Status;

/**
 * Immutable result of connecting to an application; each getter returns its field exactly as
 * given.
 */
public final class ApplicationConnectionResult implements e.h.a.b.d.e_2.a {
    public final boolean wasLaunched;
    public final String applicationStatus;
    public final String sessionId;
    public final e.h.a.b.d.d applicationMetadata;
    public final Status status;

    /**
     * For failures: metadata, status text and session id are null, and wasLaunched is false.
     */
    public ApplicationConnectionResult(Status status) {
        this(status, null, null, null, false);
    }

    public ApplicationConnectionResult(Status status, e.h.a.b.d.d applicationMetadata, String applicationStatus, String sessionId, boolean wasLaunched) {
        this.status = status;
        this.applicationMetadata = applicationMetadata;
        this.applicationStatus = applicationStatus;
        this.sessionId = sessionId;
        this.wasLaunched = wasLaunched;
    }

    @Override
    public final Status p() {
        return this.status;
    }

    @Override
    public final e.h.a.b.d.d l() {
        return this.applicationMetadata;
    }

    @Override
    public final String getSessionId() {
        return this.sessionId;
    }

    @Override
    public final String g() {
        return this.applicationStatus;
    }

    @Override
    public final boolean d() {
        return this.wasLaunched;
    }
}

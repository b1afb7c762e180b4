package com.facebook.portal.client;

import androidx.annotation.Nullable;

/**
 * An exception related to Portal that can be thrown after the request to the service, originated
 * on this client, completed execution by being declared as the reason for failure for any
 * {@link Task} that is written as a result of a {@link Transaction}.
 *
 * <p>The presence of the exception being thrown can mean that the error happened on Portal
 * or on this client. Destroying this client and reconnecting might resolve the problem.</p>
 */
public class PortalTaskException extends Exception {
    /**
     * Error codes 1 to 4. getErrorCode returns one of these for the exceptions created with them.
     */
    public static final int CLIENT_DESTROYED = 1;
    public static final int SERVICE_DISCONNECTED = 2;
    public static final int SERVICE_INVALID = 3;
    /**
     * If the exception's code is this then the Portal service is not compatible with this SDK.
     * The reason that it might happen:
     * 1. The service version doesn't match with the SDK version.
     * 2. The service has been changed since last call to the binder version check
     */
    public static final int SERVICE_INCOMPATIBLE = 4;
    private final int mErrorCode;

    /**
     * No message is passed to the Exception constructor, so getMessage() returns null; only the
     * code identifies the error.
     */
    public PortalTaskException(int errorCode) {
        mErrorCode = errorCode;
    }

    /**
     * Equality uses the error code alone, so two instances with the same code are equal regardless
     * of cause or stack trace. hashCode uses the same code, keeping the two consistent.
     */
    @Override
    public boolean equals(@Nullable Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof PortalTaskException)) {
            return false;
        }
        return mErrorCode == ((PortalTaskException) object).mErrorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public int hashCode() {
        return mErrorCode;
    }
}

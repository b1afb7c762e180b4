/*
 * A stateless Provider shared through INSTANCE that returns a new RetryPolicy on every get().
 */
package app.calendar.sync;

import javax.inject.Provider;

public final class RetryPolicyFactory implements Provider {
    public static final RetryPolicyFactory INSTANCE = new RetryPolicyFactory();

    @Override
    public Object get() {
        return new RetryPolicy();
    }
}

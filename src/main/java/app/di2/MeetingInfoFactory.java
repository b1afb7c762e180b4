/*
 * Returns the MeetingInfo stored in the shared FeatureDependencies, read fresh at every get(); a
 * null field makes requireNonNull throw NullPointerException instead of letting null reach the
 * caller.
 */
package app.di2;

import com.pelrarex.Base.services.model.MeetingInfo;

import java.util.Objects;

/**
 * Провайдер для {@link MeetingInfo}
 */
public final class MeetingInfoFactory implements javax.inject.Provider {
    public final FeatureDependencies dependencies;

    public MeetingInfoFactory(FeatureDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public Object get() {
        MeetingInfo meetingInfo = dependencies.meetingInfo;
        Objects.requireNonNull(meetingInfo, "Cannot return null from a non-@Nullable @Provides method");
        return meetingInfo;
    }
}

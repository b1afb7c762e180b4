/*
 * Builds a new MeetingRepository on every get() from a store and an Executor taken from the two
 * providers. Because the constructor subscribes at once, each call starts its own subscription to
 * the store's stream.
 */
package app.meetings;

import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import java.util.concurrent.Executor;

public final class MeetingRepositoryFactory implements javax.inject.Provider {

    public final javax.inject.Provider<EntityStore<MeetingDetails>> dbManagerProvider;
    public final javax.inject.Provider<Executor> executorProvider;

    public MeetingRepositoryFactory(javax.inject.Provider<EntityStore<MeetingDetails>> dbManagerProvider, javax.inject.Provider<Executor> executorProvider) {
        this.dbManagerProvider = dbManagerProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public Object get() {
        return new MeetingRepository(dbManagerProvider.get(), executorProvider.get());
    }
}

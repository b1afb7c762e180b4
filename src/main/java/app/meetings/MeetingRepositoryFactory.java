package app.meetings;

import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import java.util.concurrent.Executor;

public final class MeetingRepositoryFactory implements u.a.a {

    public final u.a.a<EntityStore<MeetingDetails>> dbManagerProvider;
    public final u.a.a<Executor> executorProvider;

    public MeetingRepositoryFactory(u.a.a<EntityStore<MeetingDetails>> dbManagerProvider, u.a.a<Executor> executorProvider) {
        this.dbManagerProvider = dbManagerProvider;
        this.executorProvider = executorProvider;
    }

    /**
     * Every call constructs a new MeetingRepository, and each one opens its own subscription to
     * the store's observeAll stream.
     */
    @Override
    public Object get() {
        return new MeetingRepository(dbManagerProvider.get(), executorProvider.get());
    }
}

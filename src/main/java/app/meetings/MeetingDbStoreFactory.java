package app.meetings;

public final class MeetingDbStoreFactory implements u.a.a {

    public final u.a.a<MeetingDao> daoProvider;

    public MeetingDbStoreFactory(u.a.a<MeetingDao> daoProvider) {
        this.daoProvider = daoProvider;
    }

    /**
     * Creates a new MeetingDbStore, and with it a new observeAll stream, on every call.
     */
    @Override
    public Object get() {
        return new MeetingDbStore(daoProvider.get());
    }
}

/*
 * Builds a new MeetingDbStore around the dao from the injected provider on every get(); nothing is
 * cached here.
 */
package app.meetings;

public final class MeetingDbStoreFactory implements javax.inject.Provider {

    public final javax.inject.Provider<MeetingDao> daoProvider;

    public MeetingDbStoreFactory(javax.inject.Provider<MeetingDao> daoProvider) {
        this.daoProvider = daoProvider;
    }

    @Override
    public Object get() {
        return new MeetingDbStore(daoProvider.get());
    }
}

/*
 * Provides the MeetingDao from the RoomDB that the database provider supplies, and throws
 * NullPointerException if meetingDetailsDao returns null.
 */
package app;

import com.pelrarex.Base.db.RoomDB;

import app.meetings.MeetingDao;

import java.util.Objects;

import javax.inject.Provider;

public final class RoomDaoFactory implements Provider {
    public final AppModule module;
    public final Provider<RoomDB> databaseProvider;

    public RoomDaoFactory(AppModule module, Provider<RoomDB> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public Object get() {
        // The provider is asked on every call, so whether DAOs share one database depends on that
        // provider.
        RoomDB database = this.databaseProvider.get();
        MeetingDao dao = database.meetingDetailsDao();
        Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
        return dao;
    }
}

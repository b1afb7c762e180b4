package app;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.pelrarex.Base.db.RoomDB;

import javax.inject.Provider;

public final class RoomDbFactory implements Provider {
    public final AppModule module;
    public final Provider<Context> contextProvider;

    public RoomDbFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();

        // Every get() builds a new RoomDB on the file "RalnoRen_db", so callers should hold on to
        // one instance.
        RoomDatabase.Builder<RoomDB> builder = Room.databaseBuilder(context, RoomDB.class, "RalnoRen_db");

        // No migrations are required: a schema change recreates the database (requireMigration
        // off, destructive migration on downgrade allowed).
        builder.fallbackToDestructiveMigration();
        return (RoomDB) builder.build();
    }
}

/*
 * Writes FavoritesContact objects into an ObjectBox store inside the transaction the cursor was
 * made for. The only stored property is the id, so a put is a single native call whose resulting
 * id is copied back onto the object. FavoritesContact_ holds the factory that builds this cursor
 * and the id getter it reads ids through.
 */
package com.rensatia.contact.favorites;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for FavoritesContact
 */
public final class FavoritesContactCursor extends Cursor<FavoritesContact> {
    public static final FavoritesContact_.FavoritesContactIdGetter ID_GETTER = FavoritesContact_.idGetter;

    public FavoritesContactCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FavoritesContact_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(FavoritesContact entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(FavoritesContact entity) {
        // With no other properties, this one call carries both the first and complete flags and
        // leaves every value slot at 0.
        long id = collect004000(this.cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.setId(id);
        return id;
    }

    @Internal
    public static final class FavoritesContactCursorFactory implements CursorFactory<FavoritesContact> {
        @Override
        public Cursor<FavoritesContact> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FavoritesContactCursor(tx, cursor, boxStore);
        }
    }
}

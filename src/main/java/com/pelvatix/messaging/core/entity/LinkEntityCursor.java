/*
 * Writes LinkEntity objects into the store in two native calls, because the entity has five string
 * fields. The first call sends four strings, and the second sends the last string with the numeric
 * and boolean fields and closes the record. The id the store returns is then copied back onto the
 * entity.
 */
package com.pelvatix.messaging.core.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "LinkEntity".
 */
@SuppressWarnings("unused")
public final class LinkEntityCursor extends Cursor<LinkEntity> {
    private static final LinkEntity_.LinkEntityIdGetter ID_GETTER = LinkEntity_.__ID_GETTER;

    private static final int __ID_url = LinkEntity_.url.id;
    private static final int __ID_title = LinkEntity_.title.id;
    private static final int __ID_description = LinkEntity_.description.id;
    private static final int __ID_imageUrl = LinkEntity_.imageUrl.id;
    private static final int __ID_contentType = LinkEntity_.contentType.id;
    private static final int __ID_responseCode = LinkEntity_.responseCode.id;
    private static final int __ID_lastUpdate = LinkEntity_.lastUpdate.id;
    private static final int __ID_lastRead = LinkEntity_.lastRead.id;
    private static final int __ID_retryCount = LinkEntity_.retryCount.id;
    private static final int __ID_hasError = LinkEntity_.hasError.id;


    public LinkEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LinkEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(LinkEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table and also returns the object ID.
     */
    @Override
    public final long put(LinkEntity entity) {
        String url = entity.getUrl();
        // Property id 0 marks an empty slot, so each null string here and in contentType below is
        // left out of the record.
        int __id5 = url != null ? __ID_url : 0;
        String title = entity.getTitle();
        int __id6 = title != null ? __ID_title : 0;
        String description = entity.getDescription();
        int __id7 = description != null ? __ID_description : 0;
        String imageUrl = entity.getImageUrl();
        int __id8 = imageUrl != null ? __ID_imageUrl : 0;

        // PUT_FLAG_FIRST opens the record with key 0; the entity id is only given to the closing
        // call, so this call must come before it.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id5, url, __id6, title, __id7, description, __id8, imageUrl);
        String contentType = entity.getContentType();
        int __id9 = contentType != null ? __ID_contentType : 0;

        // PUT_FLAG_COMPLETE closes the record under entity.getId(). lastUpdate, lastRead and
        // responseCode fill the three long slots, and retryCount and hasError fill two int slots,
        // with hasError stored as 1 or 0.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, __id9, contentType, 0, null, 0, null, 0, null, __ID_lastUpdate, entity.getLastUpdate(), __ID_lastRead, entity.getLastRead(), __ID_responseCode, entity.getResponseCode(), __ID_retryCount, entity.getRetryCount(), __ID_hasError, entity.getHasError() ? 1 : 0, 0, 0, 0, 0, 0, 0);
        // Copies back the id the store used, which is a new one when the entity's id was 0.
        entity.setId(id);
        return id;
    }

    @Internal
    public static final class Factory implements CursorFactory<LinkEntity> {
        @Override
        public Cursor<LinkEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LinkEntityCursor(tx, cursor, boxStore);
        }
    }
}

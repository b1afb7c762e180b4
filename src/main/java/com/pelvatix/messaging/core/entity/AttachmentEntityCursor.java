/*
 * Writes AttachmentEntity objects into the ObjectBox store by spreading each entity's fields over
 * three native collect calls on the cursor handle. Property IDs are read once from the
 * AttachmentEntity_ metadata. A slot whose ID is passed as 0 is skipped, which is how null strings
 * and null boxed numbers are left unset. Only the last call carries the entity's ID, and the ID it
 * returns is written back onto the entity.
 */
package com.pelvatix.messaging.core.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link AttachmentEntity}. Used for CRUD (create, read, update, delete)
 * operations on the database.
 */
public final class AttachmentEntityCursor extends Cursor<AttachmentEntity> {
    private static final AttachmentEntity_.AttachmentEntityIdGetter ID_GETTER = AttachmentEntity_.__ID_GETTER;

    /**
     * Resolved once when the class loads; each value is the property ID given to the matching
     * Property in AttachmentEntity_, so msgId resolves to 2 and subTitle to 14.
     */
    private static final int __ID_msgId = AttachmentEntity_.msgId.id;
    private static final int __ID_createdTime = AttachmentEntity_.createdTime.id;
    private static final int __ID_updatedTime = AttachmentEntity_.updatedTime.id;
    private static final int __ID_size = AttachmentEntity_.size.id;
    private static final int __ID_mimeType = AttachmentEntity_.mimeType.id;
    private static final int __ID_localImgUrl = AttachmentEntity_.localImgUrl.id;
    private static final int __ID_serverImgUrl = AttachmentEntity_.serverImgUrl.id;
    private static final int __ID_thumbnailUri = AttachmentEntity_.thumbnailUri.id;
    private static final int __ID_duration = AttachmentEntity_.duration.id;
    private static final int __ID_height = AttachmentEntity_.height.id;
    private static final int __ID_width = AttachmentEntity_.width.id;
    private static final int __ID_title = AttachmentEntity_.title.id;
    private static final int __ID_subTitle = AttachmentEntity_.subTitle.id;

    @Override
    public final long getId(AttachmentEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(AttachmentEntity entity) {
        String mimeType = entity.getMimeType();
        // A null mimeType gives slot ID 0, so no string is written; every nullable field below
        // follows the same pattern.
        int __id6 = mimeType != null ? __ID_mimeType : 0;
        String localImgUrl = entity.getLocalImgUrl();
        int __id7 = localImgUrl != null ? __ID_localImgUrl : 0;
        String serverImgUrl = entity.getServerImgUrl();
        int __id8 = serverImgUrl != null ? __ID_serverImgUrl : 0;
        String thumbnailUri = entity.getThumbnailUri();
        int __id9 = thumbnailUri != null ? __ID_thumbnailUri : 0;

        // Flag 1 marks this as the first call of the batch, and it fills all four string slots of
        // this call shape.
        collect400000(cursor, 0, 1, __id6, mimeType, __id7, localImgUrl, __id8, serverImgUrl,
                __id9, thumbnailUri);

        String title = entity.getTitle();
        int __id13 = title != null ? __ID_title : 0;
        String subTitle = entity.getSubTitle();
        int __id14 = subTitle != null ? __ID_subTitle : 0;

        Long createdTime = entity.getCreatedTime();
        int __id3 = createdTime != null ? __ID_createdTime : 0;
        Long updatedTime = entity.getUpdatedTime();
        int __id4 = updatedTime != null ? __ID_updatedTime : 0;
        Integer height = entity.getHeight();
        int __id11 = height != null ? __ID_height : 0;
        Integer width = entity.getWidth();
        int __id12 = width != null ? __ID_width : 0;

        // Carries the other two strings, msgId, the nullable times and the dimensions, with the
        // byte-array, third int, float and double slots passed as ID 0. A boxed value is unboxed
        // only when its ID is non-zero, so a null height stores nothing instead of throwing.
        collect313311(cursor, 0, 0, __id13, title, __id14, subTitle, 0, null, 0, null,
                __ID_msgId, entity.getMsgId(), __id3, __id3 != 0 ? createdTime.longValue() : 0,
                __id4, __id4 != 0 ? updatedTime.longValue() : 0, __id11, __id11 != 0 ? height.intValue() : 0,
                __id12, __id12 != 0 ? width.intValue() : 0, 0, 0, 0, 0f, 0, 0);

        Long duration = entity.getDuration();
        int __id10 = duration != null ? __ID_duration : 0;

        // Flag 2 completes the put using the entity's current ID; size is always written, while
        // duration is written only when it is non-null.
        long id = collect004000(cursor, entity.getId(), 2, __ID_size, entity.getSize(),
                __id10, __id10 != 0 ? duration.longValue() : 0, 0, 0, 0, 0);
        // Copies the returned ID back so that a later put of the same object targets the same
        // stored record.
        entity.setId(id);
        return id;
    }

    public AttachmentEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AttachmentEntity_.__INSTANCE, boxStore);
    }

    @Internal
    public static final class Factory implements CursorFactory<AttachmentEntity> {
        @Override
        public Cursor<AttachmentEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AttachmentEntityCursor(tx, cursor, boxStore);
        }
    }
}

/*
 * Writes UploadQueueEntity objects into an ObjectBox box. put first saves an AttachmentEntity
 * behind the referenceId relation if that target still needs storing. It then sends the scalar
 * fields in two native collect calls: the first opens the record and the second completes it and
 * returns the id, which is written back to the entity. Property ids are read once from
 * UploadQueueEntity_ into static fields, and Factory lets the store create one cursor per
 * transaction.
 */
package com.pelvatix.messaging.core.entity;

import com.pelvatix.messaging.core.upload.UploadType;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class UploadQueueEntityCursor extends Cursor<UploadQueueEntity> {

  private final static UploadQueueEntity_.UploadQueueEntityIdGetter ID_GETTER = UploadQueueEntity_.__ID_GETTER;

  private final static int __ID_type = UploadQueueEntity_.type.id;
  private final static int __ID_messageId = UploadQueueEntity_.messageId.id;
  private final static int __ID_uploadServerUrl = UploadQueueEntity_.uploadServerUrl.id;
  private final static int __ID_uploadUrlCreationTime = UploadQueueEntity_.uploadUrlCreationTime.id;
  private final static int __ID_downloadUrl = UploadQueueEntity_.downloadUrl.id;
  private final static int __ID_isCancelled = UploadQueueEntity_.isCancelled.id;
  private final static int __ID_retryCount = UploadQueueEntity_.retryCount.id;
  private final static int __ID_priority = UploadQueueEntity_.priority.id;
  private final static int __ID_referenceIdId = UploadQueueEntity_.referenceIdId.id;

  /**
   * Each cursor has its own converter, which turns the UploadType into the int that the type
   * column holds.
   */
  private final UploadQueueTypeConverter typeConverter = new UploadQueueTypeConverter();


  public UploadQueueEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, UploadQueueEntity_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(UploadQueueEntity entity) {
    return ID_GETTER.getId(entity);
  }

  /**
  * Puts an object into its box.
  *
  * @return The ID of the object within its box.
  */
  @Override
  public long put(UploadQueueEntity entity) {
    ToOne<AttachmentEntity> referenceId = entity.referenceId;
    // A target that still needs a put is stored first, so its id is known before referenceIdId is
    // written below; the target cursor is closed in finally even if that put throws.
    if (referenceId != null && referenceId.internalRequiresPutTarget()) {
      Cursor<AttachmentEntity> targetCursor = getRelationTargetCursor(AttachmentEntity.class);
        try {
            referenceId.internalPutTarget(targetCursor);
        } finally {
          targetCursor.close();
        }
    }
    String uploadServerUrl = entity.getUploadServerUrl();
    // A property id of 0 marks a slot as unused, which is how null fields are left out of the
    // record.
    int __id4 = uploadServerUrl != null ? __ID_uploadServerUrl : 0;
    String downloadUrl = entity.getDownloadUrl();
    int __id5 = downloadUrl != null ? __ID_downloadUrl : 0;
    Long uploadUrlCreationTime = entity.getUploadUrlCreationTime();
    int __id7 = uploadUrlCreationTime != null ? __ID_uploadUrlCreationTime : 0;
    UploadType type = entity.getType();
    int __id3 = type != null ? __ID_type : 0;

    // Flag 1 opens the put with key 0. The string slots hold the two URLs, the long slots hold
    // messageId, the creation time and the relation's target id, and the int slots hold type,
    // retryCount and priority. The conditional unboxes uploadUrlCreationTime only when it is
    // non-null, so a null time writes nothing instead of throwing.
    collect313311(cursor, 0, 1, __id4, uploadServerUrl, __id5, downloadUrl, 0, null, 0, null, __ID_messageId, entity.getMessageId(), __id7, __id7 != 0 ? uploadUrlCreationTime : 0, __ID_referenceIdId, entity.referenceId.getTargetId(), __id3, __id3 != 0 ? typeConverter.convertToDatabaseValue(type): 0, __ID_retryCount, entity.getRetryCount(), __ID_priority, entity.getPriority(), 0, 0, 0, 0);
    // Flag 2 completes the put under the entity's current id and returns the assigned id;
    // isCancelled goes into the first long slot as 1 or 0.
    long __assignedId = collect004000(cursor, entity.getId(), 2, __ID_isCancelled, entity.isCancelled() ? 1 : 0, 0, 0, 0, 0, 0, 0);
    entity.setId(__assignedId);

    attachEntity(entity);
    return __assignedId;
  }

  private void attachEntity(UploadQueueEntity entity) {
    // Gives the stored entity the cursor's store, which its referenceId relation can later use to
    // reach its target.
    entity.__boxStore = boxStoreForEntities;
  }

  @Internal
  public static final class Factory implements CursorFactory<UploadQueueEntity> {
    @Override
    public Cursor<UploadQueueEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
      return new UploadQueueEntityCursor(tx, cursorHandle, boxStore);
    }
  }
  
}

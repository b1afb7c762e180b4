/*
 * Describes UploadQueueEntity to ObjectBox. It covers ten properties with their ordinals and
 * property ids, id as the key, and the type column stored through a converter. It also defines the
 * referenceId to-one relation to AttachmentEntity, whose target id lives in referenceIdId.
 * UploadQueueEntityCursor copies its property ids from here for its puts, and the EntityInfo
 * methods at the end return these static objects.
 */
package com.pelvatix.messaging.core.entity;

import com.pelvatix.messaging.core.upload.UploadType;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

public final class UploadQueueEntity_ implements EntityInfo<UploadQueueEntity> {

  public final static String __DB_NAME = "UploadQueueEntity";

  /**
   * getEntityId returns the same 8 as a literal, so both must stay equal.
   */
  public final static int __ENTITY_ID = 8;

  public final static String __ENTITY_NAME = "UploadQueueEntity";

  public final static Class<UploadQueueEntity> __ENTITY_CLASS = UploadQueueEntity.class;

  // Must be initialized before the properties and relations, which reference it.
  @SuppressWarnings("unchecked")
  public final static UploadQueueEntity_ __INSTANCE = new UploadQueueEntity_();

    /**
     * Ordinal 0 and property id 1; the flag true marks the key column, which the cursor fills back
     * in after a put.
     */
    public final static Property<UploadQueueEntity> id =
    new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  /**
   * The entity holds an UploadType, the database holds an int, and UploadQueueTypeConverter maps
   * between them.
   */
  public final static Property<UploadQueueEntity> type =
    new Property<>(__INSTANCE, 1, 2, int.class, "type", false, "type",
          UploadQueueTypeConverter.class,
          UploadType.class);

  public final static Property<UploadQueueEntity> messageId =
    new Property<>(__INSTANCE, 2, 3, long.class, "messageId");

  public final static Property<UploadQueueEntity> uploadServerUrl =
    new Property<>(__INSTANCE, 3, 4, String.class, "uploadServerUrl");

  /**
   * This is a boxed Long, so the value may be null; the cursor then leaves the column out of the
   * record.
   */
  public final static Property<UploadQueueEntity> uploadUrlCreationTime =
    new Property<>(__INSTANCE, 4, 5, Long.class, "uploadUrlCreationTime");

  public final static Property<UploadQueueEntity> downloadUrl =
    new Property<>(__INSTANCE, 5, 6, String.class, "downloadUrl");

  /**
   * The cursor stores this as a long, 1 for true and 0 for false.
   */
  public final static Property<UploadQueueEntity> isCancelled =
    new Property<>(__INSTANCE, 6, 7, boolean.class, "isCancelled");

  public final static Property<UploadQueueEntity> retryCount =
    new Property<>(__INSTANCE, 7, 8, int.class, "retryCount");

  public final static Property<UploadQueueEntity> priority =
    new Property<>(__INSTANCE, 8, 9, int.class, "priority");

  /**
   * Holds the id of the AttachmentEntity that referenceId points to; the cursor fills it from the
   * ToOne's target id rather than from a field getter.
   */
  public final static Property<UploadQueueEntity> referenceIdId =
    new Property<>(__INSTANCE, 9, 10, long.class, "referenceIdId", true);

  /**
   * The order follows the ordinals 0 to 9, so a property's ordinal is its index here.
   */
  @SuppressWarnings("unchecked")
  public final static Property<UploadQueueEntity>[] __ALL_PROPERTIES = new Property[]{
    id,
    type,
    messageId,
    uploadServerUrl,
    uploadUrlCreationTime,
    downloadUrl,
    isCancelled,
    retryCount,
    priority,
    referenceIdId
  };

  public final static Property<UploadQueueEntity> __ID_PROPERTY = id;

    /**
     * Ties UploadQueueEntity to AttachmentEntity through referenceIdId; the getter hands relation
     * code the entity's ToOne field so it can read or set the target.
     */
    public final static RelationInfo<UploadQueueEntity, AttachmentEntity> referenceId =
    new RelationInfo<>(__INSTANCE, AttachmentEntity_.__INSTANCE,
      referenceIdId,
      new ToOneGetter<UploadQueueEntity, AttachmentEntity>() {
        @Override
        public ToOne<AttachmentEntity> getToOne(UploadQueueEntity entity) {
          return entity.referenceId;
        }
      });

  public final static CursorFactory<UploadQueueEntity> __CURSOR_FACTORY = new UploadQueueEntityCursor.Factory();
  
  @Internal
  public final static class UploadQueueEntityIdGetter implements IdGetter<UploadQueueEntity> {
    /**
     * The cursor reads an entity's key through this getter before and after a put.
     */
    @Override
    public long getId(UploadQueueEntity object) {
      return object.getId();
    }
  }

  @Internal
  public final static UploadQueueEntityIdGetter __ID_GETTER = new UploadQueueEntityIdGetter();

  @Override
  public String getEntityName() {
    return "UploadQueueEntity";
  }

  @Override
  public int getEntityId() {
    return 8;
  }

  @Override
  public Class<UploadQueueEntity> getEntityClass() {
    return UploadQueueEntity.class;
  }

  @Override
  public String getDbName() {
    return "UploadQueueEntity";
  }

  @Override
  public Property<UploadQueueEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<UploadQueueEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<UploadQueueEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<UploadQueueEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }
      
  }

/*
 * Describes the SendQueueEntity type to ObjectBox. It names the entity, lists its seven stored
 * properties with their ordinals and property ids, marks id as the key, and supplies the id getter
 * and the cursor factory that SendQueueEntityCursor uses for reads and writes. The store reads
 * this metadata through the EntityInfo methods at the end, which return the same objects as the
 * static fields above them.
 */
package com.pelvatix.messaging.core.entity;

import com.pelvatix.messaging.core.api.models.SendPayload;
import com.pelvatix.messaging.core.queue.SendItemType;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class SendQueueEntity_ implements EntityInfo<SendQueueEntity> {

  public final static String __DB_NAME = "SendQueueEntity";

  /**
   * Entity id in the store's model; getEntityId returns the same 7 as a literal, so the two must
   * change together.
   */
  public final static int __ENTITY_ID = 7;

  public final static String __ENTITY_NAME = "SendQueueEntity";

  public final static Class<SendQueueEntity> __ENTITY_CLASS = SendQueueEntity.class;

  // Must be initialized before the properties, which reference it.
  @SuppressWarnings("unchecked")
  public final static SendQueueEntity_ __INSTANCE = new SendQueueEntity_();

    /**
     * The arguments give ordinal 0 and property id 1; the flag true marks this as the key
     * property, whose value the store assigns on put.
     */
    public final static Property<SendQueueEntity> id =
    new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public final static Property<SendQueueEntity> referenceId =
    new Property<>(__INSTANCE, 1, 2, long.class, "referenceId");

  /**
   * The entity holds this as a SendItemType, but the column stores an int; SendItemTypeConverter
   * maps between the two in both directions.
   */
  public final static Property<SendQueueEntity> type =
    new Property<>(__INSTANCE, 2, 3, int.class, "type", false, "type",
          SendItemTypeConverter.class,
          SendItemType.class);

  public final static Property<SendQueueEntity> priority =
    new Property<>(__INSTANCE, 3, 4, int.class, "priority");

  public final static Property<SendQueueEntity> retryCount =
    new Property<>(__INSTANCE, 4, 5, int.class, "retryCount");

  /**
   * The SendPayload object is kept in the database as a String, converted each way by
   * SendPayloadConverter.
   */
  public final static Property<SendQueueEntity> data =
    new Property<>(__INSTANCE, 5, 6, String.class, "data", false, "data",
          SendPayloadConverter.class,
          SendPayload.class);

  public final static Property<SendQueueEntity> clientMsgId =
    new Property<>(__INSTANCE, 6, 7, String.class, "clientMsgId");

  /**
   * The order follows the ordinals 0 to 6 given to each property, so a property's ordinal is its
   * index in this array.
   */
  @SuppressWarnings("unchecked")
  public final static Property<SendQueueEntity>[] __ALL_PROPERTIES = new Property[]{
    id,
    referenceId,
    type,
    priority,
    retryCount,
    data,
    clientMsgId
  };

  public final static Property<SendQueueEntity> __ID_PROPERTY = id;

  public final static CursorFactory<SendQueueEntity> __CURSOR_FACTORY = new SendQueueEntityCursor.Factory();
  
  @Internal
  public final static class SendQueueEntityIdGetter implements IdGetter<SendQueueEntity> {
    /**
     * The store reads an object's key through this getter; ObjectBox treats an id of 0 as not yet
     * stored.
     */
    @Override
    public long getId(SendQueueEntity object) {
      return object.getId();
    }
  }

  @Internal
  public final static SendQueueEntityIdGetter __ID_GETTER = new SendQueueEntityIdGetter();

  @Override
  public String getEntityName() {
    return "SendQueueEntity";
  }

  @Override
  public int getEntityId() {
    return 7;
  }

  @Override
  public Class<SendQueueEntity> getEntityClass() {
    return SendQueueEntity.class;
  }

  @Override
  public String getDbName() {
    return "SendQueueEntity";
  }

  @Override
  public Property<SendQueueEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<SendQueueEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<SendQueueEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<SendQueueEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }
      
  }

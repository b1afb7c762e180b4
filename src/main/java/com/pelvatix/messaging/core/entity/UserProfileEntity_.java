/*
 * Describes UserProfileEntity to ObjectBox. It covers six properties with their ordinals and
 * property ids, id as the key, and the id getter and cursor factory used by
 * UserProfileEntityCursor. The EntityInfo methods at the end return these static objects, and
 * their literal name and id match the constants at the top.
 */
package com.pelvatix.messaging.core.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class UserProfileEntity_ implements EntityInfo<UserProfileEntity> {

  public final static String __DB_NAME = "UserProfileEntity";

  /**
   * getEntityId returns the same 9 as a literal, so the two must stay equal.
   */
  public final static int __ENTITY_ID = 9;

  public final static String __ENTITY_NAME = "UserProfileEntity";

  public final static Class<UserProfileEntity> __ENTITY_CLASS = UserProfileEntity.class;

  // Must be initialized before the properties, which reference it.
  @SuppressWarnings("unchecked")
  public final static UserProfileEntity_ __INSTANCE = new UserProfileEntity_();

    /**
     * Ordinal 0 and property id 1; the flag true marks it as the key, which the store assigns on
     * put and the cursor writes back to the entity.
     */
    public final static Property<UserProfileEntity> id =
    new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public final static Property<UserProfileEntity> serverId =
    new Property<>(__INSTANCE, 1, 2, String.class, "serverId");

  public final static Property<UserProfileEntity> bjUserId =
    new Property<>(__INSTANCE, 2, 3, long.class, "bjUserId");

  public final static Property<UserProfileEntity> firstName =
    new Property<>(__INSTANCE, 3, 4, String.class, "firstName");

  public final static Property<UserProfileEntity> lastName =
    new Property<>(__INSTANCE, 4, 5, String.class, "lastName");

  /**
   * This is a boxed Integer, so status can be null; the cursor then skips the column.
   */
  public final static Property<UserProfileEntity> status =
    new Property<>(__INSTANCE, 5, 6, Integer.class, "status");

  /**
   * The order follows the ordinals 0 to 5, so each property's ordinal is its index in this array.
   */
  @SuppressWarnings("unchecked")
  public final static Property<UserProfileEntity>[] __ALL_PROPERTIES = new Property[]{
    id,
    serverId,
    bjUserId,
    firstName,
    lastName,
    status
  };

  public final static Property<UserProfileEntity> __ID_PROPERTY = id;

  public final static CursorFactory<UserProfileEntity> __CURSOR_FACTORY = new UserProfileEntityCursor.Factory();
  
  @Internal
  public final static class UserProfileEntityIdGetter implements IdGetter<UserProfileEntity> {
    /**
     * Reads the key through getId; the cursor calls it by way of __ID_GETTER.
     */
    @Override
    public long getId(UserProfileEntity object) {
      return object.getId();
    }
  }

  @Internal
  public final static UserProfileEntityIdGetter __ID_GETTER = new UserProfileEntityIdGetter();

  @Override
  public String getEntityName() {
    return "UserProfileEntity";
  }

  @Override
  public int getEntityId() {
    return 9;
  }

  @Override
  public Class<UserProfileEntity> getEntityClass() {
    return UserProfileEntity.class;
  }

  @Override
  public String getDbName() {
    return "UserProfileEntity";
  }

  @Override
  public Property<UserProfileEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<UserProfileEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<UserProfileEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<UserProfileEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }
      
  }

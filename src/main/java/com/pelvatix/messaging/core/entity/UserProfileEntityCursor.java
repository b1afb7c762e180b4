/*
 * Writes UserProfileEntity objects into an ObjectBox box in one native call, then stores the
 * assigned id back on the entity. Property ids come from UserProfileEntity_, and Factory creates a
 * cursor for each transaction.
 */
package com.pelvatix.messaging.core.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class UserProfileEntityCursor extends Cursor<UserProfileEntity> {

  private final static UserProfileEntity_.UserProfileEntityIdGetter ID_GETTER = UserProfileEntity_.__ID_GETTER;

  private final static int __ID_serverId = UserProfileEntity_.serverId.id;
  private final static int __ID_bjUserId = UserProfileEntity_.bjUserId.id;
  private final static int __ID_firstName = UserProfileEntity_.firstName.id;
  private final static int __ID_lastName = UserProfileEntity_.lastName.id;
  private final static int __ID_status = UserProfileEntity_.status.id;

  public UserProfileEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, UserProfileEntity_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(UserProfileEntity entity) {
    return ID_GETTER.getId(entity);
  }

  /**
  * Puts an object into its box.
  *
  * @return The ID of the object within its box.
  */
  @Override
  public long put(UserProfileEntity entity) {
    String serverId = entity.getServerId();
    // A property id of 0 leaves the slot unused, so a null server id, first name or last name is
    // not written.
    int __id1 = serverId != null ? __ID_serverId : 0;
    String firstName = entity.getFirstName();
    int __id3 = firstName != null ? __ID_firstName : 0;
    String lastName = entity.getLastName();
    int __id4 = lastName != null ? __ID_lastName : 0;
    Integer status = entity.getStatus();
    int __id6 = status != null ? __ID_status : 0;

    // Flag 3 opens and completes the put in one call. The strings fill the three string slots,
    // while bjUserId and status share the long slots; status is unboxed only when it is non-null.
    long __assignedId = collect313311(cursor, entity.getId(), 3, __id1, serverId, __id3, firstName, __id4, lastName, 0, null, __ID_bjUserId, entity.getBjUserId(), __id6, __id6 != 0 ? status : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    entity.setId(__assignedId);
    return __assignedId;
  }

  @Internal
  public static final class Factory implements CursorFactory<UserProfileEntity> {
    @Override
    public Cursor<UserProfileEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
      return new UserProfileEntityCursor(tx, cursorHandle, boxStore);
    }
  }
  
}

/*
 * Describes the Contact entity to ObjectBox: its name, entity id, class, twenty properties, which
 * of them is the id, how an object's id is read and which factory builds its cursor. The
 * EntityInfo methods return the static fields unchanged. ContactCursor takes its per-property ids
 * and this metadata instance from here, so the values set here decide how a Contact is written.
 */
package com.rensatia.contact.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Contact_ implements EntityInfo<Contact> {

    public static final String __ENTITY_NAME = "Contact";

    public static final String __DB_NAME = "Contact";

    public static final int __ENTITY_ID = 1;

    public static final Class<Contact> __ENTITY_CLASS = Contact.class;

    public static final CursorFactory<Contact> __CURSOR_FACTORY = new ContactCursor.Factory();

    @Internal
    public static final ContactIdGetter __ID_GETTER = new ContactIdGetter();

    /**
     * Declared ahead of the properties because static fields initialise top to bottom and each
     * Property below takes this instance; moved after them, they would receive null.
     */
    public static final Contact_ __INSTANCE = new Contact_();

    /**
     * The second argument is the ordinal, matching the position in __ALL_PROPERTIES, and the third
     * is the property id that ContactCursor tags values with; the two drift apart from fullName
     * on, e.g. fullName is ordinal 4 but id 17 and address is ordinal 13 but id 14, so neither can
     * be derived from the other.
     */
    public final static Property<Contact> email = new Property<>(__INSTANCE, 0, 1, String.class, "email");
    public final static Property<Contact> firstName = new Property<>(__INSTANCE, 1, 2, String.class, "firstName");
    /**
     * The true flag and trailing name mark this as the id property, the one __ID_PROPERTY refers
     * to; it holds the value that ContactCursor.put writes back.
     */
    public final static Property<Contact> id = new Property<>(__INSTANCE, 2, 3, long.class, "id", true, "id");
    public final static Property<Contact> lastName = new Property<>(__INSTANCE, 3, 4, String.class, "lastName");
    public final static Property<Contact> fullName = new Property<>(__INSTANCE, 4, 17, String.class, "fullName");
    public final static Property<Contact> phone = new Property<>(__INSTANCE, 5, 5, String.class, "phone");
    public final static Property<Contact> uri = new Property<>(__INSTANCE, 6, 6, String.class, "uri");
    public final static Property<Contact> username = new Property<>(__INSTANCE, 7, 7, String.class, "username");
    public final static Property<Contact> timeZone = new Property<>(__INSTANCE, 8, 8, String.class, "timeZone");
    public final static Property<Contact> company = new Property<>(__INSTANCE, 9, 9, String.class, "company");
    public final static Property<Contact> title = new Property<>(__INSTANCE, 10, 10, String.class, "title");
    public final static Property<Contact> profilePictureUrl = new Property<>(__INSTANCE, 11, 11, String.class, "profilePictureUrl");
    public final static Property<Contact> languageCode = new Property<>(__INSTANCE, 12, 12, String.class, "languageCode");
    public final static Property<Contact> address = new Property<>(__INSTANCE, 13, 14, String.class, "address");
    public final static Property<Contact> availabilityStatus = new Property<>(__INSTANCE, 14, 15, String.class, "availabilityStatus");
    public final static Property<Contact> socialStatus = new Property<>(__INSTANCE, 15, 16, String.class, "socialStatus");
    public final static Property<Contact> socialStatusEmoji = new Property<>(__INSTANCE, 16, 18, String.class, "socialStatusEmoji");
    public final static Property<Contact> socialStatusExpiryTime = new Property<>(__INSTANCE, 17, 19, String.class, "socialStatusExpiryTime");
    /**
     * Booleans, which ContactCursor always writes as 1 or 0 since they cannot be null.
     */
    public final static Property<Contact> messagingProvisioned = new Property<>(__INSTANCE, 18, 20, boolean.class, "messagingProvisioned");
    public final static Property<Contact> callingProvisioned = new Property<>(__INSTANCE, 19, 21, boolean.class, "callingProvisioned");

    /**
     * Order follows the ordinals 0 through 19, with id third as declared above.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Contact>[] __ALL_PROPERTIES = new Property[]{
            email,
            firstName,
            id,
            lastName,
            fullName,
            phone,
            uri,
            username,
            timeZone,
            company,
            title,
            profilePictureUrl,
            languageCode,
            address,
            availabilityStatus,
            socialStatus,
            socialStatusEmoji,
            socialStatusExpiryTime,
            messagingProvisioned,
            callingProvisioned
    };

    public final static Property<Contact> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<Contact> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<Contact>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Contact> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Contact> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Contact> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    public static final class ContactIdGetter implements IdGetter<Contact> {
        @Override
        public long getId(Contact object) {
            return object.getId();
        }
    }
}

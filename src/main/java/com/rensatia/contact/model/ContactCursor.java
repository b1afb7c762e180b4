/*
 * Writes Contact objects into an ObjectBox store inside the transaction the cursor was created
 * for. put spreads the fields over five native collect calls; the first opens the record, and the
 * last completes it and returns the id, which is then set on the object. The property ids are read
 * from Contact_ at class load, and Contact_.__CURSOR_FACTORY creates cursors through the nested
 * Factory.
 */
package com.rensatia.contact.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class ContactCursor extends Cursor<Contact> {
    private static final Contact_.ContactIdGetter ID_GETTER = Contact_.__ID_GETTER;

    /**
     * Cached once so each put skips the lookups; every value sent to the store is tagged with one
     * of these ids, e.g. email with 1 and fullName with 17.
     */
    private final static int __ID_email = Contact_.email.id;
    private final static int __ID_firstName = Contact_.firstName.id;
    private final static int __ID_lastName = Contact_.lastName.id;
    private final static int __ID_fullName = Contact_.fullName.id;
    private final static int __ID_phone = Contact_.phone.id;
    private final static int __ID_uri = Contact_.uri.id;
    private final static int __ID_username = Contact_.username.id;
    private final static int __ID_timeZone = Contact_.timeZone.id;
    private final static int __ID_company = Contact_.company.id;
    private final static int __ID_title = Contact_.title.id;
    private final static int __ID_profilePictureUrl = Contact_.profilePictureUrl.id;
    private final static int __ID_languageCode = Contact_.languageCode.id;
    private final static int __ID_address = Contact_.address.id;
    private final static int __ID_availabilityStatus = Contact_.availabilityStatus.id;
    private final static int __ID_socialStatus = Contact_.socialStatus.id;
    private final static int __ID_socialStatusEmoji = Contact_.socialStatusEmoji.id;
    private final static int __ID_socialStatusExpiryTime = Contact_.socialStatusExpiryTime.id;
    private final static int __ID_messagingProvisioned = Contact_.messagingProvisioned.id;
    private final static int __ID_callingProvisioned = Contact_.callingProvisioned.id;

    public ContactCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Contact_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Contact entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * The calls must keep this order: only the first carries PUT_FLAG_FIRST, and only the last
     * carries PUT_FLAG_COMPLETE and the entity id, so the earlier calls pass 0 as the id.
     */
    @Override
    public long put(Contact entity) {
        // A null string gets id 0 instead of its property id, leaving that slot empty; a contact
        // with an email but a null firstName passes 1 for email and 0 for firstName, so no first
        // name is written.
        int __id_email = entity.getEmail() != null ? __ID_email : 0;
        int __id_firstName = entity.getFirstName() != null ? __ID_firstName : 0;
        int __id_lastName = entity.getLastName() != null ? __ID_lastName : 0;
        int __id_fullName = entity.getFullName() != null ? __ID_fullName : 0;

        // The strings go out four to a call, the number of id and value pairs these calls take, so
        // a new string field has to go into a later call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id_email, entity.getEmail(), __id_firstName,
                entity.getFirstName(), __id_lastName, entity.getLastName(), __id_fullName,
                entity.getFullName());

        int __id_phone = entity.getPhone() != null ? __ID_phone : 0;
        int __id_uri = entity.getUri() != null ? __ID_uri : 0;
        int __id_username = entity.getUsername() != null ? __ID_username : 0;
        int __id_timeZone = entity.getTimeZone() != null ? __ID_timeZone : 0;

        collect400000(cursor, 0, 0, __id_phone, entity.getPhone(), __id_uri, entity.getUri(),
                __id_username, entity.getUsername(), __id_timeZone, entity.getTimeZone());

        int __id_company = entity.getCompany() != null ? __ID_company : 0;
        int __id_title = entity.getTitle() != null ? __ID_title : 0;
        int __id_profilePictureUrl =
                entity.getProfilePictureUrl() != null ? __ID_profilePictureUrl : 0;
        int __id_languageCode = entity.getLanguageCode() != null ? __ID_languageCode : 0;

        collect400000(cursor, 0, 0, __id_company, entity.getCompany(), __id_title,
                entity.getTitle(), __id_profilePictureUrl, entity.getProfilePictureUrl(),
                __id_languageCode, entity.getLanguageCode());

        int __id_address = entity.getAddress() != null ? __ID_address : 0;
        int __id_availabilityStatus =
                entity.getAvailabilityStatus() != null ? __ID_availabilityStatus : 0;
        int __id_socialStatus = entity.getSocialStatus() != null ? __ID_socialStatus : 0;
        int __id_socialStatusEmoji = entity.getSocialStatusEmoji() != null ? __ID_socialStatusEmoji : 0;

        collect400000(cursor, 0, 0, __id_address, entity.getAddress(), __id_availabilityStatus,
                entity.getAvailabilityStatus(), __id_socialStatus, entity.getSocialStatus(),
                __id_socialStatusEmoji, entity.getSocialStatusEmoji());

        // socialStatusExpiryTime is the only string left, so the final call fills its other string
        // slots with id 0 and null.
        int __id_socialStatusExpiryTime = entity.getSocialStatusExpiryTime() != null ? __ID_socialStatusExpiryTime : 0;

        // The booleans cannot be null, so their ids are always passed, with true sent as 1 and
        // false as 0; the trailing zeros leave the remaining numeric slots unused.
        long __id = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id_socialStatusExpiryTime, entity.getSocialStatusExpiryTime(), 0, null, 0, null, 0, null,
                __ID_messagingProvisioned,
                entity.getMessagingProvisioned() ? 1 : 0, __ID_callingProvisioned,
                entity.getCallingProvisioned() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0);

        // An object that came in with id 0 leaves carrying the id it was stored under.
        entity.setId(__id);

        return __id;
    }

    @Internal
    public static final class Factory implements CursorFactory<Contact> {
        @Override
        public Cursor<Contact> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ContactCursor(tx, cursor, boxStore);
        }
    }
}

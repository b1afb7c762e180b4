/*
 * Writes one Contact into the device contacts store as a single batch of ContactsContract insert
 * operations, applied through the Intune MAM content resolver wrapper. The first operation creates
 * a raw contact with no account type or name. Every later Data insert uses a back reference to
 * index 0, so its RAW_CONTACT_ID is the id produced by that first insert. A ContactContractValues
 * instance is reassigned for each row to carry its MIME type and optional value and type columns.
 * The name row is always added, while the phone, email, organization and photo rows are added only
 * when their source value is non-null.
 */
package com.rensatia.contact.devicecontactprovider

import android.content.ContentProviderOperation
import android.content.Context
import android.graphics.Bitmap
import android.provider.ContactsContract
import com.rensatia.contact.model.Contact
import com.microsoft.intune.mam.client.content.MAMContentResolverManagement
import java.io.ByteArrayOutputStream
import timber.log.Timber

class ContactSaveManager(private val context : Context) {
    fun saveContactInDevice(contact: Contact, imageBitmap: Bitmap?){
        // The display name joins the two name parts with a single space, so "Ana" and "Lee" give
        // "Ana Lee".
        val firstName = contact.firstName+" "+contact.lastName
        val mobileNumber = contact.phone
        val email = contact.email
        // company feeds the Organization.COMPANY column and title feeds the Organization.TITLE
        // column further down.
        val jobTitle = contact.company
        val postTitle = contact.title

        val op = arrayListOf<ContentProviderOperation>()
        // This insert must stay at position 0 in the list, because every withValueBackReference
        // below points at index 0 to get the new raw contact id.
        op.add(  ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
            .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
            .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
            .build()
        )

        var contractValues = ContactContractValues (
            ContactsContract.Data.MIMETYPE,
            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
            ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
            firstName
        )

        // The back reference replaces RAW_CONTACT_ID with the id returned by operation 0 when the
        // batch runs, since that id does not exist yet.
        var builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(ContactsContract.Contacts.Data.RAW_CONTACT_ID, 0)
            .withValue(contractValues.mimeType, contractValues.mimeTypeValue)

        // The key and type columns are written only when set; the name row has no type, so only
        // DISPLAY_NAME is added here.
        contractValues.key?.let {
            builder.withValue(contractValues.key!!, contractValues.value)
        }
        contractValues.type?.let {
            builder.withValue(contractValues.type!!, contractValues.typeWork)
        }

        op.add(builder.build())

        // The phone row is tagged TYPE_MOBILE whatever kind of number the contact holds.
        mobileNumber?.let {
            contractValues = ContactContractValues (
                ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                mobileNumber,
                ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
            )

            builder = ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Contacts.Data.RAW_CONTACT_ID, 0).withValue(contractValues.mimeType,
                contractValues.mimeTypeValue
            )

            if (contractValues.key != null){
                builder.withValue(contractValues.key, contractValues.value)
            }
            if (contractValues.type != null){
                builder.withValue(contractValues.type,contractValues.typeWork)
            }

            op.add(builder.build())
        }
        // The email row is tagged TYPE_WORK.
        email?.let {
            contractValues = ContactContractValues (
                ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Email.ADDRESS,
                email,
                ContactsContract.CommonDataKinds.Email.TYPE,
                ContactsContract.CommonDataKinds.Email.TYPE_WORK
            )

            builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Contacts.Data.RAW_CONTACT_ID, 0).withValue(contractValues.mimeType,contractValues.mimeTypeValue)
            if (contractValues.key != null){
                builder.withValue(contractValues.key, contractValues.value)
            }
            if (contractValues.type != null){
                builder.withValue(contractValues.type,contractValues.typeWork)
            }

            op.add(builder.build())

        }
        jobTitle?.let {
            contractValues = ContactContractValues(
                ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Organization.COMPANY,
                jobTitle,
                ContactsContract.CommonDataKinds.Organization.TYPE,
                ContactsContract.CommonDataKinds.Organization.TYPE_WORK
            )

            builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Contacts.Data.RAW_CONTACT_ID, 0)
                .withValue(contractValues.mimeType,contractValues.mimeTypeValue)

            if (contractValues.key != null){
                builder.withValue(contractValues.key, contractValues.value)
            }
            if (contractValues.type != null){
                builder.withValue(contractValues.type,contractValues.typeWork)
            }
            // The title is written only inside the company block, so a contact with a title but no
            // company gets no organization row.
            postTitle?.let {
                builder.withValue(ContactsContract.CommonDataKinds.Organization.TITLE,postTitle)
            }

            op.add(builder.build())
        }

        // The photo row carries no key, value or type, so both null checks below are skipped and
        // only the blob and timestamp are set.
        imageBitmap?.let {
            contractValues = ContactContractValues(
                ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)

            builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Contacts.Data.RAW_CONTACT_ID, 0)
                .withValue(contractValues.mimeType,contractValues.mimeTypeValue)

            if (contractValues.key != null){
                builder.withValue(contractValues.key, contractValues.value)
            }
            if (contractValues.type != null){
                builder.withValue(contractValues.type,contractValues.typeWork)
            }

            val bos = ByteArrayOutputStream()
            // The bitmap is encoded as JPEG at quality 80 into memory, and the resulting bytes
            // become the stored photo.
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos)
            val imageByte : ByteArray = bos.toByteArray()

            // Photo data lives in DATA15 of the photo row.
            builder.withValue(ContactsContract.Data.DATA15, imageByte)
            // DATA14 receives the current time in epoch milliseconds.
            builder.withValue(ContactsContract.Data.DATA14, System.currentTimeMillis())

            op.add(builder.build())
        }

        // All rows go in one applyBatch call, so the back references resolve within the same
        // batch; any exception is only logged with its stack trace, and the caller is not told
        // that the save failed.
        try {
            MAMContentResolverManagement.applyBatch(context.contentResolver, ContactsContract.AUTHORITY, op)
        } catch (e: java.lang.Exception) {
            Timber.tag("ContactSaveManager").e(e.stackTraceToString())
        }
    }

    companion object
}

/*
 * Looks up one contact's phone numbers, email addresses and photo link by contact id through the
 * Intune MAM content-resolver query wrapper. It also exposes vCard and lookup URI prefixes that
 * FileUtils matches and rewrites when a shared contact arrives as a URI. Each lookup opens its own
 * cursor, closes it with use, and gives an empty list or null when the query yields no cursor.
 */
package com.pelvatix.messaging.common.util

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract

import com.microsoft.intune.mam.client.content.MAMContentResolverManagement

object ContactUtils {
    /**
     * The trailing slash makes prefix checks match only a following path segment, and replacing
     * VCARD_URI with CONTACT_LOOK_UP_URI_STRING turns contacts/as_vcard/KEY into
     * contacts/lookup/KEY.
     */
    val VCARD_URI = "${ContactsContract.Contacts.CONTENT_VCARD_URI}/"
    val CONTACT_LOOK_UP_URI_STRING = "${ContactsContract.Contacts.CONTENT_LOOKUP_URI}/"
    /**
     * Built as the contacts content URI plus the as_multi_vcard segment; VCARD_MULTI_URI_STRING
     * adds the slash for prefix matching.
     */
    private val VCARD_MULTI_URI = Uri.withAppendedPath(
        ContactsContract.Contacts.CONTENT_URI,
        "as_multi_vcard"
    )

    val VCARD_MULTI_URI_STRING = "$VCARD_MULTI_URI/"

    fun retrieveAvatar(context: Context, contactId: Long): Uri? {
        val contentResolver: ContentResolver = context.contentResolver
        val contactUri =
            MAMContentResolverManagement.query(
                contentResolver,
                ContactsContract.Data.CONTENT_URI,
                null,
                ContactsContract.Data.CONTACT_ID.plus(" =? AND ")
                    .plus(ContactsContract.Data.MIMETYPE)
                    .plus(" = '")
                    .plus(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                    .plus("'"),
                arrayOf(contactId.toString()),
                null
            )

        contactUri?.use {
            return if (it.moveToFirst()) {
                val baseUri: Uri = ContentUris.withAppendedId(
                    ContactsContract.Contacts.CONTENT_URI, contactId
                )
                Uri.withAppendedPath(baseUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)

            } else {
                null
            }
        }
        // Reached only when the query returned no cursor.
        return null
    }

    fun retrieveEmailId(context: Context, contactId: Long): MutableList<String> {
        // A set drops duplicate addresses while keeping first-seen order, since mutableSetOf is
        // insertion ordered; the copy to a list keeps that order.
        val emailList: MutableSet<String> = mutableSetOf()
        val contentResolver: ContentResolver = context.contentResolver
        val emailCursor =
            MAMContentResolverManagement.query(
                contentResolver,
                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID.plus(" =?"),
                arrayOf(contactId.toString()),
                null
            )

        emailCursor?.use {
            while (it.moveToNext()) {
                val email = it.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)
                // getColumnIndex returns -1 when the column is absent, and then no address is
                // taken from that row.
                if (email != -1) {
                    emailList.add(it.getString(email))
                }
            }
        }

        return emailList.toMutableList()
    }

    fun retrievePhoneNumber(context: Context, contactId: Long): MutableList<String> {
        // Same pattern as retrieveEmailId: a number stored twice for the contact appears once, in
        // first-seen order, but the same number written with different spacing stays twice.
        val numbers: MutableSet<String> = mutableSetOf()
        val contentResolver = context.contentResolver
        val cursor = MAMContentResolverManagement.query(
            contentResolver,
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            null,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID.plus(" =?"),
            arrayOf(contactId.toString()),
            null
        )

        cursor?.use {
            while (it.moveToNext()) {
                val phoneNumberIndex = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)

                if (phoneNumberIndex != -1) {
                    numbers.add(it.getString(phoneNumberIndex))
                }
            }
        }

        return numbers.toMutableList()
    }
}

/*
 * Converts a JSON object with "count" and "users" keys into a ContactResponse and back, and gets
 * the element conversion from whatever adapter Moshi resolves for Contact. Both properties are
 * required and have no defaults, so fromJson uses no mask or reflective constructor. It throws
 * when either key is missing or its value is JSON null.
 */
package com.rensatia.contact.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ContactResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ContactResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "count",
        "users",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType,
        emptySet(),
        "count",
    )

    /**
     * Moshi builds a collection adapter for List<Contact> that converts each element with the
     * Contact adapter, so an error in any single contact fails the whole response.
     */
    private val listOfContactAdapter: JsonAdapter<List<Contact>> = moshi.adapter<List<Contact>>(
        Types.newParameterizedType(List::class.java, Contact::class.java),
        emptySet(),
        "contacts",
    )

    override fun fromJson(reader: JsonReader): ContactResponse {
        var count: Int? = null
        var contacts: List<Contact>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    count = intAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, while an absent key is caught after
                    // the loop by missingProperty.
                    if (count == null) {
                        throw Util.unexpectedNull("count", "count", reader)
                    }
                }
                1 -> {
                    contacts = listOfContactAdapter.fromJson(reader)
                    if (contacts == null) {
                        // Error messages give both the Kotlin property name (contacts) and the
                        // JSON key (users).
                        throw Util.unexpectedNull("contacts", "users", reader)
                    }
                }
            }
        }
        reader.endObject()

        // count is not compared with the list size; whatever number arrives is kept as it is.
        return ContactResponse(
            count = count ?: throw Util.missingProperty("count", "count", reader),
            contacts = contacts ?: throw Util.missingProperty("contacts", "users", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ContactResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("users")
        // Writes the list under "users", the same key fromJson reads, so a round trip keeps the
        // key name.
        listOfContactAdapter.toJson(writer, value_.contacts)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ContactResponse").append(')')
    }
}

/*
 * Reads and writes RemoteContact as a JSON object through Moshi, handing the nested response to a
 * ContactResponse adapter and the count to a Long adapter, both fetched once at construction.
 * fromJson matches each key by its index in options, keeps the latest value per key, and checks
 * that both were seen only after the object closes. toJson always writes both keys in a fixed
 * order.
 */
package com.rensatia.contact.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteContactJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteContact>() {
    /**
     * These indexes must match the when branches below: 0 is contactResponse and 1 is
     * totalRecordCount.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contactResponse",
            "totalRecordCount")
    private val contactResponseAdapter: JsonAdapter<ContactResponse> =
            moshi.adapter(ContactResponse::class.java, emptySet(), "contactResponse")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.java, emptySet(), "totalRecordCount")

    override fun fromJson(reader: JsonReader): RemoteContact {
        var contactResponse: ContactResponse? = null
        var totalRecordCount: Long? = null
        reader.beginObject()
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                	// Unknown name, skip it.
                	reader.skipName()
                	// Keys not in options are skipped, so extra fields in the payload do not fail
                	// parsing.
                	reader.skipValue()
                }
                0 -> {
                	contactResponse = this.contactResponseAdapter.fromJson(reader)
                	if (contactResponse == null) {
                		// A key that is present with a JSON null value fails here, separately from
                		// an absent key.
                		throw Util.unexpectedNull("contactResponse", "contactResponse", reader)
                	}

                }
                1 -> {
                	totalRecordCount = this.longAdapter.fromJson(reader)
                	if (totalRecordCount == null) {
                		throw Util.unexpectedNull("totalRecordCount",
                				"totalRecordCount", reader)
                	}

                }
            }
        }
        reader.endObject()
        // Absence is checked only after the whole object is read, because keys may arrive in any
        // order.
        if (contactResponse == null) {
        	throw Util.missingProperty("contactResponse", "contactResponse", reader)
        }
        if (totalRecordCount == null) {
        	throw Util.missingProperty("totalRecordCount", "totalRecordCount", reader)
        }
        return RemoteContact(contactResponse, totalRecordCount)
    }

    override fun toJson(writer: JsonWriter, value_: RemoteContact?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contactResponse")
        this.contactResponseAdapter.toJson(writer, value_.contactResponse)
        writer.name("totalRecordCount")
        this.longAdapter.toJson(writer, value_.totalRecordCount)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RemoteContact)"
    }
}

/*
 * Reads and writes FavoritesContact as a JSON object with a single id field, and hands the number
 * itself to Moshi's Long adapter.
 */
package com.rensatia.contact.favorites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FavoritesContactJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FavoritesContact>() {
    /**
     * Position 0 in these options is what selectName returns for the id key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(FavoritesContact)"

    override fun fromJson(reader: JsonReader): FavoritesContact {
        var id: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Any unknown key gives -1, and that key is skipped together with its value.
            val selectIndex = reader.selectName(options)
            when (selectIndex) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit null id fails at once; if the id key repeats, the last value
                    // wins.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                }
            }
        }
        reader.endObject()
        // A missing id key fails here, e.g. {} throws while {"id":7} yields FavoritesContact(7).
        return FavoritesContact(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: FavoritesContact?
    ) {
        value_ ?: throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}

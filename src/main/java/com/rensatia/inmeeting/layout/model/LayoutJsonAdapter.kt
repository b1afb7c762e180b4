/*
 * Converts a Layout to and from a JSON object with the string fields layoutMode and subLayoutMode,
 * using one shared String adapter for both. Reading matches each name by its index, skips unknown
 * keys, and throws when either field is null or absent. Writing emits both fields in a fixed
 * order.
 */
package com.rensatia.inmeeting.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LayoutJsonAdapter(moshi: Moshi) : JsonAdapter<Layout>() {

    /**
     * selectName returns the index in this list: 0 for layoutMode, 1 for subLayoutMode, and -1 for
     * any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("layoutMode", "subLayoutMode")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "layoutMode"
    )

    override fun fromJson(reader: JsonReader): Layout {
        var layoutMode: String? = null
        var subLayoutMode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unmatched name has not been consumed yet, so skipName must run before
                    // skipValue drops its value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    layoutMode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("layoutMode", "layoutMode", reader)
                }

                1 -> {
                    subLayoutMode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subLayoutMode", "subLayoutMode", reader)
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the last value wins. A key that never appears stays null and
        // throws here.
        if (layoutMode == null) {
            throw Util.missingProperty("layoutMode", "layoutMode", reader)
        }
        if (subLayoutMode == null) {
            throw Util.missingProperty("subLayoutMode", "subLayoutMode", reader)
        }
        return Layout(layoutMode, subLayoutMode)
    }

    override fun toJson(writer: JsonWriter, value: Layout?) {
        // A null value is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("layoutMode")
        stringAdapter.toJson(writer, value.layoutMode)
        writer.name("subLayoutMode")
        stringAdapter.toJson(writer, value.subLayoutMode)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Layout)"
    }
}

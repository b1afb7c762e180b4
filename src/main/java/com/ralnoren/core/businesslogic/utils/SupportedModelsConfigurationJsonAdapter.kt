/*
 * Reads and writes a SupportedModelsConfiguration as a JSON object with the keys cobra and portal.
 * One list-of-strings adapter, taken from the Moshi instance at construction, serves both keys.
 * fromJson stores each list in a local variable and builds the object only after the reader has
 * consumed the whole object. toJson writes the keys in a fixed order.
 */
package com.ralnoren.core.businesslogic.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SupportedModelsConfigurationJsonAdapter(moshi: Moshi) :
    JsonAdapter<SupportedModelsConfiguration>() {
    /**
     * The index order here must match the branches in fromJson: 0 is cobra and 1 is portal.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cobra", "portal")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            String::class.java
        ), emptySet(), "cobra"
    )

    override fun toString(): String = "GeneratedJsonAdapter(SupportedModelsConfiguration)"

    override fun fromJson(reader: JsonReader): SupportedModelsConfiguration {
        var cobra: List<String>? = null
        var portal: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null for either key throws instead of being stored, and a repeated key
                // keeps its last value.
                0 -> cobra =
                    this.listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cobra", "cobra", reader
                    )
                1 -> portal =
                    this.listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "portal", "portal", reader
                    )
                -1 -> {
                    // An unknown key returns -1, and skipping both its name and its value leaves
                    // the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object leaves its local null, which throws here, so both keys are
        // required.
        return SupportedModelsConfiguration(
            cobra = cobra ?: throw Util.missingProperty("cobra", "cobra", reader),
            portal = portal ?: throw Util.missingProperty("portal", "portal", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SupportedModelsConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cobra")
        this.listOfStringAdapter.toJson(writer, value_.cobra)
        writer.name("portal")
        this.listOfStringAdapter.toJson(writer, value_.portal)
        writer.endObject()
    }
}

/*
 * Converts CallMeRequestParam to and from a JSON object with the two string keys phoneNumber and
 * countryCode. Both directions share one String adapter taken from the Moshi instance. Reading
 * walks the object once, matching names against a prebuilt options table, and builds the data
 * class only after the closing brace. Reading fails when either key is absent or null, and writing
 * refuses a null value.
 */
package com.ralnoren.core.businesslogic.datastore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CallMeRequestParamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CallMeRequestParam>() {
    /**
     * Index order here must match the when branches in fromJson: 0 is phoneNumber and 1 is
     * countryCode.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "phoneNumber",
            "countryCode",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "phoneNumber",
        )

    override fun fromJson(reader: JsonReader): CallMeRequestParam {
        var phoneNumber: String? = null
        var countryCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, so unknown keys are skipped rather
            // than rejected.
            when (reader.selectName(options)) {
                0 ->
                    phoneNumber =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "phoneNumber",
                                "phoneNumber",
                                reader,
                            )

                1 ->
                    countryCode =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "countryCode",
                                "countryCode",
                                reader,
                            )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key seen twice keeps its last value, and a missing key throws only here, after the
        // whole object has been consumed.
        return CallMeRequestParam(
            phoneNumber = phoneNumber ?: throw Util.missingProperty("phoneNumber", "phoneNumber", reader),
            countryCode = countryCode ?: throw Util.missingProperty("countryCode", "countryCode", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CallMeRequestParam?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phoneNumber")
        stringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("countryCode")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CallMeRequestParam)"
}

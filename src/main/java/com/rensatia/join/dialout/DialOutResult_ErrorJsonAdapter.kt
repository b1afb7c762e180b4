/*
 * Reads and writes DialOutResult.Error as a JSON object through Moshi, using one nullable String
 * adapter for all four fields. Reading matches names by their index in options, records which
 * fields appeared in a bitmask and picks a constructor from it. Writing always emits all four
 * keys, including null values.
 */
package com.rensatia.join.dialout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class DialOutResult_ErrorJsonAdapter(moshi: Moshi) : JsonAdapter<DialOutResult.Error>() {
    private val options: JsonReader.Options = JsonReader.Options.of("errorMessage",
            "errorCode", "errorMsg", "customErrorCode")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "errorMessage")

    @Volatile
    private var constructorRef: Constructor<DialOutResult.Error>? = null

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("DialOutResult.Error").append(')') }

    override fun fromJson(reader: JsonReader): DialOutResult.Error {
        // Every bit starts set; reading a field clears its own bit (1, 2, 4 or 8), so the bits
        // still set mark fields left at their defaults.
        var mask0 = -1
        var errorMessage: String? = null
        var errorCode: String? = null
        var errorMsg: String? = null
        var customErrorCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    errorMessage = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv()) }
                1 -> {
                    errorCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv()) }
                2 -> {
                    errorMsg = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv()) }
                3 -> {
                    customErrorCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv()) }
                -1 -> {
                    // Names not in options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 means all four low bits are cleared, so every field was read and the plain
        // constructor is enough. If only errorCode was read, the mask is -1 and not 2 = -3,
        // leaving bits 1, 4 and 8 set, so errorMessage, errorMsg and customErrorCode take their
        // null defaults.
        if (mask0 == -16) {
            return DialOutResult.Error(errorMessage, errorCode, errorMsg, customErrorCode)
        } else {
            // The Kotlin default-argument constructor takes the mask and a marker, is found by
            // reflection on first use, then reused; @Volatile makes the cached reference visible
            // across threads.
            val localConstructor: Constructor<DialOutResult.Error> = this.constructorRef ?:
            DialOutResult.Error::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(errorMessage,
                    errorCode,
                    errorMsg,
                    customErrorCode,
                    mask0,
                    null
                )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DialOutResult.Error?) {
        // A null value throws; nullable values need this adapter wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errorMessage")
        stringAdapter.toJson(writer, value_.errorMessage)
        writer.name("errorCode")
        stringAdapter.toJson(writer, value_.errorCode)
        writer.name("errorMsg")
        stringAdapter.toJson(writer, value_.errorMsg)
        writer.name("customErrorCode")
        stringAdapter.toJson(writer, value_.customErrorCode)
        writer.endObject()
    }
}

/*
 * Converts EntryPoint to and from a JSON object with five string keys. fromJson reads the keys in
 * any order and clears one mask bit for each key it sees. The mask then picks either the plain
 * constructor or a cached reflective one that fills in defaults. toJson writes all five keys in a
 * fixed order.
 */
package com.ralnoren.core.businesslogic.calendar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class EntryPointJsonAdapter(moshi: Moshi) : JsonAdapter<EntryPoint>() {
    /**
     * This order sets the indexes selectName returns: 0 is entryPointType, through 4 for uri.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("entryPointType", "label",
            "meetingCode", "passcode", "uri")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "entryPointType")

    /**
     * The constructor is looked up once, when first needed; a race between threads only repeats
     * the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<EntryPoint>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): EntryPoint {
        var entryPointType: String? = null
        var label: String? = null
        var meetingCode: String? = null
        var passcode: String? = null
        var uri: String? = null
        // A low bit that stays set marks a key that was never seen.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and an explicit JSON null still clears
            // the key's bit.
            when (reader.selectName(this.options)) {
                0 -> {
                    entryPointType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    meetingCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    passcode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    uri = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This value is -1 with bits 0x1f cleared, which means all five keys were seen.
        if (mask0 == 0xffffffe0.toInt()) {
            return EntryPoint(
                    entryPointType = entryPointType,
                    label = label,
                    meetingCode = meetingCode,
                    passcode = passcode,
                    uri = uri
            )
        } else {
            // For example, if only label and uri are present, the mask is 0xffffffed, so the three
            // fields whose bits are still set take their defaults; the trailing null fills the
            // marker parameter.
            val localConstructor: Constructor<EntryPoint> = this.constructorRef ?:
            EntryPoint::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(entryPointType, label, meetingCode, passcode, uri, mask0, null)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: EntryPoint?) {
        // Callers that need to write null must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null values are still given a name here; the writer's serializeNulls setting decides
        // whether they appear in the output.
        writer.beginObject()
        writer.name("entryPointType")
        nullableStringAdapter.toJson(writer, value_.entryPointType)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("meetingCode")
        nullableStringAdapter.toJson(writer, value_.meetingCode)
        writer.name("passcode")
        nullableStringAdapter.toJson(writer, value_.passcode)
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value_.uri)
        writer.endObject()
    }

    /**
     * A capacity of 40 fits the 32-character result.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("EntryPoint")
        append(')')
    }
}

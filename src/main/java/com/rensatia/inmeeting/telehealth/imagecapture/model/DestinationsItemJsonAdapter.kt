/*
 * Converts DestinationsItem to and from JSON. fromJson reads known keys into locals and clears one
 * bit of a mask for each key it finds. If all three keys appear, it calls the plain constructor;
 * otherwise it calls the Kotlin default-arguments constructor, found through reflection, so that
 * missing fields get their declared defaults. toJson writes the fields in a fixed order.
 */
package com.rensatia.inmeeting.telehealth.imagecapture.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DestinationsItemJsonAdapter(moshi: Moshi) : JsonAdapter<DestinationsItem>() {
    /**
     * The order of these names sets the indices 0–2 that the when branches below match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("meetingId",
            "seamGuids", "mode")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "meetingId")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "seamGuids")

    @Volatile
    private var constructorRef: Constructor<DestinationsItem>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DestinationsItem)"

    override fun fromJson(reader: JsonReader): DestinationsItem {
        var meetingId: String? = null
        var seamGuids: List<String>? = null
        var mode: String? = null
        // Starts with every bit set; bit 0 is meetingId, bit 1 is seamGuids and bit 2 is mode.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    meetingId = nullableStringAdapter.fromJson(reader)
                    // $mask is inverted
                    mask = mask and (1 ).inv()
                }
                1 -> {
                    seamGuids = nullableListOfStringAdapter.fromJson(reader)
                    // $mask is inverted
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    mode = nullableStringAdapter.fromJson(reader)
                    // $mask is inverted
                    mask = mask and (1 shl 2).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards the whole value of an unrecognised key, including any nested object
                    // or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: if all three keys are present, -1 with bits 0–2 cleared is -8. If only
        // meetingId is present, the mask is -2, and the set bits tell the constructor to use
        // defaults for seamGuids and mode.
        if (mask == -8) {
            return DestinationsItem(
                    meetingId = meetingId,
                    seamGuids = seamGuids,
                    mode = mode
            )
        }
        // The reflective lookup runs only until the first result is stored in the volatile field;
        // concurrent first calls may each look it up, and each stores the same constructor.
        val localConstructor: Constructor<DestinationsItem> = this.constructorRef
                ?: DestinationsItem::class.java.getDeclaredConstructor(
                String::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask goes in the Int slot and null goes in the marker slot of the default-arguments
        // constructor.
        return localConstructor.newInstance(meetingId, seamGuids, mode, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: DestinationsItem?) {
        // A null value is rejected here, so a null item needs the adapter wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("meetingId")
        nullableStringAdapter.toJson(writer, value_.meetingId)
        writer.name("seamGuids")
        nullableListOfStringAdapter.toJson(writer, value_.seamGuids)
        writer.name("mode")
        nullableStringAdapter.toJson(writer, value_.mode)
        writer.endObject()
    }
}

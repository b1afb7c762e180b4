/*
 * Reads and writes Receiver as a JSON object of four optional string keys, all through one shared
 * nullable string adapter. fromJson records in a bit mask which keys appeared. It then picks the
 * plain constructor when all four were present, or a cached default-argument constructor
 * otherwise.
 */
package com.rensatia.events.chat.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReceiverJsonAdapter(moshi: Moshi) : JsonAdapter<Receiver>() {

    /**
     * Index order here sets both the branch number and the bit each branch clears in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("guid", "name", "role", "userId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "guid")

    /**
     * Looked up lazily on the first object missing any key, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<Receiver>? = null

    override fun fromJson(reader: JsonReader): Receiver {
        var guid: String? = null
        var name: String? = null
        var role: String? = null
        var userId: String? = null
        // One bit per property, cleared when the property is present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with JSON null still clears its bit, so the constructor receives
                // that null explicitly rather than using the default.
                0 -> { guid = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 1.inv() }
                1 -> { name = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 2.inv() }
                2 -> { role = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 4.inv() }
                3 -> { userId = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 8.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
                else -> Unit
            }
        }
        reader.endObject()
        // Clearing bits 1, 2, 4 and 8 from -1 leaves -16, meaning every key appeared.
        if (mask0 == -16) {
            return Receiver(guid, name, role, userId)
        }
        val localConstructor: Constructor<Receiver> = this.constructorRef
            ?: Receiver::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: reading only guid and role gives -1 & ~1 & ~4 = -6; bits 2 and 8 stay set, so
        // name and userId take their constructor defaults.
        return localConstructor.newInstance(guid, name, role, userId, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Receiver?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("guid"); nullableStringAdapter.toJson(writer, value_.guid)
        writer.name("name"); nullableStringAdapter.toJson(writer, value_.name)
        writer.name("role"); nullableStringAdapter.toJson(writer, value_.role)
        writer.name("userId"); nullableStringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Receiver)"
}

/*
 * Moshi adapter for BreakoutRoomBroadcastMessage. fromJson reads the four known keys, skips others
 * and requires a non-null sender, while toJson writes all four. Because message has a default
 * value, fromJson records in a bit mask whether that key was present. It then uses the plain
 * constructor when the key was present, or a reflectively found constructor that applies the
 * default when it was not.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class BreakoutRoomBroadcastMessageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BreakoutRoomBroadcastMessage>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "sender",
        "body",
        "message",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val senderAdapter: JsonAdapter<Sender> =
        moshi.adapter(Sender::class.java, emptySet(), "sender")

    @Volatile
    private var constructorRef: Constructor<BreakoutRoomBroadcastMessage>? = null

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): BreakoutRoomBroadcastMessage = reader.run {
        // All 32 bits start set. Bit 3 stands for the fourth parameter, message, and is cleared
        // once that key is read.
        var mask0 = -1
        beginObject()
        var id: String? = null
        var sender: Sender? = null
        var body: String? = null
        var message: String? = null
        while (hasNext()) {
            when (selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(this)

                // An explicit null sender throws JsonDataException via unexpectedNull; a missing
                // sender is caught after the loop by missingProperty.
                1 -> sender = senderAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                    "sender",
                    "sender",
                    this
                )

                2 -> body = nullableStringAdapter.fromJson(this)

                3 -> {
                    message = nullableStringAdapter.fromJson(this)
                    // Clear the bit of the defaulted "message" parameter
                    mask0 = mask0 and (0x00000008).inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // Example: reading message gives -1 and the inverse of 8, which is 0xFFFFFFF7, or -9, so
        // this path runs. Without the key, mask0 stays -1 and the reflective path below is used.
        if (mask0 == -9) {
            // Every defaulted parameter was read, so the primary constructor is used
            return BreakoutRoomBroadcastMessage(
                id = id,
                sender = sender ?: throw Util.missingProperty("sender", "sender", this),
                body = body,
                message = message
            )
        }

        @Suppress("UNCHECKED_CAST")
        var localConstructorRef = this@BreakoutRoomBroadcastMessageJsonAdapter.constructorRef
        // The constructor that takes the mask and a marker argument is looked up once and cached
        // in the volatile field, so later calls on any thread reuse it.
        if (localConstructorRef == null) {
            localConstructorRef = BreakoutRoomBroadcastMessage::class.java.getDeclaredConstructor(
                String::class.java,
                Sender::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this@BreakoutRoomBroadcastMessageJsonAdapter.constructorRef = it
            }
        }
        // The still-set bit 3 makes this constructor use message's default, null; the trailing
        // null fills the marker parameter.
        return localConstructorRef.newInstance(
            id,
            sender ?: throw Util.missingProperty("sender", "sender", this),
            body,
            message,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: BreakoutRoomBroadcastMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("sender")
        senderAdapter.toJson(writer, value_.sender)
        writer.name("body")
        nullableStringAdapter.toJson(writer, value_.body)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("BreakoutRoomBroadcastMessage").append(')')
    }
}

/*
 * Converts EventChatMessage to and from a seven-key JSON object. fromJson reads keys in any order
 * through delegate adapters obtained once from the Moshi instance and rejects required values that
 * are null or missing. It then builds the message with the ordinary constructor if privateChat was
 * read. Otherwise it uses a default-argument constructor, found by reflection and cached in
 * constructorRef. toJson writes every key in a fixed order.
 */
package com.rensatia.events.chat.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [EventChatMessage].
 *
 * When `privateChat` is absent from the JSON, the synthetic default-argument constructor
 * is used so that [EventChatMessage]'s own default for that property applies.
 */
class EventChatMessageJsonAdapter(moshi: Moshi) : JsonAdapter<EventChatMessage>() {

    /**
     * Each name's position is the index selectName returns, so the when branches in fromJson
     * depend on this order; reordering names here requires renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "body", "sender",
        "privateChat", "chatType", "receiver",
        "id", "timestamp"
    )

    /**
     * Also used to read and write id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "body")
    private val senderAdapter: JsonAdapter<Sender> = moshi.adapter(Sender::class.java, emptySet(), "sender")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "privateChat")
    /**
     * Nullable adapters let chatType and receiver accept JSON null without error, unlike the
     * required fields, and neither needs a mask bit since absence simply leaves them null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "chatType")
    private val nullableReceiverAdapter: JsonAdapter<Receiver?> = moshi.adapter(Receiver::class.java, emptySet(), "receiver")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "timestamp")

    /**
     * Filled on the first parse that lacks privateChat and reused afterward; volatile so other
     * threads see the stored value, and concurrent first calls may each look it up before one
     * write sticks.
     */
    @Volatile
    private var constructorRef: Constructor<EventChatMessage>? = null

    override fun fromJson(reader: JsonReader): EventChatMessage {
        var body: String? = null
        var sender: Sender? = null
        // This false only reaches the result through the plain constructor when the key was read;
        // otherwise bit 2 stays set and the default-argument constructor ignores the passed value.
        var privateChat = false
        var chatType: String? = null
        var receiver: Receiver? = null
        var id: String? = null
        var timestamp: Long? = null
        // Bit 2 is cleared once privateChat has been read; a set bit selects the constructor default
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys not in options come back as -1 and are skipped together with their values, so
            // extra fields never fail parsing.
            when (reader.selectName(options)) {
                // Required fields throw at once on an explicit JSON null; absence is only detected
                // after the loop.
                0 -> body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body", reader)
                1 -> sender = senderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sender", "sender", reader)
                2 -> {
                    privateChat = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privateChat", "privateChat", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> chatType = nullableStringAdapter.fromJson(reader)
                4 -> receiver = nullableReceiverAdapter.fromJson(reader)
                5 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                6 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                -1 -> { reader.skipName(); reader.skipValue() }  // unknown / ignored field
                else -> Unit
            }
        }
        reader.endObject()

        // No other bit is ever cleared, so -1 with bit value 4 removed is -5, meaning privateChat
        // was present and the plain constructor can take every value as read.
        if (mask0 == -5) {
            return EventChatMessage(
                body    = body    ?: throw Util.missingProperty("body",      "body",      reader),
                sender  = sender  ?: throw Util.missingProperty("sender",    "sender",    reader),
                privateChat = privateChat,
                chatType    = chatType,
                receiver    = receiver,
                id          = id      ?: throw Util.missingProperty("id",        "id",        reader),
                timestamp   = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader)
            )
        }

        // Reached only when mask0 is still -1. The signature is the seven property types, with
        // primitive boolean and long for the non-null Boolean and Long, then the int mask and the
        // marker class.
        val localConstructor: Constructor<EventChatMessage> = this.constructorRef
            ?: EventChatMessage::class.java.getDeclaredConstructor(
                String::class.java, Sender::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                Receiver::class.java, String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Required fields are still checked before the call; the trailing null fills the marker
        // slot.
        return localConstructor.newInstance(
            body    ?: throw Util.missingProperty("body",      "body",      reader),
            sender  ?: throw Util.missingProperty("sender",    "sender",    reader),
            privateChat,
            chatType,
            receiver,
            id      ?: throw Util.missingProperty("id",        "id",        reader),
            timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: EventChatMessage?) {
        // A null message throws instead of writing JSON null, so callers needing null output must
        // wrap this adapter.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Every key is written on each call, in the same order as options; null chatType and
        // receiver are passed to the writer rather than dropped here.
        writer.beginObject()
        writer.name("body");        stringAdapter.toJson(writer, value_.body)
        writer.name("sender");      senderAdapter.toJson(writer, value_.sender)
        writer.name("privateChat"); booleanAdapter.toJson(writer, value_.privateChat)
        writer.name("chatType");    nullableStringAdapter.toJson(writer, value_.chatType)
        writer.name("receiver");    nullableReceiverAdapter.toJson(writer, value_.receiver)
        writer.name("id");          stringAdapter.toJson(writer, value_.id)
        writer.name("timestamp");   longAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EventChatMessage)"
}

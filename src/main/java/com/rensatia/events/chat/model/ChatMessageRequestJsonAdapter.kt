/*
 * Converts ChatMessageRequest to and from JSON with Moshi, handing each property to a per-type
 * adapter obtained once when the adapter is built. fromJson accepts keys in any order and skips
 * unknown ones. It rejects a null or missing tag or sender, and records in a bitmask which of the
 * defaulted properties appeared. When both msg and receiver were read, it calls the primary
 * constructor. Otherwise it calls Kotlin's synthetic defaults constructor, cached in
 * constructorRef, so absent fields take their declared defaults. toJson writes the four keys in
 * declaration order and refuses a null value.
 */
package com.rensatia.events.chat.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class ChatMessageRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ChatMessageRequest>() {
    /**
     * selectName returns a key's position in this list, so this order must match the when branches
     * 0 to 3 in fromJson, and -1 means an unrecognised key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("tag", "msg", "sender", "receiver")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "tag")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "msg")

    private val senderAdapter: JsonAdapter<Sender> = moshi.adapter<Sender>(Sender::class.java,
        emptySet(), "sender")

    private val nullableReceiverAdapter: JsonAdapter<Receiver?> =
        moshi.adapter<Receiver?>(Receiver::class.java, emptySet(), "receiver")

    @Volatile
    private var constructorRef: Constructor<ChatMessageRequest>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ChatMessageRequest").append(')')
      }

    override fun fromJson(reader: JsonReader): ChatMessageRequest {
        reader.beginObject()
        var tag: String? = null
        var msg: String? = null
        var sender: Sender? = null
        var receiver: Receiver? = null
        // Each set bit marks a parameter still on its default, and reading msg clears bit 1 while
        // reading receiver clears bit 3.
        var mask: Int = -1

        while(reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their value so the reader stays
                    // positioned at the next name.
                    reader.skipName()
                    reader.skipValue()
                    }
                0 -> {
                    tag = stringAdapter.fromJson(reader)
                    // A JSON null for tag fails here, while a tag that is absent altogether is
                    // reported after the loop.
                    if (tag == null) {
                        throw unexpectedNull("tag", "tag", reader)
                        }
                    }
                1 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                    }
                2 -> {
                    sender = senderAdapter.fromJson(reader)
                    if (sender == null) {
                        throw unexpectedNull("sender", "sender", reader)
                        }
                    }
                3 -> {
                    receiver = nullableReceiverAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                    }
                }
        }
        reader.endObject()
        // 0xFFFFFFF5 is -1 with bits 1 and 3 cleared, meaning both msg and receiver were read and
        // no default is needed.
        return if (mask == 0xFFFFFFF5.toInt()) {
            if (tag == null) {
                throw missingProperty("tag", "tag", reader)
                }
            if (sender == null) {
                throw missingProperty("sender", "sender", reader)
                }
            ChatMessageRequest(
                tag = tag,
                msg = msg,
                sender = sender,
                receiver = receiver
            )
            } else {
            // For example, JSON with only tag and sender leaves mask at -1, so this path runs and
            // the defaults constructor sets msg and receiver to null. The constructor is looked up
            // on first use and kept in the volatile field for later calls.
            val localConstructor: Constructor<ChatMessageRequest> = this.constructorRef ?:
            ChatMessageRequest::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Sender::class.java, Receiver::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                tag ?: throw missingProperty("tag", "tag", reader),
                msg,
                sender ?: throw missingProperty("sender", "sender", reader),
                receiver,
                mask,
                null
            )
            }
    }

    override fun toJson(writer: JsonWriter, value_: ChatMessageRequest?) {
        // Nullable values are expected to go through nullSafe(), which deals with null before this
        // method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
        writer.beginObject()
        writer.name("tag")
        stringAdapter.toJson(writer, value_.tag)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("sender")
        senderAdapter.toJson(writer, value_.sender)
        writer.name("receiver")
        nullableReceiverAdapter.toJson(writer, value_.receiver)
        writer.endObject()
    }
}

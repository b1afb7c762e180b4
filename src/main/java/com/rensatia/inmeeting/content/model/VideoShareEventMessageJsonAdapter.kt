/*
 * Converts VideoShareEventMessage to and from JSON objects with Moshi, passing each property to a
 * typed adapter built once from the Moshi instance. fromJson accepts names in any order, matches
 * them by index against options and skips unknown names. It gathers values in local variables
 * before building the object. A bitmask records whether event, the only property with a default,
 * was present. That bitmask picks either the primary constructor or a default-arguments
 * constructor, which is found by reflection and cached in constructorRef. toJson writes all seven
 * properties in a fixed order.
 */
package com.rensatia.inmeeting.content.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [VideoShareEventMessage].
 */
public class VideoShareEventMessageJsonAdapter(moshi: Moshi) :
 JsonAdapter<VideoShareEventMessage>() {
    /**
     * The order of these names sets the indexes that selectName returns, so it must match the when
     * branches in fromJson: action is 0 and ssrc is 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
  "action",
        "desc",
        "caller",
        "position",
        "event",
        "callguid",
        "ssrc"
 )

    /**
     * Shared by the three required strings: action, caller and callguid.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
  String::class.java,
        emptySet(),
        "action"
 )

    private val nullableVideoShareOpenPayloadAdapter:
 JsonAdapter<VideoShareOpenPayload?> = moshi.adapter(
  VideoShareOpenPayload::class.java,
        emptySet(),
        "desc"
 )

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
  Double::class.javaObjectType,
        emptySet(),
        "position"
 )

    /**
     * Serves both event and ssrc, which may be null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
  String::class.java,
        emptySet(),
        "event"
 )

    @Volatile
    private var constructorRef: Constructor<VideoShareEventMessage>? = null

    public override fun fromJson(reader: JsonReader): VideoShareEventMessage {
        var action: String? = null
        var desc: VideoShareOpenPayload? = null
        var caller: String? = null
        var position: Double? = null
        var event: String? = null
        var callguid: String? = null
        var ssrc: String? = null
        // Bit 4 stands for event, the fifth constructor parameter; all bits start set, which means
        // every defaulted parameter still needs its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required string sent as JSON null fails here with unexpectedNull, while a
                // missing one fails after the object ends with missingProperty.
                0 -> action = stringAdapter.fromJson(reader) ?:
    throw Util.unexpectedNull("action", "action", reader)
                1 -> desc = nullableVideoShareOpenPayloadAdapter.fromJson(reader)
                2 -> caller = stringAdapter.fromJson(reader) ?:
    throw Util.unexpectedNull("caller", "caller", reader)
                3 -> position = nullableDoubleAdapter.fromJson(reader)
                // An explicit JSON null also clears the bit, so event is then passed as null
                // rather than defaulted, which gives the same value.
                4 -> {
                    event = nullableStringAdapter.fromJson(reader)
                    // "event" was read, so its default value is not needed.
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> callguid = stringAdapter.fromJson(reader) ?:
    throw Util.unexpectedNull("callguid", "callguid", reader)
                6 -> ssrc = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: -1 with bit 4 cleared is -17, which equals (1 shl 4).inv(), so a message that
        // contains event takes this path; without event, mask0 stays -1 and the code falls
        // through.
        if (mask0 == (1 shl 4).inv()) {
            // Every parameter with a default was present, so the primary constructor is used.
            return VideoShareEventMessage(
  action = action ?: throw Util.missingProperty("action", "action", reader),
                desc = desc,
                caller = caller ?: throw Util.missingProperty("caller", "caller", reader),
                position = position,
                event = event,
                callguid = callguid ?: throw Util.missingProperty("callguid", "callguid", reader),
                ssrc = ssrc
 )
        }
        // Defaults are needed, so the synthetic default-arguments constructor is used.
        val localConstructor: Constructor<VideoShareEventMessage> = this.constructorRef
            ?: VideoShareEventMessage::class.java.getDeclaredConstructor(
                String::class.java,
                VideoShareOpenPayload::class.java,
                String::class.java,
                Double::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // A mask0 of -1 makes the synthetic constructor put null in event; set bits for parameters
        // without defaults have no effect, and the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            action ?: throw Util.missingProperty("action", "action", reader),
            desc,
            caller ?: throw Util.missingProperty("caller", "caller", reader),
            position,
            event,
            callguid ?: throw Util.missingProperty("callguid", "callguid", reader),
            ssrc,
            mask0,
            /* DefaultConstructorMarker */ null
        )
    }

    /**
     * Throws on a null value instead of writing JSON null; nullable properties are still passed to
     * their adapters, so whether a null is written depends on the writer.
     */
    public override fun toJson(writer: JsonWriter, value_: VideoShareEventMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
 }
        writer.beginObject()
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.name("desc")
        nullableVideoShareOpenPayloadAdapter.toJson(writer, value_.desc)
        writer.name("caller")
        stringAdapter.toJson(writer, value_.caller)
        writer.name("position")
        nullableDoubleAdapter.toJson(writer, value_.position)
        writer.name("event")
        nullableStringAdapter.toJson(writer, value_.event)
        writer.name("callguid")
        stringAdapter.toJson(writer, value_.callguid)
        writer.name("ssrc")
        nullableStringAdapter.toJson(writer, value_.ssrc)
        writer.endObject()
    }

    /**
     * Builds the text GeneratedJsonAdapter(VideoShareEventMessage) to name this adapter.
     */
    public override fun toString(): String = buildString(49) { append("GeneratedJsonAdapter(").
append("VideoShareEventMessage").append(')') }
}

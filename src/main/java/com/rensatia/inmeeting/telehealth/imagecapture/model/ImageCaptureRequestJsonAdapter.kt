package com.rensatia.inmeeting.telehealth.imagecapture.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Converts ImageCaptureRequest to and from JSON in the same way as the destinations adapter. A
 * mask records which of the four keys appeared. Destinations are delegated to a list adapter that
 * Moshi resolves for DestinationsItem. eventType differs from the other fields: it may be missing,
 * which brings in its default, but an explicit JSON null is an error.
 */
class ImageCaptureRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ImageCaptureRequest>() {
    /**
     * Index order 0–3 here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sender",
            "destinations", "eventType", "body")

    private val nullableSenderAdapter: JsonAdapter<Sender?> = moshi.adapter(Sender::class.java, emptySet(),
            "sender")

    private val nullableListOfDestinationsItemAdapter: JsonAdapter<List<DestinationsItem>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DestinationsItem::class.java),
            emptySet(), "destinations")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "eventType")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "body")

    @Volatile
    private var constructorRef: Constructor<ImageCaptureRequest>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ImageCaptureRequest)"

    override fun fromJson(reader: JsonReader): ImageCaptureRequest {
        var sender: Sender? = null
        var destinations: List<DestinationsItem>? = null
        var eventType: String? = null
        var body: String? = null
        // Bits 0–3 stand for sender, destinations, eventType and body; each key that is read
        // clears its bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    sender = nullableSenderAdapter.fromJson(reader)
                    // $mask is inverted
                    mask = mask and (1 ).inv()
                }
                1 -> {
                    destinations = nullableListOfDestinationsItemAdapter.fromJson(reader)
                    // $mask is inverted
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    eventType = stringAdapter.fromJson(reader)
                    // eventType is non-null in the model, so an explicit null fails here instead
                    // of falling back to the default.
                    if (eventType == null) {
                        throw Util.unexpectedNull("eventType", "eventType", reader)
                    }
                    // $mask is inverted
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    body = nullableStringAdapter.fromJson(reader)
                    // $mask is inverted
                    mask = mask and (1 shl 3).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0–3 cleared, so all four keys were present. Example: without
        // eventType, only bits 0, 1 and 3 are cleared, leaving -12, and the default-arguments
        // constructor supplies "client.notification.msg".
        if (mask == -16) {
            return ImageCaptureRequest(
                    sender = sender,
                    destinations = destinations,
                    eventType = eventType as String,
                    body = body
            )
        }
        // Looked up once and then reused; the parameter list mirrors the four properties, followed
        // by the mask and the marker.
        val localConstructor: Constructor<ImageCaptureRequest> = this.constructorRef
                ?: ImageCaptureRequest::class.java.getDeclaredConstructor(
                Sender::class.java, List::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // eventType may be null here; its set mask bit makes the constructor ignore it and use the
        // default.
        return localConstructor.newInstance(sender, destinations, eventType, body, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ImageCaptureRequest?) {
        if (value_ == null) {
            // A null value is rejected here, so a nullable request needs the adapter wrapped with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sender")
        nullableSenderAdapter.toJson(writer, value_.sender)
        writer.name("destinations")
        nullableListOfDestinationsItemAdapter.toJson(writer, value_.destinations)
        writer.name("eventType")
        // Uses the non-null adapter because eventType can never be null on a constructed request.
        stringAdapter.toJson(writer, value_.eventType)
        writer.name("body")
        nullableStringAdapter.toJson(writer, value_.body)
        writer.endObject()
    }
}

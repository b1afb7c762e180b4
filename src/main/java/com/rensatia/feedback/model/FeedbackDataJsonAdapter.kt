/*
 * Converts FeedbackData to and from JSON with Moshi, delegating each field to an adapter fetched
 * once from the given Moshi instance. Reading matches keys by index and marks in a bit mask which
 * of the six properties appeared. It then calls the primary constructor or, when any are missing,
 * a default-filling constructor found by reflection and cached. Writing emits all six keys in a
 * fixed order.
 */
package com.rensatia.feedback.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeedbackDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeedbackData>() {
    /**
     * Key order here fixes the indexes selectName returns, so it must stay in step with the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_id", "moderator_id",
            "identity", "timestamp", "feedback", "meeting")

    /**
     * Looked up with the primitive long type; this one delegate serves both id fields, and
     * stringAdapter below serves identity and timestamp.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "userId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "identity")

    private val nullableFeedbackAdapter: JsonAdapter<Feedback?> = moshi.adapter(Feedback::class.java,
            emptySet(), "feedback")

    private val nullableFeedbackExtrasAdapter: JsonAdapter<FeedbackExtras?> = moshi.adapter(FeedbackExtras::class.java,
            emptySet(), "feedbackExtras")

    /**
     * Cached default-filling constructor; volatile so a lookup made on one thread is seen by
     * others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<FeedbackData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FeedbackData)"

    override fun fromJson(reader: JsonReader): FeedbackData {
        // Placeholder values; when a key is absent the mask makes the constructor use the class
        // default of -1 instead.
        var userId: Long? = 0L
        var moderatorId: Long? = 0L
        var identity: String? = null
        var timeStamp: String? = null
        var feedback: Feedback? = null
        var feedbackExtras: FeedbackExtras? = null
        // All bits start set; bit n is cleared when option n is read, so a bit still set marks a
        // property that takes its default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-null property throws rather than falling back to the
                    // default.
                    userId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    moderatorId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moderatorId", "moderator_id", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    identity = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identity", "identity", reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    timeStamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeStamp", "timestamp", reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    // Feedback and meeting may be null in JSON and are stored as null, still
                    // clearing their bits.
                    feedback = nullableFeedbackAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    feedbackExtras = nullableFeedbackExtrasAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                -1 -> {
                    // Unknown keys are dropped along with their whole value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All six properties were present: call the primary constructor directly
        if (mask == -64) {
            return FeedbackData(
                    userId!!,
                    moderatorId!!,
                    identity as String,
                    timeStamp as String,
                    feedback,
                    feedbackExtras
            )
        } else {
            val constructorRef = this.constructorRef ?: FeedbackData::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Feedback::class.java,
                    FeedbackExtras::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

            return constructorRef.newInstance(
                    userId,
                    moderatorId,
                    identity,
                    timeStamp,
                    feedback,
                    feedbackExtras,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FeedbackData?) {
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("user_id")
        longAdapter.toJson(writer, value_.userId)
        writer.name("moderator_id")
        longAdapter.toJson(writer, value_.moderatorId)
        writer.name("identity")
        stringAdapter.toJson(writer, value_.identity)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value_.timeStamp)
        writer.name("feedback")
        nullableFeedbackAdapter.toJson(writer, value_.feedback)
        writer.name("meeting")
        nullableFeedbackExtrasAdapter.toJson(writer, value_.feedbackExtras)
        writer.endObject()
    }
}

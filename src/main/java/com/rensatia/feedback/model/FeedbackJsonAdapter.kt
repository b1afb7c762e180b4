/*
 * Converts Feedback to and from a JSON object with optional answer and comments keys, both read
 * and written as nullable strings. Unknown keys are skipped. A mask of absent keys chooses between
 * the direct constructor and a cached reflective one that applies defaults.
 */
package com.rensatia.feedback.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("MagicNumber")
class FeedbackJsonAdapter(moshi: Moshi) : JsonAdapter<Feedback>() {
  private val options: JsonReader.Options = JsonReader.Options.of("answer", "comments")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "answer")

  @Volatile
  private var constructorRef: Constructor<Feedback>? = null

  override fun fromJson(reader: JsonReader): Feedback {
    var answer: String? = null
    var comments: String? = null
    // Bit 0 tracks answer and bit 1 tracks comments; a cleared bit means the key appeared, even
    // with a null value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          answer = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x01.inv()
        }
        1 -> {
          comments = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x02.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys present gives 0xFFFFFFFC, and then explicit nulls are passed through as they are
    // instead of being defaulted.
    return if (mask == 0xfffffffc.toInt()) {
      Feedback(answer, comments)
    } else {
      val localConstructor: Constructor<Feedback>? = this.constructorRef
      // If only comments is missing, mask is 0xFFFFFFFD, so the constructor defaults comments
      // while taking the parsed answer.
      val constructor: Constructor<Feedback> = localConstructor ?:
          Feedback::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      constructor.newInstance(answer, comments, mask, null)
    }
  }

  /**
   * Writes both keys even when their values are null; a null Feedback itself is refused.
   */
  override fun toJson(writer: JsonWriter, value_: Feedback?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("answer")
    nullableStringAdapter.toJson(writer, value_.answer)
    writer.name("comments")
    nullableStringAdapter.toJson(writer, value_.comments)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Feedback").append(')')
    }
}

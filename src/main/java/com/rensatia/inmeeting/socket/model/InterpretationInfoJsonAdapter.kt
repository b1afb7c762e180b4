/*
 * Reads and writes InterpretationInfo as a JSON object with a required boolean "active" and a
 * string list "languages" that may be left out. While reading, a bit mask records which defaulted
 * values arrived. When all of them arrived it calls the constructor directly; otherwise it calls
 * the class's synthetic defaults constructor through reflection and caches that constructor after
 * the first lookup. Writing always emits both keys.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InterpretationInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<InterpretationInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("active", "languages")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "active",
        )

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "languages",
        )

    @Volatile
    private var constructorRef: Constructor<InterpretationInfo>? = null

    override fun fromJson(reader: JsonReader): InterpretationInfo {
        var active: Boolean? = null
        var languages: List<String>? = null
        // Bit 1 stands for languages, and a set bit means "use the default". Starting at -1 marks
        // every defaulted value as missing.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active", reader)

                1 -> {
                    languages = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("languages", "languages", reader)
                    // Mark "languages" as present.
                    mask0 = mask0 and (1 shl 1).inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"active":true,"languages":["en"]} clears bit 1, and -1 and not 2 gives -3,
        // so this branch runs. {"active":true} leaves -1 and falls through.
        if (mask0 == -3) {
            // Every defaulted parameter was read, so call the constructor directly.
            return InterpretationInfo(
                active = active ?: throw Util.missingProperty("active", "active", reader),
                languages = languages as List<String>,
            )
        }
        // Let the synthetic defaults constructor fill in the missing values.
        val localConstructor: Constructor<InterpretationInfo> =
            this.constructorRef ?: InterpretationInfo::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // With mask -1 the constructor replaces the null languages with the empty-list default. A
        // missing active still throws missingProperty.
        return localConstructor.newInstance(
            active ?: throw Util.missingProperty("active", "active", reader),
            languages,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: InterpretationInfo?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("active")
        booleanAdapter.toJson(writer, value_.active)
        writer.name("languages")
        listOfStringAdapter.toJson(writer, value_.languages)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(").append("InterpretationInfo").append(')')
        }
}

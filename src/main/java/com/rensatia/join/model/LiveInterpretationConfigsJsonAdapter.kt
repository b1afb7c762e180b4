/*
 * Converts LiveInterpretationConfigs to and from JSON objects using Moshi. fromJson matches each
 * key by its position in options, hands the value to one of the field adapters built once in the
 * constructor, and skips unknown keys. It records in mask0 whether languages and interpreters were
 * read. If both were read it calls the primary constructor; otherwise it calls the synthetic
 * default-arguments constructor by reflection, passing the mask so that the omitted parameters
 * take their Kotlin defaults, and caches that constructor. toJson writes all five properties in a
 * fixed order.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class LiveInterpretationConfigsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LiveInterpretationConfigs>() {
    /**
     * selectName returns the index of the matched name in this list, and the when branches in
     * fromJson are keyed on that index, so reordering these names requires reordering the
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("languages",
            "interpreters", "intUid", "id", "meetingId")

    private val listOfInterpretationLanguageAdapter:
            JsonAdapter<List<InterpretationLanguage>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            InterpretationLanguage::class.java), emptySet(), "languages")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "interpreters")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "intUid")

    /**
     * The adapter rejects null, and it is shared by id and meetingId.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<LiveInterpretationConfigs>? = null

    override fun fromJson(reader: JsonReader): LiveInterpretationConfigs {
        var languages: List<InterpretationLanguage>? = null
        var interpreters: List<String>? = null
        var intUid: String? = null
        var id: String? = null
        var meetingId: String? = null
        // Every bit starts set. Bit 0 is cleared once languages is read and bit 1 once
        // interpreters is read. For example, an object with only languages leaves mask0 at
        // 0xfffffffe, so bit 1 tells the defaults constructor to use the default for interpreters.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected here rather than falling back to the
                    // default.
                    languages = listOfInterpretationLanguageAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("languages", "languages", reader)
                    // $mask = $mask and (1 shl 0).inv()
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    interpreters = listOfStringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("interpreters", "interpreters", reader)
                    // $mask = $mask and (1 shl 1).inv()
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // This keeps whatever was read, including null, and is not tracked in the
                    // mask.
                    intUid = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    // A null value fails at once, while a missing id or meetingId is detected only
                    // after the whole object has been read.
                    id = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("id", "id", reader)
                }
                4 -> {
                    meetingId = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("meetingId", "meetingId", reader)
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, meaning both lists were read as non-null, so
        // the unchecked casts below cannot see null.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return LiveInterpretationConfigs(
                languages as List<InterpretationLanguage>,
                interpreters as List<String>,
                intUid,
                id ?: throw Util.missingProperty("id", "id", reader),
                meetingId ?: throw Util.missingProperty("meetingId", "meetingId", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<LiveInterpretationConfigs> =
                this.constructorRef ?:
                        LiveInterpretationConfigs::class.java.getDeclaredConstructor(
                            List::class.java, List::class.java, String::class.java,
                            String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // A missing id or meetingId still throws on this path, because only languages and
            // interpreters have mask bits.
            return localConstructor.newInstance(
                languages,
                interpreters,
                intUid,
                id ?: throw Util.missingProperty("id", "id", reader),
                meetingId ?: throw Util.missingProperty("meetingId", "meetingId", reader),
                mask0,
                /* DefaultConstructorMarker */ null)
        }
    }

    /**
     * Properties are written in the same order as the options list, and a null intUid is handed to
     * the nullable adapter.
     */
    override fun toJson(writer: JsonWriter, value_: LiveInterpretationConfigs?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("languages")
        listOfInterpretationLanguageAdapter.toJson(writer, value_.languages)
        writer.name("interpreters")
        listOfStringAdapter.toJson(writer, value_.interpreters)
        writer.name("intUid")
        nullableStringAdapter.toJson(writer, value_.intUid)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("meetingId")
        stringAdapter.toJson(writer, value_.meetingId)
        writer.endObject()
    }

    /**
     * The 49 is only an initial capacity hint for the builder.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("LiveInterpretationConfigs").append(')')
    }
}

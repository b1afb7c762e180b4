/*
 * Converts ConsentTermsNCndts to and from a JSON object whose keys match its five string
 * properties. fromJson reads each known key through one shared nullable string adapter and clears
 * that key's bit in a mask. A full mask uses the primary constructor; a partial one uses the
 * reflective default-argument constructor cached in constructorRef.
 */
package com.rensatia.inmeeting.telehealth.consent.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConsentTermsNCndtsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConsentTermsNCndts>() {
    /**
     * The index of each name here drives the numbered branches in fromJson, so both must stay in
     * step.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "de",
            "ja",
            "en",
            "fr",
            "es",
        )

    /**
     * One instance is reused for all five properties; the "de" label does not tie it to that key.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "de")

    @Volatile
    private var constructorRef: Constructor<ConsentTermsNCndts>? = null

    override fun fromJson(reader: JsonReader): ConsentTermsNCndts {
        var de: String? = null
        var ja: String? = null
        var en: String? = null
        var fr: String? = null
        var es: String? = null
        // Bits 0 to 4 belong to de, ja, en, fr and es in that order.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unmatched names are left unread by selectName, so name and value are both
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    de = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    ja = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    en = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    fr = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    es = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFE0 means bits 0 to 4 are cleared. Example: if only de and en arrive, bits 1 and
        // 4 clear, mask becomes 0xFFFFFFFA, and the reflective path runs.
        if (mask == 0xFFFFFFE0.toInt()) {
            return ConsentTermsNCndts(
                de = de,
                ja = ja,
                en = en,
                fr = fr,
                es = es,
            )
        } else {
            // Five String parameters, the int mask and the marker must match the declaration, or
            // getDeclaredConstructor throws.
            val localConstructor: Constructor<ConsentTermsNCndts> =
                this.constructorRef ?: ConsentTermsNCndts::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Set bits select defaults, all null here, so the result equals the locals read.
            return localConstructor.newInstance(
                de,
                ja,
                en,
                fr,
                es,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: ConsentTermsNCndts?,
    ) {
        // Writing a null model directly throws; nullSafe wrapping is needed for JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this fixed order, null properties included.
        writer.beginObject()
        writer.name("de")
        nullableStringAdapter.toJson(writer, value.de)
        writer.name("ja")
        nullableStringAdapter.toJson(writer, value.ja)
        writer.name("en")
        nullableStringAdapter.toJson(writer, value.en)
        writer.name("fr")
        nullableStringAdapter.toJson(writer, value.fr)
        writer.name("es")
        nullableStringAdapter.toJson(writer, value.es)
        writer.endObject()
    }

    /**
     * 37 is only an initial capacity hint.
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(")
            append("ConsentTermsNCndts")
            append(')')
        }
}

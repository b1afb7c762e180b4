/*
 * Converts BjnNumbers to and from JSON with Moshi, one property at a time. The constructor builds
 * a key table and delegate adapters from the supplied Moshi instance, and both toJson and fromJson
 * route each property through them. Writing emits the thirteen keys in a fixed order. Reading
 * accepts keys in any order, skips unknown keys, and fails only when tollfree is null or absent.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BjnNumbersJsonAdapter(moshi: Moshi) : JsonAdapter<BjnNumbers>() {
    /**
     * selectName in fromJson returns positions in this list, so the order must match the when
     * branches: "city" is 0 and "tollfree" is 12. Inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "city",
        "state",
        "country",
        "countryName",
        "custom",
        "default",
        "defaultSettingsInherited",
        "id",
        "label",
        "number",
        "premium",
        "sortOrder",
        "tollfree"
    )

    /**
     * One adapter serves all five string properties: city, state, country, countryName and number.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(), "city"
        )

    /**
     * javaObjectType asks for the boxed Boolean, so a JSON null can come back as null instead of
     * failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(), "custom"
        )

    /**
     * Boxed Integer for the same reason, shared by id and sortOrder.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(), "id"
        )

    private val nullableLabelAdapter: JsonAdapter<Label?> =
        moshi.adapter(
            Label::class.java,
            emptySet(), "label"
        )

    /**
     * Boolean::class.java is the primitive type, and this adapter backs tollfree, the only
     * non-null property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "tollfree"
        )

    override fun toJson(writer: JsonWriter, value: BjnNumbers?) {
        if (value == null) {
            // A null value is refused instead of being written as JSON null; the message points to
            // nullSafe(), which wraps this adapter to accept null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("city")
        nullableStringAdapter.toJson(writer, value.city)

        writer.name("state")
        nullableStringAdapter.toJson(writer, value.state)

        writer.name("country")
        nullableStringAdapter.toJson(writer, value.country)

        writer.name("countryName")
        nullableStringAdapter.toJson(writer, value.countryName)

        writer.name("custom")
        nullableBooleanAdapter.toJson(writer, value.custom)

        writer.name("default")
        nullableBooleanAdapter.toJson(writer, value.default)

        writer.name("defaultSettingsInherited")
        nullableBooleanAdapter.toJson(writer, value.defaultSettingsInherited)

        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)

        writer.name("label")
        nullableLabelAdapter.toJson(writer, value.label)

        writer.name("number")
        nullableStringAdapter.toJson(writer, value.number)

        writer.name("premium")
        nullableBooleanAdapter.toJson(writer, value.premium)

        writer.name("sortOrder")
        nullableIntAdapter.toJson(writer, value.sortOrder)

        writer.name("tollfree")
        booleanAdapter.toJson(writer, value.tollfree)
        writer.endObject()
    }

    /**
     * Every local starts as null, so a key missing from the input leaves that property null; for
     * tollfree, null means "not read yet" and is checked after the loop.
     */
    override fun fromJson(reader: JsonReader): BjnNumbers {

        var city: String? = null
        var state: String? = null
        var country: String? = null
        var countryName: String? = null
        var custom: Boolean? = null
        var default: Boolean? = null
        var defaultSettingsInherited: Boolean? = null
        var id: Int? = null
        var label: Label? = null
        var number: String? = null
        var premium: Boolean? = null
        var sortOrder: Int? = null
        var tollfree: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the key's index in options, or -1 for any name not in the table; a repeated
            // key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    city = nullableStringAdapter.fromJson(reader)
                }

                1 -> {
                    state = nullableStringAdapter.fromJson(reader)
                }

                2 -> {
                    country = nullableStringAdapter.fromJson(reader)
                }

                3 -> {
                    countryName = nullableStringAdapter.fromJson(reader)
                }

                4 -> {
                    custom = nullableBooleanAdapter.fromJson(reader)
                }

                5 -> {
                    default = nullableBooleanAdapter.fromJson(reader)
                }

                6 -> {
                    defaultSettingsInherited = nullableBooleanAdapter.fromJson(reader)
                }

                7 -> {
                    id = nullableIntAdapter.fromJson(reader)
                }

                8 -> {
                    label = nullableLabelAdapter.fromJson(reader)
                }

                9 -> {
                    number = nullableStringAdapter.fromJson(reader)
                }

                10 -> {
                    premium = nullableBooleanAdapter.fromJson(reader)
                }

                11 -> {
                    sortOrder = nullableIntAdapter.fromJson(reader)
                }

                12 -> {
                    tollfree = booleanAdapter.fromJson(reader)
                    // An explicit JSON null for tollfree is rejected as soon as it is read, while
                    // the reader still points at that key.
                    if (tollfree == null) {
                        throw Util.unexpectedNull("tollfree", "tollfree", reader)
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested objects or arrays, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"number":"123","extra":[1]} skips "extra" and then throws missingProperty
        // because tollfree never appeared, while {"tollfree":true} yields an object with every
        // other property null.
        return BjnNumbers(
            city,
            state,
            country,
            countryName,
            custom,
            default,
            defaultSettingsInherited,
            id,
            label,
            number,
            premium,
            sortOrder,
            tollfree ?: throw Util.missingProperty("tollfree", "tollfree", reader)
        )
    }

    /**
     * Gives only a readable name for logs and debugging: "GeneratedJsonAdapter(BjnNumbers)".
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "BjnNumbers" + ")"
    }
}

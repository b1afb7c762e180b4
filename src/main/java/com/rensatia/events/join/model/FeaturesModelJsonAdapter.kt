/*
 * Converts FeaturesModel to and from JSON with Moshi, covering an id, nine boolean flags and a
 * list of EventFeatures. fromJson matches each name against the options table, reads the value
 * through one of three delegate adapters, and clears one bit in a mask for each boolean it reads.
 * When every boolean was read it calls the primary constructor; otherwise it calls the Kotlin
 * defaults constructor, which it finds by reflection and caches, so absent flags take the model's
 * defaults. toJson writes all eleven properties in a fixed order. Both paths require id and
 * features, and a JSON null for any known name throws.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Takes a Moshi instance that supplies the delegate adapters for Int, Boolean and
 * List<EventFeatures>.
 */
class FeaturesModelJsonAdapter(moshi: Moshi) : JsonAdapter<FeaturesModel>() {
    /**
     * The when branches in fromJson and the mask bit for each flag depend on this order, since
     * option index n clears bit n. Reordering these names would send values to the wrong
     * variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "isFileCacheEnabled", "isAkamaiEnabled",
        "isEdgeCastEnabled", "isOnPremEnabled", "isPollingEnabled", "isQnaWeblinkEnabled",
        "isRestrictUnauthDevEnabled", "isScreenShotSecured", "isMixpanelDisabled", "features")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    /**
     * One Boolean adapter is shared by all nine flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isFileCacheEnabled")
    private val listOfEventFeaturesAdapter: JsonAdapter<List<EventFeatures>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, EventFeatures::class.java),
            emptySet(), "features")

    @Volatile
    private var constructorRef: Constructor<FeaturesModel>? = null

    override fun fromJson(reader: JsonReader): FeaturesModel {
        var id: Int? = null
        // The flags start false, but for any flag whose mask bit is still set the defaults
        // constructor ignores the passed value and applies the model's own default.
        var isFileCacheEnabled: Boolean = false
        var isAkamaiEnabled: Boolean = false
        var isEdgeCastEnabled: Boolean = false
        var isOnPremEnabled: Boolean = false
        var isPollingEnabled: Boolean = false
        var isQnaWeblinkEnabled: Boolean = false
        var isRestrictUnauthDevEnabled: Boolean = false
        var isScreenShotSecured: Boolean = false
        var isMixpanelDisabled: Boolean = false
        var features: List<EventFeatures>? = null
        // Each bit still set marks a parameter that keeps its default value.
        var defaultsMask = -1

        // Reading consumes the whole object, and a name that appears twice overwrites the earlier
        // value.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // id clears no mask bit because it is required: a missing id throws
                // missingProperty after the loop, in either constructor path.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    isFileCacheEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isFileCacheEnabled", "isFileCacheEnabled",reader)
                    // Clears bit 1 to mark this flag as supplied. Each later branch clears bit n
                    // for option index n, up to 0x200 for index 9.
                    defaultsMask = defaultsMask and 0x2.inv()
                }
                2 -> {
                    isAkamaiEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isAkamaiEnabled","isAkamaiEnabled",reader)
                    defaultsMask = defaultsMask and 0x4.inv()
                }
                3 -> {
                    isEdgeCastEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isEdgeCastEnabled","isEdgeCastEnabled",reader)
                    defaultsMask = defaultsMask and 0x8.inv()
                }
                4 -> {
                    isOnPremEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isOnPremEnabled","isOnPremEnabled",reader)
                    defaultsMask = defaultsMask and 0x10.inv()
                }
                5 -> {
                    isPollingEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isPollingEnabled","isPollingEnabled", reader)
                    defaultsMask = defaultsMask and 0x20.inv()
                }
                6 -> {
                    isQnaWeblinkEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isQnaWeblinkEnabled","isQnaWeblinkEnabled", reader)
                    defaultsMask = defaultsMask and 0x40.inv()
                }
                7 -> {
                    isRestrictUnauthDevEnabled = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isRestrictUnauthDevEnabled", "isRestrictUnauthDevEnabled",
                            reader)
                    defaultsMask = defaultsMask and 0x80.inv()
                }
                8 -> {
                    isScreenShotSecured = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isScreenShotSecured","isScreenShotSecured", reader)
                    defaultsMask = defaultsMask and 0x100.inv()
                }
                9 -> {
                    isMixpanelDisabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isMixpanelDisabled","isMixpanelDisabled",reader)
                    defaultsMask = defaultsMask and 0x200.inv()
                }
                // Like id, features is required and touches no mask bit.
                10 -> features = listOfEventFeaturesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "features", "features",reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so skipName is needed before
                    // skipValue can discard the value, including any nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1023 is -1 with bits 1 through 9 cleared (0x3FE = 1022), so the mask equals it only
        // when all nine flags were read. For example, JSON with only id, features and
        // isPollingEnabled leaves -1 and not 0x20, which is -33, so the defaults path runs.
        if (defaultsMask == -1023) {
            // Every defaulted parameter was present in the JSON.
            return FeaturesModel(
                id = id ?: throw Util.missingProperty("id","id",reader),
                isFileCacheEnabled = isFileCacheEnabled,
                isAkamaiEnabled = isAkamaiEnabled,
                isEdgeCastEnabled = isEdgeCastEnabled,
                isOnPremEnabled = isOnPremEnabled,
                isPollingEnabled = isPollingEnabled,
                isQnaWeblinkEnabled = isQnaWeblinkEnabled,
                isRestrictUnauthDevEnabled = isRestrictUnauthDevEnabled,
                isScreenShotSecured = isScreenShotSecured,
                isMixpanelDisabled = isMixpanelDisabled,
                features = features ?: throw Util.missingProperty("features","features",reader)
            )
        }
        // Use the synthetic defaults constructor so missing values take the model's defaults.
        val localConstructor: Constructor<FeaturesModel> = this.constructorRef
            ?: FeaturesModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The arguments follow the constructor's parameter order, then the mask, whose set bits
        // select defaults, and then null for the marker parameter.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id","id",reader),
            isFileCacheEnabled,
            isAkamaiEnabled,
            isEdgeCastEnabled,
            isOnPremEnabled,
            isPollingEnabled,
            isQnaWeblinkEnabled,
            isRestrictUnauthDevEnabled,
            isScreenShotSecured,
            isMixpanelDisabled,
            features ?: throw Util.missingProperty("features","features",reader),
            defaultsMask,
            null
        )
    }

    /**
     * A null value throws instead of writing JSON null, and wrapping the adapter with nullSafe()
     * handles nulls before this method is called.
     */
    override fun toJson(writer: JsonWriter, value_: FeaturesModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written each time, even flags equal to their defaults, in the same
        // order as the options table.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("isFileCacheEnabled")
        booleanAdapter.toJson(writer, value_.isFileCacheEnabled)
        writer.name("isAkamaiEnabled")
        booleanAdapter.toJson(writer, value_.isAkamaiEnabled)
        writer.name("isEdgeCastEnabled")
        booleanAdapter.toJson(writer, value_.isEdgeCastEnabled)
        writer.name("isOnPremEnabled")
        booleanAdapter.toJson(writer, value_.isOnPremEnabled)
        writer.name("isPollingEnabled")
        booleanAdapter.toJson(writer, value_.isPollingEnabled)
        writer.name("isQnaWeblinkEnabled")
        booleanAdapter.toJson(writer, value_.isQnaWeblinkEnabled)
        writer.name("isRestrictUnauthDevEnabled")
        booleanAdapter.toJson(writer, value_.isRestrictUnauthDevEnabled)
        writer.name("isScreenShotSecured")
        booleanAdapter.toJson(writer, value_.isScreenShotSecured)
        writer.name("isMixpanelDisabled")
        booleanAdapter.toJson(writer, value_.isMixpanelDisabled)
        writer.name("features")
        listOfEventFeaturesAdapter.toJson(writer, value_.features)
        writer.endObject()
    }

    /**
     * Identifies this adapter when it is printed, for example in logs.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(FeaturesModel)"
    }
}

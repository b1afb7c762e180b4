/*
 * Reads and writes ModelConfiguration as a JSON object with two required keys. Each value is
 * handed to an adapter that the same Moshi instance builds. fromJson fills two nullable locals
 * while scanning keys in any order, and builds the object only after endObject, so a missing key
 * is reported only after the whole object is read. toJson always writes both keys in a fixed
 * order.
 */
package com.ralnoren.core.businesslogic.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ModelConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelConfiguration>() {
    /**
     * The index order here fixes the selectName results: 0 is supportedModelsConfiguration and 1
     * is portalCameraCheckDevices.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("supportedModelsConfiguration", "portalCameraCheckDevices")

    private val supportedModelsConfigurationAdapter: JsonAdapter<SupportedModelsConfiguration> =
        moshi.adapter(SupportedModelsConfiguration::class.java, emptySet(), "supportedModelsConfiguration")
    private val portalCameraCheckDevicesAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "portalCameraCheckDevices"
        )

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelConfiguration)"
    }

    override fun fromJson(reader: JsonReader): ModelConfiguration {
        var supportedModelsConfiguration: SupportedModelsConfiguration? = null
        var portalCameraCheckDevices: List<String>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // A result of -1 means an unknown key, and both its name and its value are skipped, so
            // extra fields are tolerated.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null for a known key throws here instead of leaving the local
                // unset. If a key repeats, the last value wins because the local is overwritten.
                0 -> supportedModelsConfiguration = supportedModelsConfigurationAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "supportedModelsConfiguration", "supportedModelsConfiguration", reader)
                1 -> portalCameraCheckDevices = portalCameraCheckDevicesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "portalCameraCheckDevices", "portalCameraCheckDevices", reader)
            }
        }

        reader.endObject()

        // A key that never appeared leaves its local null, and that is reported as a missing
        // property.
        return ModelConfiguration(
            supportedModelsConfiguration = supportedModelsConfiguration ?: throw Util.missingProperty(
                "supportedModelsConfiguration", "supportedModelsConfiguration", reader),
            portalCameraCheckDevices = portalCameraCheckDevices ?: throw Util.missingProperty(
                "portalCameraCheckDevices", "portalCameraCheckDevices", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ModelConfiguration?) {
        // Null is refused, so callers that need null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("supportedModelsConfiguration")
        supportedModelsConfigurationAdapter.toJson(writer, value_.supportedModelsConfiguration)
        writer.name("portalCameraCheckDevices")
        portalCameraCheckDevicesAdapter.toJson(writer, value_.portalCameraCheckDevices)
        writer.endObject()
    }
}

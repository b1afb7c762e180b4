/*
 * Reads and writes Cluster as a JSON object by hand. fromJson collects the fields in any order and
 * ignores unknown keys, then fails if environment or clusterType is absent or null. toJson writes
 * both required fields and adds customUrl only when it is set.
 */
package com.rensatia.constants

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [Cluster].
 */
class ClusterJsonAdapter(moshi: Moshi) : JsonAdapter<Cluster>() {
    /**
     * Each name's position in this list is the index that selectName returns, so the order must
     * match the when branches in fromJson.
     */
    private val options = JsonReader.Options.of("environment", "clusterType", "customUrl")
    
    private val environmentAdapter: JsonAdapter<EnvironmentType> = moshi.adapter(EnvironmentType::class.java, emptySet(), "environment")
    private val clusterTypeAdapter: JsonAdapter<ClusterType> = moshi.adapter(ClusterType::class.java, emptySet(), "clusterType")

    override fun fromJson(reader: JsonReader): Cluster {
        var environment: EnvironmentType? = null
        var clusterType: ClusterType? = null
        var customUrl: String? = null

        reader.beginObject()
        // Keys may arrive in any order, and a repeated key overwrites the value read earlier.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> environment = environmentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("environment", "environment", reader)
                1 -> clusterType = clusterTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clusterType", "clusterType", reader)
                // nextString throws on a JSON null, so an explicit null customUrl fails instead of
                // being read as absent.
                2 -> customUrl = reader.nextString()
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so the name and
                    // then its value must both be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return Cluster(
            environment = environment ?: throw Util.missingProperty("environment", "environment", reader),
            clusterType = clusterType ?: throw Util.missingProperty("clusterType", "clusterType", reader),
            customUrl = customUrl
        )
    }

    override fun toJson(writer: JsonWriter, value_: Cluster?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("environment")
        environmentAdapter.toJson(writer, value_.environment)
        writer.name("clusterType")
        clusterTypeAdapter.toJson(writer, value_.clusterType)
        // A null customUrl is left out entirely, and reading the object back restores null, so a
        // round trip keeps the value.
        value_.customUrl?.let { writer.name("customUrl").value(it) }
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Cluster)"
}

/*
 * Reads and writes DialOutResponse as a JSON object with six optional string properties. fromJson
 * matches each name against the options table and reads each value through one nullable String
 * adapter. It also clears one bit of a mask for every property it sees and skips unknown names. If
 * all six were read, it calls the constructor directly. Otherwise it looks up the defaults-aware
 * constructor once, caches it in constructorRef, and passes the mask so defaults can fill the
 * missing properties. toJson writes all six names in a fixed order.
 */
package com.rensatia.join.dialout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DialOutResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DialOutResponse>() {
    /**
     * selectName returns the index of a name in this list, so this order must match the when
     * branches in fromJson: 0 is connectionGuid through 5 is customErrorCode.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "connectionGuid",
            "endpointGuid",
            "errorMessage",
            "errorCode",
            "errorMsg",
            "customErrorCode",
        )

    /**
     * One adapter serves all six properties because each is a nullable String, so a JSON null
     * simply yields null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "connectionGuid")

    override fun toString(): String = "GeneratedJsonAdapter(DialOutResponse)"

    override fun fromJson(reader: JsonReader): DialOutResponse {
        var connectionGuid: String? = null
        var endpointGuid: String? = null
        var errorMessage: String? = null
        var errorCode: String? = null
        var errorMsg: String? = null
        var customErrorCode: String? = null

        // One bit per property, cleared once the property has been read.
        var _mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Names not in options give -1, and the name and its value are both skipped, so extra
            // fields never fail parsing.
            when (reader.selectName(options)) {
                0 -> {
                    connectionGuid = nullableStringAdapter.fromJson(reader)
                    // Each branch clears only its own bit; for example, reading just
                    // connectionGuid and errorCode turns -1 into 0xFFFFFFF6.
                    _mask = _mask and 0x1.inv()
                }

                1 -> {
                    endpointGuid = nullableStringAdapter.fromJson(reader)
                    _mask = _mask and 0x2.inv()
                }

                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    _mask = _mask and 0x4.inv()
                }

                3 -> {
                    errorCode = nullableStringAdapter.fromJson(reader)
                    _mask = _mask and 0x8.inv()
                }

                4 -> {
                    errorMsg = nullableStringAdapter.fromJson(reader)
                    _mask = _mask and 0x10.inv()
                }

                5 -> {
                    customErrorCode = nullableStringAdapter.fromJson(reader)
                    _mask = _mask and 0x20.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFC0 has every bit set except the low six, so it means every property was read; a
        // repeated name clears the same bit again and its last value wins.
        return if (_mask == 0xFFFFFFC0.toInt()) {
            DialOutResponse(
                connectionGuid = connectionGuid,
                endpointGuid = endpointGuid,
                errorMessage = errorMessage,
                errorCode = errorCode,
                errorMsg = errorMsg,
                customErrorCode = customErrorCode,
            )
        } else {
            // Threads that race here may each look up the constructor, but any result they store
            // is equally usable.
            val localConstructor: Constructor<DialOutResponse> =
                this.constructorRef ?: DialOutResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).apply {
                    this@DialOutResponseJsonAdapter.constructorRef = this
                }
            // Bits still set in _mask mark which arguments the constructor replaces with defaults,
            // and the trailing null fills the marker parameter.
            localConstructor.newInstance(
                connectionGuid,
                endpointGuid,
                errorMessage,
                errorCode,
                errorMsg,
                customErrorCode,
                _mask,
                null,
            )
        }
    }

    /**
     * Volatile so a constructor cached by one thread is visible to others without locking.
     */
    @Volatile
    private var constructorRef: Constructor<DialOutResponse>? = null

    override fun toJson(
        writer: JsonWriter,
        value_: DialOutResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // Every name is written even when its value is null; whether those nulls appear in output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("connectionGuid")
            nullableStringAdapter
            .toJson(writer, value_.connectionGuid)
        writer.name("endpointGuid")
        nullableStringAdapter.toJson(writer, value_.endpointGuid)
        writer.name("errorMessage")
        nullableStringAdapter.toJson(writer, value_.errorMessage)
        writer.name("errorCode")
        nullableStringAdapter.toJson(writer, value_.errorCode)
        writer.name("errorMsg")
        nullableStringAdapter.toJson(writer, value_.errorMsg)
        writer.name("customErrorCode")
        nullableStringAdapter.toJson(writer, value_.customErrorCode)
        writer.endObject()
    }
}

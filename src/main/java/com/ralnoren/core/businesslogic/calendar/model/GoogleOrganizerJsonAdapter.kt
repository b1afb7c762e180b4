/*
 * Converts GoogleOrganizer to and from a JSON object with displayName and email keys. fromJson
 * records which keys it saw in a bitmask. When both were present, it calls the primary
 * constructor; otherwise it passes the mask to the Kotlin default-arguments constructor, which it
 * looks up once by reflection and caches in constructorRef. toJson writes both keys in order.
 */
package com.ralnoren.core.businesslogic.calendar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
@Suppress("LocalVariableName")
class GoogleOrganizerJsonAdapter(moshi: Moshi) : JsonAdapter<GoogleOrganizer>() {
    private val options: JsonReader.Options = JsonReader.Options.of("displayName", "email")
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "displayName")

    @Volatile
    private var constructorRef: Constructor<GoogleOrganizer>? = null

    override fun fromJson(reader: JsonReader): GoogleOrganizer {
        var displayName: String? = null
        var email: String? = null
        reader.beginObject()
        // Each bit still set marks a property that was absent and takes its default value
        var _mask0 = -1
        @Suppress("LABEL_NAME_CLASH") while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    displayName = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 1.inv()
                }

                1 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and (1 shl 1).inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, so this branch runs only when both keys
        // appeared; for example, JSON holding only email leaves the mask at 0xfffffffd, with bit 0
        // still set, so displayName takes its default of null.
        if (_mask0 == 0xfffffffc.toInt()) {
            return GoogleOrganizer(
                displayName,
                email,
            )
        } else {
            // Concurrent first calls may each look up the constructor; any one of them is stored,
            // and later calls reuse it.
            val localConstructor: Constructor<GoogleOrganizer> = this.constructorRef ?: run {
                val constructor = GoogleOrganizer::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
                constructor
            }
            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter, which takes no
            // real value.
            return localConstructor.newInstance(
                displayName,
                email,
                _mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GoogleOrganizer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("displayName")
        nullableStringAdapter.toJson(writer, value_.displayName)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(44) { append("GeneratedJsonAdapter(").append("GoogleOrganizer").append(')') }
}

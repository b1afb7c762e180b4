/*
 * Reads and writes EhrMediaRequest as a JSON object whose fileName and fileUrl members are
 * nullable strings. fromJson records in a bit mask which members appeared. When both appeared it
 * calls the normal constructor, otherwise it calls the defaults constructor through reflection and
 * caches it. toJson writes both names every time and rejects a null value.
 */
package com.rensatia.inmeeting.telehealth.ehr.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class EhrMediaRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EhrMediaRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("fileName", "fileUrl")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "fileName")

    @Volatile
    private var constructorRef: Constructor<EhrMediaRequest>? = null

    override fun toString(): String = "GeneratedJsonAdapter(EhrMediaRequest)"

    override fun fromJson(reader: JsonReader): EhrMediaRequest {
        var fileName: String? = null
        var fileUrl: String? = null
        // All bits start set, and each member read clears its own bit, so bits still set
        // afterwards mark parameters that take their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    fileName = nullableStringAdapter.fromJson(reader)
                    // Bit 0 is cleared even for an explicit JSON null, so that null counts as
                    // supplied; a repeated name just overwrites the earlier value.
                    mask0 = mask0 and (0xfffffffe).toInt()
                }
                1 -> {
                    fileUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffd).toInt()
                }
                -1 -> {
                    // On a miss selectName leaves the name unread, so both the name and its value
                    // are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return EhrMediaRequest(
                fileName = fileName,
                fileUrl = fileUrl
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<EhrMediaRequest> = this.constructorRef ?:
                EhrMediaRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // If only fileUrl appeared, mask0 is 0xfffffffd; bit 0, still set, makes fileName take its
        // default, and the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            fileName, 
            fileUrl, 
            mask0, 
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: EhrMediaRequest?) {
        if (value_ == null) {
            // A null value cannot be written here; the message points to nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fileName")
        nullableStringAdapter.toJson(writer, value_.fileName)
        writer.name("fileUrl")
        nullableStringAdapter.toJson(writer, value_.fileUrl)
        writer.endObject()
    }
}

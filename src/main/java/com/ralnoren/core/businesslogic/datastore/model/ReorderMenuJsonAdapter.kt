/*
 * Reads and writes ReorderMenu as a JSON object with one nullable key, tabs, holding a list of
 * integers. While reading, a bit mask records whether tabs appeared. If it did, the plain
 * constructor is used; otherwise a reflective constructor that also takes the mask fills in the
 * Kotlin default. That constructor is looked up once and cached in a volatile field shared across
 * calls.
 */
package com.ralnoren.core.businesslogic.datastore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReorderMenuJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReorderMenu>() {
     private val options: JsonReader.Options =
        JsonReader.Options.of(
            "tabs",
        )

     private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Int::class.javaObjectType,
            ),
            emptySet(),
            "tabs",
        )

    /**
     * Set lazily, so two threads reading at once may both look the constructor up and store equal
     * results.
     */
    @Volatile
    private var constructorRef: Constructor<ReorderMenu>? = null

    override fun fromJson(reader: JsonReader): ReorderMenu {
        var tabs: List<Int>? = null
        // Bit 0 is cleared once "tabs" has been read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tabs = nullableListOfIntAdapter.fromJson(reader)
                    // Cleared even when the value is an explicit JSON null, so a null counts as
                    // supplied rather than defaulted.
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask starts at -1, with all bits set, and clearing bit 0 gives -1 and ~1 = -2, so -2
        // means tabs was present.
        if (mask0 == -2) {
            return ReorderMenu(
                tabs = tabs
            )
        }
        // Missing properties fall back to the defaults via the synthetic constructor
        val localConstructor: Constructor<ReorderMenu> =
            this.constructorRef
                ?: ReorderMenu::class.java
                    .getDeclaredConstructor(
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        // Here the mask is still -1, which tells the default constructor to replace tabs with its
        // default of null.
        return localConstructor.newInstance(
            tabs,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ReorderMenu?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tabs")
        nullableListOfIntAdapter.toJson(
            writer,
            value_.tabs,
        )
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ReorderMenu)"
}

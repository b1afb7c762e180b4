/*
 * Reads and writes CollabBoardJsModel as a JSON object with Moshi. fromJson gathers the six known
 * keys into a slot array indexed like the options list and skips any other key. It builds the
 * model only after the object closes, so a missing or null event fails at that point. toJson
 * writes all six keys in a fixed order, nulls included.
 */
package com.rensatia.inmeeting.collabboard.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for CollabBoardJsModel, as the code generator writes one for @JsonClass classes
 * (the tree lacks it): event is required, the other fields may be absent or null.
 */
class CollabBoardJsModelJsonAdapter(moshi: Moshi) : JsonAdapter<CollabBoardJsModel>() {

    /**
     * The order here fixes the index that selectName returns: 0 event, 1 id, 2 url, 3 boardId, 4
     * failure, 5 info. The when branches and the values slots in fromJson depend on it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("event", "id", "url", "boardId", "failure", "info")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java)
    /**
     * The boxed Boolean class is used so failure can stay null rather than being forced to a
     * primitive.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType)
    private val boardInfoAdapter: JsonAdapter<BoardInfo?> = moshi.adapter(BoardInfo::class.java)

    override fun toString(): String = "GeneratedJsonAdapter(CollabBoardJsModel)"

    override fun fromJson(reader: JsonReader): CollabBoardJsModel {
        // There is one slot per option index. A key that appears twice keeps its last value, and a
        // key that never appears stays null.
        val values = arrayOfNulls<Any>(6)
        reader.beginObject()
        while (reader.hasNext()) {
            when (val index = reader.selectName(options)) {
                0, 1, 2, 3 -> values[index] = stringAdapter.fromJson(reader)
                4 -> values[index] = booleanAdapter.fromJson(reader)
                5 -> values[index] = boardInfoAdapter.fromJson(reader)
                else -> {
                    // selectName gives -1 for a name not in options. The key and its value are
                    // then dropped, so extra fields in the payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // event is checked only here. If the key was absent or its value was null, missingProperty
        // throws a JsonDataException that names it. The other five fields pass through as null.
        return CollabBoardJsModel(
            event = values[0] as String? ?: throw Util.missingProperty("event", "event", reader),
            id = values[1] as String?,
            url = values[2] as String?,
            boardId = values[3] as String?,
            failure = values[4] as Boolean?,
            info = values[5] as BoardInfo?
        )
    }

    override fun toJson(writer: JsonWriter, value: CollabBoardJsModel?) {
        if (value == null) {
            // A null model is rejected here; the adapter has to be wrapped with nullSafe() to
            // write JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its value is null; whether the null pairs appear in the
        // output depends on the writer's serializeNulls setting.
        writer.name("event"); stringAdapter.toJson(writer, value.event)
        writer.name("id"); stringAdapter.toJson(writer, value.id)
        writer.name("url"); stringAdapter.toJson(writer, value.url)
        writer.name("boardId"); stringAdapter.toJson(writer, value.boardId)
        writer.name("failure"); booleanAdapter.toJson(writer, value.failure)
        writer.name("info"); boardInfoAdapter.toJson(writer, value.info)
        writer.endObject()
    }
}

/*
 * Converts ResourcesResponse to and from a JSON object whose videos and articles values are both
 * handled by one nullable MediaResponse adapter supplied by Moshi, so all nested parsing and
 * writing is delegated to that adapter.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResourcesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ResourcesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("videos", "articles")

    private val nullableMediaResponseAdapter: JsonAdapter<MediaResponse?> =
			moshi.adapter(MediaResponse::class.java, emptySet(), "videos")

    /**
     * The delegate reads each nested value in full before the loop checks for the next key, and a
     * key absent from the input leaves its field null; for {"articles": {...}} the result has
     * videos null.
     */
    override fun fromJson(reader: JsonReader): ResourcesResponse {
        var videos: MediaResponse? = null
        var articles: MediaResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> videos = nullableMediaResponseAdapter.fromJson(reader)
                1 -> articles = nullableMediaResponseAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ResourcesResponse(videos = videos, articles = articles)
    }

    /**
     * Throws on a null argument instead of writing null, so wrap with nullSafe for nullable
     * values; keys are written as videos, then articles.
     */
    override fun toJson(writer: JsonWriter, value_: ResourcesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("videos")
        nullableMediaResponseAdapter.toJson(writer, value_.videos)
        writer.name("articles")
        nullableMediaResponseAdapter.toJson(writer, value_.articles)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ResourcesResponse)"
}

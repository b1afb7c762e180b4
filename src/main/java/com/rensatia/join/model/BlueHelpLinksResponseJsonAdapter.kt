/*
 * Converts BlueHelpLinksResponse to and from a JSON object with the keys links and button.
 * fromJson walks the object's members once and sends each known key to either the list adapter or
 * the single LinkData adapter. toJson writes both keys in the same order. The two adapter fields
 * are created once from the Moshi instance and reused on every call.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("unused", "ClassName", "REDUNDANT_PROJECTION", "DEPRECATION")
public class BlueHelpLinksResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BlueHelpLinksResponse>() {
  /**
   * selectName returns a name's position in this list, so index 0 means links and 1 means button.
   * Reordering these names requires changing the when branches in fromJson to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("links",
      "button")

  private val nullableListOfLinkDataAdapter: JsonAdapter<List<LinkData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LinkData::class.java), emptySet(),
      "links")

  private val nullableLinkDataAdapter: JsonAdapter<LinkData?> =
      moshi.adapter(LinkData::class.java, emptySet(), "button")

  override fun toString(): String = "GeneratedJsonAdapter(BlueHelpLinksResponse)"

  override fun fromJson(reader: JsonReader): BlueHelpLinksResponse {
    var links: List<LinkData>? = null
    var button: LinkData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> links = nullableListOfLinkDataAdapter.fromJson(reader)
        1 -> button = nullableLinkDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BlueHelpLinksResponse(
        links = links,
        button = button
    )
  }

  override fun toJson(writer: JsonWriter, value_: BlueHelpLinksResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("links")
    nullableListOfLinkDataAdapter.toJson(writer, value_.links)
    writer.name("button")
    nullableLinkDataAdapter.toJson(writer, value_.button)
    writer.endObject()
  }
}

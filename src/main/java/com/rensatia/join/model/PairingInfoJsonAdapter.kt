/*
 * Converts PairingInfo to and from JSON objects for Moshi, mapping forceTURN, endpointGuid and
 * seamEndpointGuid onto the renamed properties. fromJson reads keys in any order into nullable
 * locals and builds the object only after the closing brace. toJson writes all nine keys in a
 * fixed order. The delegate adapters are fetched from Moshi once, at construction, and reused on
 * every call.
 */
package com.rensatia.join.model

import com.lanlevio.fbrapp.utils.SipServerInfo
import com.lanlevio.fbrapp.utils.TurnServInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PairingInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PairingInfo>() {
  /**
   * The index of each name here is what selectName returns, so this order must match the when
   * branches in fromJson; for example, endpointGuid yields 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("forceTURN", "pairingCode",
      "endpointGuid", "seamEndpointGuid", "connectionGuid", "turnServers", "sipServerInfo",
      "endpointName", "uri")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "forceTurn")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "pairingCode")

  /**
   * This adapter is shared by the four non-null string properties; a JSON null read through it
   * returns null, which fromJson turns into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "callGuid")

  private val listOfTurnServInfoAdapter: JsonAdapter<List<TurnServInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TurnServInfo::class.java),
      emptySet(), "turnServers")

  private val nullableSipServerInfoAdapter: JsonAdapter<SipServerInfo?> = moshi.adapter(SipServerInfo::class.java, emptySet(), "sipServerInfo")

  /**
   * Every local starts as null, so after the loop a null means the key never appeared; a repeated
   * key simply overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): PairingInfo {
    var forceTurn: Boolean? = null
    var pairingCode: String? = null
    var callGuid: String? = null
    var participantGuid: String? = null
    var connectionGuid: String? = null
    var turnServers: List<TurnServInfo>? = null
    var sipServerInfo: SipServerInfo? = null
    var endpointName: String? = null
    var uri: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a required property fails at once with unexpectedNull, which
          // names both the property and its JSON key.
          forceTurn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("forceTurn",
              "forceTURN", reader)
        }
        // Nullable properties accept both a JSON null and a missing key, and leave the value null
        // either way.
        1 -> pairingCode = nullableStringAdapter.fromJson(reader)
        2 -> callGuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("callGuid",
            "endpointGuid", reader)
        3 -> participantGuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "participantGuid", "seamEndpointGuid", reader)
        4 -> connectionGuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "connectionGuid", "connectionGuid", reader)
        5 -> turnServers = listOfTurnServInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "turnServers", "turnServers", reader)
        6 -> sipServerInfo = nullableSipServerInfoAdapter.fromJson(reader)
        7 -> endpointName = nullableStringAdapter.fromJson(reader)
        8 -> uri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uri", "uri", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its whole value, including any nested object or array, are skipped
          // so the reader stays positioned at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required properties that are still null here were absent from the object and raise
    // missingProperty; for input that has every key but uri, the throw happens at the uri
    // argument.
    return PairingInfo(
        forceTurn = forceTurn ?: throw Util.missingProperty("forceTurn", "forceTURN", reader),
        pairingCode = pairingCode,
        callGuid = callGuid ?: throw Util.missingProperty("callGuid", "endpointGuid", reader),
        participantGuid = participantGuid ?: throw Util.missingProperty("participantGuid",
            "seamEndpointGuid", reader),
        connectionGuid = connectionGuid ?: throw Util.missingProperty("connectionGuid",
            "connectionGuid", reader),
        turnServers = turnServers ?: throw Util.missingProperty("turnServers", "turnServers",
            reader),
        sipServerInfo = sipServerInfo,
        endpointName = endpointName,
        uri = uri ?: throw Util.missingProperty("uri", "uri", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PairingInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options table; nullable values are still handed to
    // their adapters, and whether a null pair appears follows the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("forceTURN")
    booleanAdapter.toJson(writer, value_.forceTurn)
    writer.name("pairingCode")
    nullableStringAdapter.toJson(writer, value_.pairingCode)
    writer.name("endpointGuid")
    stringAdapter.toJson(writer, value_.callGuid)
    writer.name("seamEndpointGuid")
    stringAdapter.toJson(writer, value_.participantGuid)
    writer.name("connectionGuid")
    stringAdapter.toJson(writer, value_.connectionGuid)
    writer.name("turnServers")
    listOfTurnServInfoAdapter.toJson(writer, value_.turnServers)
    writer.name("sipServerInfo")
    nullableSipServerInfoAdapter.toJson(writer, value_.sipServerInfo)
    writer.name("endpointName")
    nullableStringAdapter.toJson(writer, value_.endpointName)
    writer.name("uri")
    stringAdapter.toJson(writer, value_.uri)
    writer.endObject()
  }

  /**
   * Returns a fixed label and plays no part in conversion.
   */
  override fun toString(): String = "GeneratedJsonAdapter(PairingInfo)"
}

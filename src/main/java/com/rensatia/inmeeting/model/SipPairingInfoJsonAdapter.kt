/*
 * Reads and writes SipPairingInfo as a JSON object whose keys differ from some property names:
 * forceTURN, endpointGuid and seamEndpointGuid map to forceTurn, callGuid and participantGuid.
 * fromJson collects each known key into a nullable local, skips unknown keys, and after endObject
 * builds the model, failing if either required key is absent. toJson writes all nine keys in a
 * fixed order through the same delegate adapters.
 */
package com.rensatia.inmeeting.model

import com.lanlevio.fbrapp.utils.SipServerInfo
import com.lanlevio.fbrapp.utils.TurnServInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SipPairingInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SipPairingInfo>() {
  /**
   * Index positions here are the branch numbers in fromJson; inserting or reordering a name means
   * renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("forceTURN", "pairingCode",
      "endpointGuid", "seamEndpointGuid", "connectionGuid", "turnservers", "sipServerInfo",
      "endpointName", "uri")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "forceTurn")

  /**
   * This one nullable string adapter is reused for all five optional string fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "pairingCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "callGuid")

  /**
   * The parameterized type makes Moshi resolve an adapter for a list of TurnServInfo rather than a
   * raw List.
   */
  private val nullableListOfTurnServInfoAdapter: JsonAdapter<List<TurnServInfo>?> =
      moshi.adapter<List<TurnServInfo>?>(Types.newParameterizedType(List::class.java, TurnServInfo::class.java),
      emptySet(), "turnservers")

  private val nullableSipServerInfoAdapter: JsonAdapter<SipServerInfo?> =
      moshi.adapter<SipServerInfo?>(SipServerInfo::class.java, emptySet(), "sipServerInfo")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("SipPairingInfo").append(')') }

  public override fun fromJson(reader: JsonReader): SipPairingInfo {
    var forceTurn: Boolean? = null
    var pairingCode: String? = null
    var callGuid: String? = null
    var participantGuid: String? = null
    var connectionGuid: String? = null
    var turnservers: List<TurnServInfo>? = null
    var sipServerInfo: SipServerInfo? = null
    var endpointName: String? = null
    var uri: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Example: {"forceTURN":true,"endpointGuid":"x","extra":1} sets the two required locals,
      // skips extra through the -1 branch, and yields a model with every optional field null.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          forceTurn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("forceTurn",
              "forceTURN", reader)
        }
        1 -> {
          // Optional fields accept both a JSON null and an absent key, and both yield null.
          pairingCode = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          // Unlike the optional strings, a JSON null for endpointGuid fails at once, with the
          // Kotlin and JSON names in the message.
          callGuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("callGuid",
              "endpointGuid", reader)
        }
        3 -> {
          participantGuid = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          connectionGuid = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          turnservers = nullableListOfTurnServInfoAdapter.fromJson(reader)
        }
        6 -> {
          sipServerInfo = nullableSipServerInfoAdapter.fromJson(reader)
        }
        7 -> {
          endpointName = nullableStringAdapter.fromJson(reader)
        }
        8 -> {
          uri = nullableStringAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // A missing forceTURN or endpointGuid throws only after the whole object was consumed, so an
    // object lacking both reports forceTurn first.
    return SipPairingInfo(
        forceTurn = forceTurn ?: throw Util.missingProperty("forceTurn", "forceTURN", reader),
        pairingCode = pairingCode,
        callGuid = callGuid ?: throw Util.missingProperty("callGuid", "endpointGuid", reader),
        participantGuid = participantGuid,
        connectionGuid = connectionGuid,
        turnservers = turnservers,
        sipServerInfo = sipServerInfo,
        endpointName = endpointName,
        uri = uri
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SipPairingInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null optional fields are passed to their nullable adapters; whether the name and null then
    // appear in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("forceTURN")
    booleanAdapter.toJson(writer, value_.forceTurn)
    writer.name("pairingCode")
    nullableStringAdapter.toJson(writer, value_.pairingCode)
    writer.name("endpointGuid")
    stringAdapter.toJson(writer, value_.callGuid)
    writer.name("seamEndpointGuid")
    nullableStringAdapter.toJson(writer, value_.participantGuid)
    writer.name("connectionGuid")
    nullableStringAdapter.toJson(writer, value_.connectionGuid)
    writer.name("turnservers")
    nullableListOfTurnServInfoAdapter.toJson(writer, value_.turnservers)
    writer.name("sipServerInfo")
    nullableSipServerInfoAdapter.toJson(writer, value_.sipServerInfo)
    writer.name("endpointName")
    nullableStringAdapter.toJson(writer, value_.endpointName)
    writer.name("uri")
    nullableStringAdapter.toJson(writer, value_.uri)
    writer.endObject()
  }
}

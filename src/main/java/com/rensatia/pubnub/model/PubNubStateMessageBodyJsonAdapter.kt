/*
 * Converts PubNubStateMessageBody to and from a JSON object with five required keys, passing each
 * value to an adapter looked up from Moshi once at construction. fromJson accepts the keys in any
 * order and skips unknown ones. It throws at once on an explicit null and, after the object
 * closes, throws for any key that never appeared. toJson writes all five keys in the fixed order
 * consumerState, groupGuid, state, taskArn, time.
 */
package com.rensatia.pubnub.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PubNubStateMessageBodyJsonAdapter(moshi: Moshi) : JsonAdapter<PubNubStateMessageBody>() {

    /**
     * This order sets the selectName indexes used in fromJson, from 0 for consumerState to 4 for
     * time, so adding a key means adding a branch with the matching index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("consumerState", "groupGuid", "state", "taskArn", "time")
    private val consumerStateAdapter: JsonAdapter<ConsumerState> = moshi.adapter(ConsumerState::class.java, emptySet(), "consumerState")
    /**
     * One String adapter serves groupGuid, state and taskArn alike.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "groupGuid")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "time")

    override fun fromJson(reader: JsonReader): PubNubStateMessageBody {
        reader.beginObject()
        var consumerState: ConsumerState? = null
        var groupGuid: String? = null
        var state: String? = null
        var taskArn: String? = null
        // Each local stays null until its key is read, which is how missing keys are detected
        // after the loop.
        var time: Long? = null
        while (reader.hasNext()) {
            // For input {"time": 5, "state": "x", ...}, index 4 and then index 2 match, so input
            // order does not matter. A repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> {
                    consumerState = consumerStateAdapter.fromJson(reader)
                    if (consumerState == null) throw Util.unexpectedNull("consumerState", "consumerState", reader)
                }
                1 -> {
                    groupGuid = stringAdapter.fromJson(reader)
                    if (groupGuid == null) throw Util.unexpectedNull("groupGuid", "groupGuid", reader)
                }
                2 -> {
                    state = stringAdapter.fromJson(reader)
                    if (state == null) throw Util.unexpectedNull("state", "state", reader)
                }
                3 -> {
                    taskArn = stringAdapter.fromJson(reader)
                    if (taskArn == null) throw Util.unexpectedNull("taskArn", "taskArn", reader)
                }
                4 -> {
                    time = longAdapter.fromJson(reader)
                    if (time == null) throw Util.unexpectedNull("time", "time", reader)
                }
                -1 -> {
                    // An unmatched key yields -1, and skipping both its name and value keeps the
                    // reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The checks run in declaration order, so when several keys are absent only the first
        // missing one, such as consumerState, is reported.
        if (consumerState == null) throw Util.missingProperty("consumerState", "consumerState", reader)
        if (groupGuid == null) throw Util.missingProperty("groupGuid", "groupGuid", reader)
        if (state == null) throw Util.missingProperty("state", "state", reader)
        if (taskArn == null) throw Util.missingProperty("taskArn", "taskArn", reader)
        if (time == null) throw Util.missingProperty("time", "time", reader)

        return PubNubStateMessageBody(consumerState, groupGuid, state, taskArn, time)
    }

    override fun toJson(writer: JsonWriter, value_: PubNubStateMessageBody?) {
        // Rejects null instead of writing JSON null, and callers that want null output wrap this
        // adapter with nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("consumerState")
        consumerStateAdapter.toJson(writer, value_.consumerState)
        writer.name("groupGuid")
        stringAdapter.toJson(writer, value_.groupGuid)
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.name("taskArn")
        stringAdapter.toJson(writer, value_.taskArn)
        writer.name("time")
        longAdapter.toJson(writer, value_.time)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PubNubStateMessageBody)"
}

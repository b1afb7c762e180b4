/*
 * Reads and writes JoinWaitingRoom with Moshi, treating all six keys as required and non-null.
 * fromJson matches each key against options and reads it through one of four adapters built once
 * in the constructor. It throws unexpectedNull when a present key holds null; after the object
 * closes, any key that is still unset raises missingProperty. Unknown keys are skipped, and toJson
 * writes the six keys back in the order of options.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

// JoinWaitingRoomのモデルをMoshiでmappingするよう
// JSONがkotlin classに一致するJsonAdapter型を作成
class JoinWaitingRoomJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JoinWaitingRoom>() {
    // JoinWaitingRoom Jsonの property名を作成
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "user",
            "numeric_id",
            "access_token",
            "protocol",
            "events",
            "leader_id",
        )

    /**
     * No default exists for user, so a null result is rejected in branch 0 rather than stored.
     */
    private val waitingRoomUserAdapter =
        moshi.adapter<WaitingRoomUser>(
            WaitingRoomUser::class.java,
            emptySet(),
            "user",
        )


    /**
     * Shared by numeric_id, access_token and protocol; protocol is a String here, not the Int used
     * in JoinData.
     */
    private val stringAdapter =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "numericId",
        )

    private val listOfStringAdapter =
        moshi.adapter<List<String>>(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "events",
        )

    /**
     * Long::class.java is the primitive long type; leader_id is required here, unlike the nullable
     * leader_id in JoinData.
     */
    private val longAdapter =
        moshi.adapter<Long>(
            Long::class.java,
            emptySet(),
            "leaderId",
        )


    // JSONを読み込んでJoinWaitingRoomを生成する
    override fun fromJson(
        reader: JsonReader,
    ): JoinWaitingRoom {
        // All start null, which the build step reads as a key never seen. No property has a
        // default, so no mask or reflected constructor is needed.
        var user: WaitingRoomUser? = null
        var numericId: String? = null
        var accessTokenId: String? = null
        var protocol: String? = null
        var events: List<String>? = null
        var leaderId: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers are indexes into options and must follow its order; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    user = waitingRoomUserAdapter.fromJson(reader)
                    if (user == null) {
                        throw Util.unexpectedNull(
                            "user",
                            "user",
                            reader,
                        )
                    }
                }

                1 -> {
                    // The first argument to unexpectedNull and missingProperty is the Kotlin
                    // property name and the second is the JSON key, so errors name both, for
                    // example numericId and numeric_id.
                    numericId = stringAdapter.fromJson(reader)
                    if (numericId == null) {
                        throw Util.unexpectedNull(
                            "numericId",
                            "numeric_id",
                            reader,
                        )
                    }
                }

                2 -> {
                    // Stored in accessTokenId and passed to the accessToken property at
                    // construction.
                    accessTokenId = stringAdapter.fromJson(reader)
                    if (accessTokenId == null) {
                        throw Util.unexpectedNull(
                            "accessToken",
                            "access_token",
                            reader,
                        )
                    }
                }

                3 -> {
                    protocol = stringAdapter.fromJson(reader)
                    if (protocol == null) {
                        throw Util.unexpectedNull(
                            "protocol",
                            "protocol",
                            reader,
                        )
                    }
                }

                4 -> {
                    events = listOfStringAdapter.fromJson(reader)
                    if (events == null) {
                        throw Util.unexpectedNull(
                            "events",
                            "events",
                            reader,
                        )
                    }
                }

                5 -> {
                    leaderId = longAdapter.fromJson(reader)
                    if (leaderId == null) {
                        throw Util.unexpectedNull(
                            "leaderId",
                            "leader_id",
                            reader,
                        )
                    }
                }
                -1 -> {
                    // selectName returns -1 without consuming an unmatched name, so skipName and
                    // then skipValue drop both the key and its whole value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Runs after the loop so that the reader sits past this object when control returns to the
        // caller.
        reader.endObject()
        // Each value is checked again here because a key may never appear. For example, JSON
        // without leader_id passes the loop and then fails on leaderId with missingProperty.
        return JoinWaitingRoom(
            user =
                user
                    ?: throw Util.missingProperty(
                        "user",
                        "user",
                        reader,
                    ),
            numericId =
                numericId
                    ?: throw Util.missingProperty(
                        "numericId",
                        "numeric_id",
                        reader,
                    ),
            accessToken =
                accessTokenId
                    ?: throw Util.missingProperty(
                        "accessToken",
                        "access_token",
                        reader,
                    ),
            protocol =
                protocol
                    ?: throw Util.missingProperty(
                        "protocol",
                        "protocol",
                        reader,
                    ),
            events =
                events
                    ?: throw Util.missingProperty(
                        "events",
                        "events",
                        reader,
                    ),
            leaderId =
                leaderId
                    ?: throw Util.missingProperty(
                        "leaderId",
                        "leader_id",
                        reader,
                    ),
        )
    }

    // データクラスで作成したプロパティごとに、JsonWriterにjsonプロパティとして書き込む
    override fun toJson(
        writer: JsonWriter,
        value_: JoinWaitingRoom?,
    ) {
        // Checked before beginObject, so a null value writes nothing.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the six keys in options order through the same adapters used for reading.
        writer.beginObject()
        writer.name("user")
        waitingRoomUserAdapter.toJson(
            writer,
            value_.user,
        )
        writer.name("numeric_id")
        stringAdapter.toJson(
            writer,
            value_.numericId,
        )
        writer.name("access_token")
        stringAdapter.toJson(
            writer,
            value_.accessToken,
        )
        writer.name("protocol")
        stringAdapter.toJson(
            writer,
            value_.protocol,
        )
        writer.name("events")
        listOfStringAdapter.toJson(
            writer,
            value_.events,
        )
        writer.name("leader_id")
        longAdapter.toJson(
            writer,
            value_.leaderId,
        )
        writer.endObject()
    }

    /**
     * Fixed label shown when the adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(JoinWaitingRoom)"
}

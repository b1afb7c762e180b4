/*
 * Converts between the join response JSON object and JoinData with Moshi, using the seven keys
 * listed in options. fromJson walks the object once and sends each key, by its index in options,
 * to one of the per-type adapters built in the constructor. It also records in mask0 whether
 * lastClearChatNotification was present. When it was, JoinData is built directly; otherwise a
 * reflected default-argument constructor, looked up once and cached in constructorRef, receives
 * the mask so that JoinData supplies that default itself. toJson writes the same keys in the same
 * order.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// Joinの返りのモデルをMoshiでmappingするよう
// JSONがkotlin classに一致するJsonAdapter型を作成
class JoinDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JoinData>() {
    // JoinData Jsonの property名を作成
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "leader_id",
            "user",
            "numeric_id",
            "access_token",
            "protocol",
            "events",
            "lastClearChatNotification",
        )

    // nullableなpropertyはnullableな型のadapterを使う
    private val nullableLongAdapter =
        moshi.adapter<Long?>(
            Long::class.javaObjectType,
            emptySet(),
            "leader_id",
        )
    /**
     * No null check follows reads through this adapter, so whatever it returns, including null, is
     * stored in user as is.
     */
    private val nullableUserDataAdapter =
        moshi.adapter<UserData?>(
            UserData::class.java,
            emptySet(),
            "user",
        )
    /**
     * Shared by numeric_id and access_token; like the other nullable adapters, its result is
     * stored without a null check.
     */
    private val nullableStringAdapter =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "numeric_id",
        )

    private val intAdapter =
        moshi.adapter<Int>(
            Int::class.java,
            emptySet(),
            "protocol",
        )

    /**
     * Types.newParameterizedType carries the String element type to Moshi, which a plain List
     * class would lose to erasure.
     */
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
     * Only branch 6 reads through this adapter, and that branch is the one place where mask0
     * changes.
     */
    private val booleanAdapter =
        moshi.adapter<Boolean>(
            Boolean::class.java,
            emptySet(),
            "lastClearChatNotification",
        )

    // デフォルト値付きコンストラクターを初回取得時にキャッシュする
    @Volatile
    private var constructorRef: Constructor<JoinData>? = null

    // JSONを読み込んでJoinDataを生成する
    override fun fromJson(
        reader: JsonReader,
    ): JoinData {
        // Each property starts null so that the build step can tell an absent key from a present
        // one; for protocol and events, null at that point raises missingProperty.
        var leaderId: Long? = null
        var user: UserData? = null
        var numericId: String? = null
        var accessToken: String? = null
        var protocol: Int? = null
        var events: List<String>? = null
        // Starts false, not null. In the reflection path this false is passed but ignored, because
        // bit 6 of mask0 is still set and tells the constructor to use JoinData's own default.
        var lastClearChatNotification: Boolean? = false

        // All bits set marks every default-bearing parameter to take its default. Only bit 6, for
        // the seventh parameter, is ever cleared, so mask0 is either -1 or -1 and ~64 = -65.
        var mask0 = -1

        reader.beginObject()
        // A repeated key overwrites the earlier value, so the last occurrence wins. The branch
        // numbers are indexes into options and must change if its order changes.
        while (reader.hasNext()) {
            // JSON上のキー毎の処理
            when (reader.selectName(options)) {
                0 -> leaderId = nullableLongAdapter.fromJson(reader)
                1 -> user = nullableUserDataAdapter.fromJson(reader)
                2 -> numericId = nullableStringAdapter.fromJson(reader)
                3 -> accessToken = nullableStringAdapter.fromJson(reader)
                4 -> {
                    protocol = intAdapter.fromJson(reader)
                    if (protocol == null) {
                        // A present but null protocol fails here with unexpectedNull; a key that
                        // never appears instead fails later with missingProperty.
                        throw Util.unexpectedNull(
                            "protocol",
                            "protocol",
                            reader,
                        )
                    }
                }

                5 -> {
                    events = listOfStringAdapter.fromJson(reader)
                    if (events == null) {
                        throw Util.unexpectedNull(
                            "events",
                            "events",
                            reader,
                        )
                    }
                }

                6 -> {
                    lastClearChatNotification = booleanAdapter.fromJson(reader)
                    if (lastClearChatNotification == null) {
                        throw Util.unexpectedNull(
                            "lastClearChatNotification",

                            // JSON sampleのproperty名に設定
                            "lastClearChatNotification",

                            reader,
                        )
                    }
                    // 値が指定されたので、デフォルト値を使わないよう7ビット目(0x40)を落とす
                    mask0 = mask0 and 64.inv()
                }
                -1 -> {
                    // 有効なJSON構造を維持するため、未知のキーと値を読み飛ばす
                    reader.skipName()
                    // skipValue consumes the whole value, including any nested object or array, so
                    // the next hasNext sees the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 全てのデフォルト値付きpropertyが指定されていれば(-65)、通常のコンストラクターを使う
        return if (mask0 == -65) {
            // Reached only after branch 6 stored a non-null value, so the !! on
            // lastClearChatNotification holds; protocol and events are still checked here for
            // absence.
            JoinData(
                leader_id = leaderId,
                user = user,
                numeric_id = numericId,
                access_token = accessToken,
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
                lastClearChatNotification = lastClearChatNotification!!,
            )
        } else {

            // コンストラクターは初回のみ取得してキャッシュする
            val localConstructor: Constructor<JoinData> =
                this.constructorRef
                    ?: JoinData::class.java.getDeclaredConstructor(
                        Long::class.javaObjectType,
                        UserData::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        List::class.java,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // The arguments follow the reflected signature: the seven properties, then mask0 as
            // the default bitmask, then null for the marker slot. Example: JSON without
            // lastClearChatNotification leaves mask0 at -1 and lands here, and JoinData picks that
            // property's default.
            localConstructor.newInstance(
                leaderId,
                user,
                numericId,
                accessToken,
                protocol
                    ?: throw Util.missingProperty(
                        "protocol",
                        "protocol",
                        reader,
                    ),
                events
                    ?: throw Util.missingProperty(
                        "events",
                        "events",
                        reader,
                    ),
                lastClearChatNotification,
                mask0,
                null,
            )
        }
    }

    // データクラスで作成したプロパティごとに、JsonWriterにjsonプロパティとして書き込む
    override fun toJson(
        writer: JsonWriter,
        value_: JoinData?,
    ) {
        // Writing starts only after this check, so a null value leaves the writer untouched.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Nullable properties are passed to their adapters even when null, which leaves it to the
        // writer how a null is emitted.
        writer.beginObject()
        writer.name("leader_id")
        nullableLongAdapter.toJson(
            writer,
            value_.leader_id,
        )
        writer.name("user")
        nullableUserDataAdapter.toJson(
            writer,
            value_.user,
        )
        writer.name("numeric_id")
        nullableStringAdapter.toJson(
            writer,
            value_.numeric_id,
        )
        writer.name("access_token")
        nullableStringAdapter.toJson(
            writer,
            value_.access_token,
        )
        writer.name("protocol")
        intAdapter.toJson(
            writer,
            value_.protocol,
        )
        writer.name("events")
        listOfStringAdapter.toJson(
            writer,
            value_.events,
        )
        writer.name("lastClearChatNotification")
        booleanAdapter.toJson(
            writer,
            value_.lastClearChatNotification,
        )
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(JoinData)"
}

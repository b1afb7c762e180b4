/*
 * Reads and writes UserScope with Moshi's streaming JSON API, mapping the user key to userId and
 * the other keys by their own names. fromJson parses each known key with a type-specific adapter
 * and clears one mask bit for each field it finds. It uses the plain constructor only when all
 * four fields were present; otherwise the cached synthetic constructor applies the Kotlin defaults
 * for the missing ones. toJson writes all four keys in a fixed order.
 */
package com.rensatia.token.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class UserScopeJsonAdapter(moshi: Moshi) : JsonAdapter<UserScope>() {
    private val options: JsonReader.Options = JsonReader.Options.of("user", "partitionName",
        "partition", "jid")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "userId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "partitionName")

    private val nullablePartitionAdapter: JsonAdapter<Partition> = moshi.adapter(Partition::class.java,
        emptySet(), "partition")

    @Volatile
    private var constructorRef: Constructor<UserScope>? = null

    override fun fromJson(reader: JsonReader): UserScope {
        // Placeholder only: when user is absent, bit 0 stays set and the constructor default
        // replaces this value.
        var userId: Long? = 0L
        var partitionName: String? = null
        var partition: Partition? = null
        var jid: String? = null
        // Bits 0 to 3 track userId, partitionName, partition and jid in that order; a set bit
        // means the default is used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-null field throws instead of falling back to
                    // the default.
                    userId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user",
                        reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    partitionName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("partitionName",
                        "partitionName", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    partition = nullablePartitionAdapter.fromJson(reader)
                    // Cleared even when the JSON value is null, so an explicit null is passed
                    // instead of defaulted; both give null here.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    jid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jid", "jid",
                        reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Clearing all four low bits of -1 leaves 0xfffffff0, meaning every field came from the
        // JSON and no defaults are needed.
        if (mask0 == 0xfffffff0.toInt()) {
            return UserScope(
                userId = userId!!.toLong(),
                partitionName = partitionName!!,
                partition = partition,
                jid = jid!!
            )
        } else {
            // Example: a body with only user and jid clears bits 0 and 3, giving 0xfffffff6, so
            // partitionName and partition take their defaults through this constructor.
            val localConstructor: Constructor<UserScope> = this.constructorRef ?:
                UserScope::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Partition::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // The trailing null fills the marker parameter of the synthetic constructor.
            return localConstructor.newInstance(
                userId,
                partitionName,
                partition,
                jid,
                mask0,
                null
            )
        }
    }

    /**
     * A null partition is passed to its nullable adapter and comes out as a JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: UserScope?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        longAdapter.toJson(writer, value_.userId)
        writer.name("partitionName")
        stringAdapter.toJson(writer, value_.partitionName)
        writer.name("partition")
        nullablePartitionAdapter.toJson(writer, value_.partition)
        writer.name("jid")
        stringAdapter.toJson(writer, value_.jid)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("UserScope").append(')') }
}

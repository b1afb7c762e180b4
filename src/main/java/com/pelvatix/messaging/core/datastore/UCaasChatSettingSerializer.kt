/*
 * Persists ChatSettings protobuf data in ucaas-chat-settings.pb through DataStore, with a
 * top-level function that lets Java call the store as sdkChatSettingsStore(context) instead of
 * through the extension property. Unparseable bytes are rethrown as CorruptionException.
 */
package com.pelvatix.messaging.core.datastore

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import androidx.datastore.core.DataStore
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

object UCaasChatSettingSerializer : Serializer<ChatSettings> {
    override val defaultValue: ChatSettings
        get() = ChatSettings.getDefaultInstance()

    /**
     * Wrapping the parse error in CorruptionException lets a configured DataStore corruption
     * handler replace the bad file; this delegate sets none, so reads fail with the exception.
     */
    override suspend fun readFrom(input: InputStream): ChatSettings {
        try {
            return ChatSettings.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: ChatSettings, output: OutputStream) = t.writeTo(output)
}

val Context.sdkChatSettings: DataStore<ChatSettings> by dataStore(
    fileName = "ucaas-chat-settings.pb",
    serializer = UCaasChatSettingSerializer
)

/** Static-call form of [sdkChatSettings], as the callers use it. */
@JvmName("sdkChatSettingsStore")
fun getSdkChatSettings(context: Context): DataStore<ChatSettings> = context.sdkChatSettings

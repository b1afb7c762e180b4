/*
 * Keeps an AppSettingDatastore protobuf in the DataStore file my-account.pb, reached through the
 * appSetting property or, from Java, the static appSettingStore(context) function that the JvmName
 * produces. The serializer writes raw proto bytes and maps parse errors to CorruptionException.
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

object AppSettingSerializer : Serializer<AppSettingDatastore> {
    /**
     * DataStore returns this while the file does not exist yet, so first reads see proto defaults
     * rather than failing.
     */
    override val defaultValue: AppSettingDatastore
        get() = AppSettingDatastore.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): AppSettingDatastore {
        try {
            return AppSettingDatastore.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: AppSettingDatastore, output: OutputStream) = t.writeTo(output)
}

val Context.appSetting: DataStore<AppSettingDatastore> by dataStore(
    fileName = "my-account.pb",
    serializer = AppSettingSerializer
)

/** Function form of [appSetting], as the callers use it. */
@JvmName("appSettingStore")
fun Context.getAppSetting(): DataStore<AppSettingDatastore> = appSetting

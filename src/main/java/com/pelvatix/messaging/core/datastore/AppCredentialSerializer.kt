/*
 * Stores a protobuf Credentials message on disk through Jetpack DataStore: the serializer parses
 * and writes the raw proto bytes, and the Context delegate binds it to one file,
 * sdk-credentials.pb. Malformed bytes surface as CorruptionException, so DataStore reports a
 * broken file instead of a generic parse error.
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

object AppCredentialSerializer : Serializer<Credentials> {
    override val defaultValue: Credentials
        get() = Credentials.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): Credentials {
        try {
            return Credentials.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: Credentials, output: OutputStream) = t.writeTo(output)
}

val Context.appCredential: DataStore<Credentials> by dataStore(
    fileName = "sdk-credentials.pb",
    serializer = AppCredentialSerializer
)

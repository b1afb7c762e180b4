/*
 * Keeps an in-memory record of seen payloads. enqueue and isExists both build the key from the
 * payload type's ordinal and the id, hash it with MD5 to a hex string, and then add it to or look
 * it up in a HashSet. The record lasts only as long as this instance.
 */
package com.pelvatix.messaging.core.sync

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.api.models.PayloadType
import java.math.BigInteger
import java.security.MessageDigest

class EventIdCacheManager {
    private val inMemoryCache = HashSet<String>()
    private fun getMd5(msg: String): String {
        return MessageDigest.getInstance("MD5").digest(msg.toByteArray())
            .let {
                // Signum 1 keeps the digest positive, and padding to 32 hex characters restores
                // leading zeros that BigInteger's toString drops.
                BigInteger(1, it).toString(toRadix).padStart(toPadLength, '0')
            }
    }

    fun enqueue(type: PayloadType, id: String) {
        val key = "${type.ordinal}-$id"
        val hash = getMd5(key)
        VZMLogger.debug("enqueue.process.$id: $type hash= $hash")
        inMemoryCache.add(hash)
    }

    @Suppress("unused")
    fun isExists(type: PayloadType, id: String): Boolean {
        val key = "${type.ordinal}-$id"
        val hash = getMd5(key)
        VZMLogger.debug("exists.process.$id: $type hash= $hash")
        return inMemoryCache.contains(hash)
    }

    companion object {
        private const val toRadix: Int = 16;
        private const val toPadLength: Int = 32
    }
}

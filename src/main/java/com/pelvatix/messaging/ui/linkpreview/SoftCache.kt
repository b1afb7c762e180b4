package com.pelvatix.messaging.ui.linkpreview

import android.util.LruCache
import java.lang.ref.SoftReference
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * SoftCache stores its values as [SoftReference] objects in an [LruCache].
 * Clearing, putting and removing entries are guarded by a [Mutex], so they
 * can be called from suspending code.
 */
internal class SoftCache<K : Any, V : Any>(size: Int = DEFAULT_CACHE_SIZE) {

    private val mutex = Mutex()

    /**
     * Capacity counts entries, so the default holds ten values before the least recently used one
     * is evicted.
     */
    private val cache = LruCache<K, SoftReference<V>>(size)

    suspend fun clear() = mutex.withLock {
        cache.evictAll()
    }

    fun getFromCache(key: K): V? {
        if (cache[key] == null) {
            return null
        }

        val softReference = cache[key]
        // The garbage collector can reclaim the value, so this may return null while the key is
        // still cached.
        return softReference?.get()
    }

    suspend fun putToCache(key: K, value: V) {
        mutex.withLock {
            cache.put(key, SoftReference(value))
        }
    }

    suspend fun removeFromCache(key: K) = mutex.withLock {
        cache.remove(key)
    }

    companion object {
        private const val DEFAULT_CACHE_SIZE = 10
    }
}

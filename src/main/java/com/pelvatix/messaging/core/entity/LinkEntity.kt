/*
 * Persists one link's fetched metadata as an ObjectBox row; url and title have no defaults, so
 * callers must supply them.
 */
package com.pelvatix.messaging.core.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class LinkEntity(
    @Id var id: Long = 0,
    val url: String,
    val title: String,
    val description: String = "",
    val imageUrl: String = "",
    val contentType: String = "",
    val responseCode: Int = 0,
    var lastUpdate: Long = 0,
    var lastRead: Long = 0,
    val retryCount: Int = 0,
    val hasError: Boolean = false
)

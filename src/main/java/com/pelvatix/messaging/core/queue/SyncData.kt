/*
 * Pairs a group id with its recipients; time and ids default to null.
 */
package com.pelvatix.messaging.core.queue

data class SyncData(val groupId: String,
                    val recipients: List<String>,
                    val time: Long? = null,
                    val ids: List<String>? = null)

/*
 * Defines the ObjectBox entity that stores one call log record: caller and callee numbers and
 * names, status, timing, direction, read state and a page number.
 */
package com.rensatia.contact.calllogs

import io.objectbox.annotation.ConflictStrategy
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Unique

/**
 * Because callId is unique with REPLACE, storing a record whose callId already exists replaces the
 * stored record instead of failing.
 */
@Entity
data class CallLogEntity (
    @Id var id: Long = 0,
    @Unique(onConflict = ConflictStrategy.REPLACE)
    val callId: String? = null,
    val callerIdNumber: String? = null,
    val callerIdName: String? = null,
    val calleeIdNumber: String? = null,
    val calleeIdName: String? = null,
    val statusText: String? = null,
    val startTime: String? = null,
    val duration: String? = null,
    val outbound: Boolean,
    val header: String? = null,
    val datetimeTextGmt: String? = null,
    val profilePic: String? = null,
    val token: String? = null,
    val read: Boolean,
    val pageNumber: Int = 0
) {
    override fun toString(): String {
        return "Entity(Name=$callerIdName, callId=$callId)"
    }
}

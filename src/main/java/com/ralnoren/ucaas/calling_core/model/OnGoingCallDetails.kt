/*
 * Details of the other party: name and userId are required, while extension and picture URL may be
 * null.
 */
package com.ralnoren.ucaas.calling_core.model

data class OnGoingCallDetails(
    val extension: String?,
    val name: String,
    val userId: Long,
    val profilePicUrl: String?,
)

package com.ralnoren.ucaas.messaging.bussinesslogic.search

import android.annotation.SuppressLint

/**
 * Represents the result of a join attempt on a Channel.
 * Could be a success or an error
 */
@SuppressLint("DocumentationOnClassMissing")
sealed class JoinChannel{
    /**
     * Channel has been join successfully.
     * @property id identifies the joined channel
     */
    data class Success(val id: Long): JoinChannel()
    /** Channel has not been joined but it failed with [reasonFailure]*/
    data class Error(val reasonFailure: String): JoinChannel()
}

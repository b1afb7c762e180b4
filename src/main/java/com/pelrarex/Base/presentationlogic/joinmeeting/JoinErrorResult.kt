package com.pelrarex.Base.presentationlogic.joinmeeting

import androidx.fragment.app.FragmentActivity
import com.rensatia.join.JoinResult

/**
 * @property joinResult [com.rensatia.join.JoinResult]
 * @property activity [FragmentActivity]
 */
data class JoinErrorResult(
    val joinResult: JoinResult,
    val activity: FragmentActivity,
    val joinErrorRequestKey: String? = null,
    val meetingId: String
)

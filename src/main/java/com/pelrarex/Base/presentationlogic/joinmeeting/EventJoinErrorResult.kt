package com.pelrarex.Base.presentationlogic.joinmeeting

import androidx.fragment.app.FragmentActivity
import com.rensatia.events.join.EventJoinResult
import java.lang.ref.WeakReference

/**
 * @property eventJoinResult [com.rensatia.events.join.EventJoinResult]
 * @property activity [WeakReference] of [FragmentActivity]
 */
data class EventJoinErrorResult(
    val eventJoinResult: EventJoinResult,
    val activity: WeakReference<FragmentActivity>,
    val joinErrorRequestKey: String? = null,
    val eventId: String? = null
)

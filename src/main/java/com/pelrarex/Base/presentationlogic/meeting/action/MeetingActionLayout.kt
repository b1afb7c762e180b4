package com.pelrarex.Base.presentationlogic.meeting.action

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelrarex.Base.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Root of the in-meeting and event action bars. A tap on the bar or on its more-options button
 * asks for the more-options sheet through showMoreOptions, as long as the bar is touchable.
 */
class MeetingActionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val moreOptionsRequests = PublishSubject.create<Unit>()
    private var touchable = true

    val showMoreOptions: Observable<Unit> = moreOptionsRequests.hide()

    init {
        setOnClickListener { requestMoreOptions() }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<android.view.View>(R.id.btnMoreOptions)?.setOnClickListener { requestMoreOptions() }
    }

    fun setTouchable(touchable: Boolean) {
        this.touchable = touchable
    }

    private fun requestMoreOptions() {
        if (touchable) {
            moreOptionsRequests.onNext(Unit)
        }
    }
}

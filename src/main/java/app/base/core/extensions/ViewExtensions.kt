package app.base.core.extensions

import android.view.View
import androidx.constraintlayout.widget.Guideline
import app.alerts.DateFormats
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** True for "#RRGGBB" or "#AARRGGBB". */
fun String.isHexColor(): Boolean = DateFormats.onlyColorRegex(this)

fun Guideline.updateGuidePercent(percent: Float) = DateFormats.updateGuidePercent(this, percent)

/** Runs action on each click (throttled); the subscription is held by disposables. */
fun View.subscribeClicks(disposables: CompositeDisposable, action: () -> Unit) =
    DateFormats.onClick(this, disposables, action)

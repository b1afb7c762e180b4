package com.rensatia.ui.util.extensions

import android.view.MotionEvent
import android.view.View
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.view.longClicks
import com.jakewharton.rxbinding4.view.touches
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import timber.log.Timber

fun View.gone() {
    this.visibility = View.GONE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

/**
 * Function to observe click event with throttling of 500ms using Rx
 */
fun View.onClick(action: () -> Unit): Disposable {
    // throttleFirst passes the first click and drops others for 500 ms: taps at 0, 200 and 600 ms
    // run the action at 0 and 600. An exception from action is logged and ends the subscription.
    return this.clicks()
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe({ action() }, { Timber.tag("ViewExtension").e("Error occurred  ${it.localizedMessage}") })
}

/**
 * Function to observe long click event with throttling of 500ms using Rx
 */
fun View.onLongClick(action: () -> Unit): Disposable {
    // Later long clicks reach the action only until the returned Disposable is disposed.
    return this.longClicks()
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe({ action() }, { Timber.tag("ViewExtension").e("Error occurred  ${it.localizedMessage}") })
}

/**
 * Function to observe touch event with throttling of 500ms using Rx
 */
fun View.onTouch(action: (MotionEvent) -> Unit): Disposable {
    // DOWN, MOVE and UP are throttled alike, so an UP within 500 ms of its DOWN is dropped.
    return this.touches()
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe({ action(it) }, { Timber.tag("ViewExtension").e("Error occurred  ${it.localizedMessage}") })
}

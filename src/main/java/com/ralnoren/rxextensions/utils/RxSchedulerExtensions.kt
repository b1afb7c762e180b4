/*
 * Each function only passes its receiver to the same-named RxSchedulerKt helper and returns the
 * result, so thread choice is decided there alone. Observable, Single, Maybe, Flowable and
 * Completable each get an IO form and a UI form.
 */
package com.ralnoren.rxextensions.utils

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

// Extension forms of the static RxSchedulerKt helpers, for Kotlin callers.
fun <T : Any> Observable<T>.applyIOScheduler(): Observable<T> = RxSchedulerKt.applyIOScheduler(this)
fun <T : Any> Observable<T>.applyUIScheduler(): Observable<T> = RxSchedulerKt.applyUIScheduler(this)
fun <T : Any> Single<T>.applyIOScheduler(): Single<T> = RxSchedulerKt.applyIOScheduler(this)
fun <T : Any> Single<T>.applyUIScheduler(): Single<T> = RxSchedulerKt.applyUIScheduler(this)
fun <T : Any> Maybe<T>.applyIOScheduler(): Maybe<T> = RxSchedulerKt.applyIOScheduler(this)
fun <T : Any> Maybe<T>.applyUIScheduler(): Maybe<T> = RxSchedulerKt.applyUIScheduler(this)
fun <T : Any> Flowable<T>.applyIOScheduler(): Flowable<T> = RxSchedulerKt.applyIOScheduler(this)
fun <T : Any> Flowable<T>.applyUIScheduler(): Flowable<T> = RxSchedulerKt.applyUIScheduler(this)
/**
 * Completable carries no items, so it takes no type parameter. The other forms require T : Any,
 * the non-null items RxJava 3 works with.
 */
fun Completable.applyIOScheduler(): Completable = RxSchedulerKt.applyIOScheduler(this)
fun Completable.applyUIScheduler(): Completable = RxSchedulerKt.applyUIScheduler(this)

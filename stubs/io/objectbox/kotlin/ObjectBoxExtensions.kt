// Stand-in for ObjectBox (in-memory; ObjectBox has no Arm native library served here).
// The Kotlin extensions of ObjectBox that the project calls.
package io.objectbox.kotlin

import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.Property
import io.objectbox.query.QueryCondition
import io.objectbox.reactive.SubscriptionBuilder
import java.util.concurrent.Callable
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

inline fun <reified T> BoxStore.boxFor(): Box<T> = boxFor(T::class.java)

/** Emits what the subscription publishes (a query's results: now and after each change). */
fun <T> SubscriptionBuilder<T>.toFlow(): Flow<T> = callbackFlow {
    val subscription = observer { trySend(it) }
    awaitClose { subscription.cancel() }
}

/** Emits the class after each committed change to its objects. */
fun <T> BoxStore.flow(forClass: Class<T>): Flow<Class<T>> = subscribe(forClass).toFlow()

/** Runs callable as one transaction and returns its result. */
suspend fun <V> BoxStore.awaitCallInTx(callable: Callable<V>): V = callInTx(callable)

infix fun <T> Property<T>.equal(value: String): QueryCondition<T> = equal(value)
infix fun <T> Property<T>.equal(value: Long): QueryCondition<T> = equal(value)
infix fun <T> Property<T>.equal(value: Int): QueryCondition<T> = equal(value.toLong())
infix fun <T> Property<T>.equal(value: Boolean): QueryCondition<T> = equal(value)
infix fun <T> Property<T>.notEqual(value: Int): QueryCondition<T> = notEqual(value.toLong())
infix fun <T> Property<T>.greater(value: Int): QueryCondition<T> = greater(value.toLong())

infix fun <T> QueryCondition<T>.and(queryCondition: QueryCondition<T>): QueryCondition<T> = and(queryCondition)
infix fun <T> QueryCondition<T>.or(queryCondition: QueryCondition<T>): QueryCondition<T> = or(queryCondition)

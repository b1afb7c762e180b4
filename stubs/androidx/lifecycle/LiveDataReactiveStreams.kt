// Stand-in for androidx.lifecycle.LiveDataReactiveStreams (lifecycle-reactivestreams, not served here): a LiveData
// that subscribes to a Reactive Streams Publisher while it has active observers.
package androidx.lifecycle

import android.os.Handler
import android.os.Looper
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import java.util.concurrent.atomic.AtomicReference

object LiveDataReactiveStreams {
    /**
     * Subscribes when the LiveData becomes active and cancels when it becomes inactive; each item is posted as
     * the value. An error from the publisher is rethrown on the main thread, as LiveData has no error channel.
     */
    @JvmStatic
    fun <T> fromPublisher(publisher: Publisher<T>): LiveData<T> = PublisherLiveData(publisher)

    private class PublisherLiveData<T>(private val publisher: Publisher<T>) : LiveData<T>() {
        private val current = AtomicReference<LiveDataSubscriber?>()

        override fun onActive() {
            val subscriber = LiveDataSubscriber()
            current.set(subscriber)
            publisher.subscribe(subscriber)
        }

        override fun onInactive() {
            current.getAndSet(null)?.cancel()
        }

        inner class LiveDataSubscriber : AtomicReference<Subscription?>(), Subscriber<T> {
            override fun onSubscribe(s: Subscription) {
                if (compareAndSet(null, s)) s.request(Long.MAX_VALUE) else s.cancel()
            }

            override fun onNext(item: T) = postValue(item)

            override fun onError(ex: Throwable) {
                current.compareAndSet(this, null)
                Handler(Looper.getMainLooper()).post {
                    throw RuntimeException("LiveData does not handle errors. Errors from publishers should be " +
                        "handled upstream and propagated as state", ex)
                }
            }

            override fun onComplete() {
                current.compareAndSet(this, null)
            }

            fun cancel() {
                getAndSet(null)?.cancel()
            }
        }
    }
}

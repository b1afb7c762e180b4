/*
 * Picks and hosts the participant tile layout that matches the server's current layout mode.
 * onCreateView fetches the view-model factory from the meeting's participant component, so the
 * lazy view model can only be used after that call. Each resume subscribes a LayoutUpdateConsumer
 * to the debounced participants stream on the io scheduler, and each pause disposes that
 * subscription and drops queued main-thread callbacks. getContainers keeps a growing cache of
 * inflated frame layouts, and onDestroyView re-lays the active tile layout before clearing all
 * cached state.
 */
package com.pelrarex.Base.meeting.ui.sequin

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pelrarex.Base.RalnorenApplication
import com.pelrarex.Base.R
import app.di.AppComponentHolder
import app.di2.DaggerMeetingComponent
import app.client.core.session.sequin.ServerLayout
import app.meeting.factories.viewmodel.ViewModelFactory
import app.meeting.layout.tile.ParticipantTileLayout
import app.meeting.sequin.LayoutUpdateConsumer
import app.meeting.sequin.SequinViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Hosts the view group matching the current server layout.
 */
class RemoteViewFragment: Fragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @JvmField
    val logTag: String = RemoteViewFragment::class.java.simpleName

    @Inject
    lateinit var factory: ViewModelFactory

    /**
     * Lazy, so it is built on first use; factory is a lateinit set in onCreateView, and reading
     * this earlier throws.
     */
    val sequinViewModel by lazy {
        ViewModelProvider(this, factory).get(SequinViewModel::class.java)
    }
    /**
     * Runnables posted here run on the main thread; onPause removes every pending one.
     */
    @JvmField
    val handler = Handler(Looper.getMainLooper())


    private lateinit var compositeDisposable : CompositeDisposable
    @JvmField
    var tileSizeDisposable: Disposable? = null
    /**
     * Cache reused across getContainers calls; it only grows until onDestroyView clears it.
     */
    private val frameLayouts: ArrayList<FrameLayout> = arrayListOf()
    @JvmField
    val fragments: ArrayList<SequinFragment> = arrayListOf()

    /**
     * Null after onDestroyView; getTileLayout then falls back to the speaker view.
     */
    @JvmField
    var currentLayout: ServerLayout? = null
    @JvmField
    var participantCount: Int = 0


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.i(logTag, " onCreateView ")
        // The meeting's participant component (built when the meeting binds) supplies the factory.
        val injector = RalnorenApplication.getInstance(requireContext()).moduleFactory as AppComponentHolder
        factory = (injector.helperComponent as DaggerMeetingComponent.ParticipantComponentImpl).viewModelFactory.get()
        return inflater.inflate(R.layout.fragment_remote_view, container, false)
    }

    override fun onDestroyView() {
        Log.i(logTag, " onDestroyView ")
        // Runs before super.onDestroyView while the view still exists, since getTileLayout calls
        // requireView.
        getTileLayout(currentLayout).layoutTiles()
        currentLayout = null
        participantCount = 0
        frameLayouts.clear()
        fragments.clear()
        // Guarded because onResume may never have run, which leaves the lateinit unset.
        if (::compositeDisposable.isInitialized) compositeDisposable.dispose()
        dispose(tileSizeDisposable)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        Log.i(logTag, " onPause ")
        handler.removeCallbacksAndMessages(null)
        compositeDisposable.dispose()
        dispose(tileSizeDisposable)
    }

    override fun onResume() {
        super.onResume()
        Log.i(logTag, " onResume ")
        // A fresh container on each resume, because the one disposed in onPause would immediately
        // dispose anything added to it.
        compositeDisposable = CompositeDisposable()
        // debounce passes an emission only after 100 ms with no newer one, so a burst of
        // participant changes reaches the consumer once, as its last value.
        val disposable = sequinViewModel.participantsObservable.rxObservable
            .debounce(100, TimeUnit.MILLISECONDS)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .subscribe(LayoutUpdateConsumer<Any>(this))
        compositeDisposable.add(disposable)
    }

    // Inflates frame layouts until there are at least `size`, ids starting at 1
    fun getContainers(size: Int): List<FrameLayout> {
        // Example: with 2 cached and size 4, layouts with ids 3 and 4 are inflated and all 4 are
        // returned; with size 1, the first one is returned and the cache stays at 2.
        val currentSize = frameLayouts.size
        if (currentSize < size) {
            for (i in currentSize until size) {
                val frameLayout = View.inflate(context, R.layout.frame_layout, null) as FrameLayout
                frameLayout.id = i + 1
                frameLayouts.add(frameLayout)
            }
        }
        return frameLayouts.take(size)
    }

    fun dispose(subscription: Disposable?) {
        subscription?.let { if (!it.isDisposed) { this.tileSizeDisposable?.dispose()
            this.tileSizeDisposable = null
        } }
    }

    /** The view with this id in the fragment's view, or null before the view exists. */
    fun findViewByIdCached(id: Int): View? = view?.findViewById(id)

    // Unknown or missing layouts fall back to the speaker view
    fun getTileLayout(layoutMode: ServerLayout?): ParticipantTileLayout {
        // requireView throws if this is called before onCreateView or after the view is destroyed.
        return when (layoutMode) {
            is ServerLayout.CurrentSpeakerLayout -> requireView().findViewById(R.id.speakerView)
            is ServerLayout.ContinuousPresenceLayout -> requireView().findViewById(R.id.peopleView)
            is ServerLayout.ConstantPresenceLayout -> requireView().findViewById(R.id.galleryView)
            else -> requireView().findViewById(R.id.speakerView)
        }
    }

}

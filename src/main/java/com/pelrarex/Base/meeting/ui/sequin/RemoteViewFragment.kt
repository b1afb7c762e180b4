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

    private val logTag = RemoteViewFragment::class.java.simpleName

    @Inject
    lateinit var factory: ViewModelFactory

    private val sequinViewModel by lazy {
        ViewModelProvider(this, factory).get(SequinViewModel::class.java)
    }
    private val handler = Handler(Looper.getMainLooper())


    private lateinit var compositeDisposable : CompositeDisposable
    private var subscription: Disposable? = null
    private val frameLayouts: ArrayList<FrameLayout> = arrayListOf()
    private val fragments: ArrayList<SequinFragment> = arrayListOf()

    private var layoutMode: ServerLayout? = null
    private var pageIndex: Int = 0


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.i(logTag, " onCreateView ")
        val injector = RalnorenApplication.get(context).componentWizard as AppComponentHolder
        injector.getHelperComponent().inject(this)
        return inflater.inflate(R.layout.fragment_remote_view, container, false)
    }

    override fun onDestroyView() {
        Log.i(logTag, " onDestroyView ")
        // Runs before layoutMode is reset so the tiles of the layout that was showing get laid
        // out; requireView still works here because the view is not yet destroyed.
        getViewGroup(layoutMode).layoutTiles()
        layoutMode = null
        pageIndex = 0
        frameLayouts.clear()
        fragments.clear()
        compositeDisposable.dispose()
        disposeSubscription(subscription)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        Log.i(logTag, " onPause ")
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
        compositeDisposable.dispose()
        disposeSubscription(subscription)
    }

    override fun onResume() {
        super.onResume()
        Log.i(logTag, " onResume ")
        // Recreated on each resume because onPause disposes the old one, and a disposed
        // CompositeDisposable immediately disposes anything added to it later.
        compositeDisposable = CompositeDisposable()
        // Bursts of participant updates less than 100 ms apart collapse into the last one, so the
        // layout consumer sees only the latest list.
        val disposable = sequinViewModel.participantsObservable.rxObservable
            .debounce(100, TimeUnit.MILLISECONDS)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .subscribe(LayoutUpdateConsumer(this))
        s.a.a.a.b.k(compositeDisposable, disposable)
    }

    // Inflates frame layouts until there are at least `size`, ids starting at 1
    private fun ensureFrameLayouts(size: Int): List<FrameLayout> {
        val currentSize = frameLayouts.size
        // Only grows the list. For example, a first call with 3 inflates ids 1, 2 and 3, and a
        // later call with 2 inflates nothing and returns the first two.
        if (currentSize < size) {
            for (i in currentSize until size) {
                val frameLayout = View.inflate(context, R.layout.frame_layout, null) as FrameLayout
                frameLayout.id = i + 1
                frameLayouts.add(frameLayout)
            }
        }
        // size must not be negative, because take throws for a negative count.
        return frameLayouts.take(size)
    }

    private fun disposeSubscription(subscription: Disposable?) {
        // Null or already disposed subscriptions are left alone; otherwise the field is disposed
        // and cleared so a second call does nothing.
        subscription?.let { if (!it.isDisposed) { this.subscription?.dispose()
            this.subscription = null
        } }
    }

    // Unknown or missing layouts fall back to the speaker view
    private fun getViewGroup(layoutMode: ServerLayout?): ParticipantTileLayout {
        // requireView throws IllegalStateException when the fragment has no view.
        return when (layoutMode) {
            ServerLayout.CurrentSpeakerLayout -> requireView().findViewById(R.id.speakerView)
            ServerLayout.ContinuousPresenceLayout -> requireView().findViewById(R.id.peopleView)
            ServerLayout.ConstantPresenceLayout -> requireView().findViewById(R.id.galleryView)
            else -> requireView().findViewById(R.id.speakerView)
        }
    }

}

/*
 * Shows the notes editor as a child fragment that shares its parent's ScheduleViewModel and
 * renders the notes through NotesDetailsObserver. Close and done clicks go to action objects, and
 * their subscriptions are kept in the base fragment's disposable. handleNotesScreenOpen raises the
 * keyboard and attaches the observer again when the screen is shown. onReturnResult hides the
 * keyboard and posts a result under HIDE_NOTES_DETAILS_FRAGMENT.
 */
package com.pelrarex.Base.presentationlogic.scheduling.notes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import com.rensatia.ui.util.extensions.hideKeyboard
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.showKeyboard
import com.pelrarex.Base.databinding.NotesDetailsBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.scheduling.ScheduleViewModel
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.getViewModel

class NotesDetailsFragment() : BaseFragment<NotesDetailsBinding>() {
    // Shared with the parent fragment
    internal val scheduleViewModel by lazy {
        // requireParentFragment throws if this is not a child fragment, and lazy resolves it on
        // first use, so this property must not be read before attachment.
        requireParentFragment().getViewModel<ScheduleViewModel>()
    }

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // attachToParent is false because the fragment manager adds the returned view itself.
        setViewBindingInternal(NotesDetailsBinding.inflate(inflater, container, false))
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
            disposable += ivClose.onClick(CloseClickAction(this@NotesDetailsFragment))
            disposable += ivDone.onClick(DoneClickAction(this@NotesDetailsFragment))
            scheduleViewModel.notes.observe(
                viewLifecycleOwner, NotesDetailsObserver(this@NotesDetailsFragment)
            )
        }
    }

    fun handleNotesScreenOpen() {
        with(viewBinding) {
            etNotes.showKeyboard()
            // This needs a created view, because viewLifecycleOwner throws without one. Each call
            // replaces the observers tied to the view with a single one.
            scheduleViewModel.notes.removeObservers(viewLifecycleOwner)
            scheduleViewModel.notes.observe(
                viewLifecycleOwner, NotesDetailsObserver(this@NotesDetailsFragment)
            )
        }
    }

    internal fun onReturnResult() {
        hideKeyboard()
        // The empty Bundle carries no data; the key alone marks the event.
        setFragmentResult("HIDE_NOTES_DETAILS_FRAGMENT", Bundle())
    }
}

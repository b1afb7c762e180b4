/*
 * Renders the notes of the parent's ScheduleViewModel through NotesObserver and hands taps on the
 * root layout to RootClickAction, whose subscription is kept in the base fragment's disposable.
 * onReturnResult posts an empty result under SHOW_NOTES_DETAILS_FRAGMENT, the counterpart of the
 * hide result in NotesDetailsFragment.
 */
package com.pelrarex.Base.presentationlogic.scheduling.notes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.databinding.NotesBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.scheduling.ScheduleViewModel
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.getViewModel

class NotesFragment() : BaseFragment<NotesBinding>() {
    // Shared with the parent fragment
    private val scheduleViewModel by lazy { requireParentFragment().getViewModel<ScheduleViewModel>() }

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setViewBindingInternal(NotesBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
            disposable += notesRootLayout.onClick(RootClickAction(this@NotesFragment))
            // Because the observer is tied to viewLifecycleOwner, it is removed when the view is
            // destroyed, while the shared view model lives on.
            scheduleViewModel.notes.observe(
                viewLifecycleOwner, NotesObserver(this@NotesFragment)
            )
        }
    }

    internal fun onReturnResult() {
        setFragmentResult("SHOW_NOTES_DETAILS_FRAGMENT", Bundle())
    }
}

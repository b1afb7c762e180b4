package com.pelrarex.Base.presentationlogic.scheduling.notes

import androidx.lifecycle.Observer

/** Shows the meeting's notes on the notes row. */
internal class NotesObserver(private val fragment: NotesFragment) : Observer<String> {
    override fun onChanged(value: String) {
        fragment.viewBinding.tvNotes.text = value
    }
}

/** A tap on the notes row opens the notes editor. */
internal class RootClickAction(private val fragment: NotesFragment) : () -> Unit {
    override fun invoke() = fragment.onReturnResult()
}

/** Fills the editor with the saved notes. */
internal class NotesDetailsObserver(private val fragment: NotesDetailsFragment) : Observer<String> {
    override fun onChanged(value: String) {
        fragment.viewBinding.etNotes.setText(value)
    }
}

/** Close drops the edit: the editor goes back to the saved notes and closes. */
internal class CloseClickAction(private val fragment: NotesDetailsFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewBinding.etNotes.setText(fragment.scheduleViewModel.notes.value.orEmpty())
        fragment.scheduleViewModel.notesScreenVisible = false
        fragment.onReturnResult()
    }
}

/** Done saves the edited notes and closes the editor. */
internal class DoneClickAction(private val fragment: NotesDetailsFragment) : () -> Unit {
    override fun invoke() {
        fragment.scheduleViewModel.notes.value = fragment.viewBinding.etNotes.text?.toString().orEmpty()
        fragment.scheduleViewModel.notesScreenVisible = false
        fragment.onReturnResult()
    }
}

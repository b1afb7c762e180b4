/*
 * Shows and edits a patient's chief complaint during a tele-visit by switching between three
 * sections: an empty prompt, an editor, and a scrollable read-only text. Updates come from the
 * tele-visit view model's chief complaint stream, are filtered by patient id, and are stored in
 * ChiefComplaintViewModel. That view model holds the posted complaint and an unposted draft
 * (editingConcern). The click handlers read this shared state to choose which section to show, and
 * all switching goes through setSectionVisibility.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.chiefcomplaint

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.ui.util.extensions.hideKeyboard
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.showKeyboard
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.ChiefComplaintPatientBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.TeleVisitViewModel
import com.pelrarex.Base.presentationlogic.util.ClipBoardUtil
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ChiefComplaintPatientFragment : BaseFragment<ChiefComplaintPatientBinding>() {
    private val chiefComplaintViewModel: ChiefComplaintViewModel by activityViewModel()
    private val teleVisitViewModel: TeleVisitViewModel by activityViewModel()
    private val clipBoardUtil: ClipBoardUtil by inject()
    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        viewBindingInternal = ChiefComplaintPatientBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disposable += teleVisitViewModel.chiefComplaintObserver.rxObservable
            .compose(bjnScheduler.applyUIScheduler())
            .subscribe({ chiefComplaintUpdateData ->
                if (chiefComplaintViewModel.patientId == chiefComplaintUpdateData.patient.id) {
                    // Updates for other patients are dropped. For a matching patient the concern
                    // title overwrites the stored complaint before the reason is checked, so a
                    // DELETED update also replaces it.
                    chiefComplaintViewModel.chiefComplaint = chiefComplaintUpdateData.concernTitle
                    // For CREATED or UPDATED, a blank title shows the empty prompt and a title
                    // such as "Headache" shows the read-only text. Any other reason leaves the
                    // sections as they are.
                    when (chiefComplaintUpdateData.cruReason) {
                        ChiefComplaintReason.CREATED, ChiefComplaintReason.UPDATED ->
                            if (chiefComplaintViewModel.chiefComplaint.isNullOrBlank()) {
                                setSectionVisibility(View.VISIBLE, View.GONE, View.GONE)
                            } else {
                                viewBinding.tvChiefComplaint.text = chiefComplaintViewModel.chiefComplaint
                                setSectionVisibility(View.GONE, View.GONE, View.VISIBLE)
                            }
                        ChiefComplaintReason.DELETED -> setSectionVisibility(View.VISIBLE, View.GONE, View.GONE)
                        else -> {}
                    }
                }
            }, { })
        // With no posted complaint, a tap opens the editor. Otherwise a tap copies the text while
        // the read-only view is visible, opens the editor only if it is hidden, and does nothing
        // while the editor is open.
        disposable += viewBinding.tvChiefComplaintLabel.onClick {
            if (chiefComplaintViewModel.chiefComplaint.isNullOrBlank()) {
                editChiefComplaint()
            } else {
                when {
                    viewBinding.scrollChiefComplaint.visibility == View.VISIBLE -> copyChiefComplaint()
                    viewBinding.editChiefComplaintGroup.visibility == View.GONE -> editChiefComplaint()
                }
            }
        }
        // editingConcern is checked after cancel(). A non-blank draft keeps the editor shown;
        // otherwise the view falls back to the empty prompt or the read-only complaint, depending
        // on whether one was posted.
        disposable += viewBinding.btnCancel.onClick {
            hideKeyboard()
            chiefComplaintViewModel.cancel()
            if (!chiefComplaintViewModel.editingConcern.isNullOrBlank()) {
                setSectionVisibility(View.GONE, View.VISIBLE, View.GONE)
            } else if (chiefComplaintViewModel.chiefComplaint.isNullOrBlank()) {
                setSectionVisibility(View.VISIBLE, View.GONE, View.GONE)
                viewBinding.etChiefComplaint.text?.clear()
            } else {
                viewBinding.tvChiefComplaint.text = chiefComplaintViewModel.chiefComplaint
                setSectionVisibility(View.GONE, View.GONE, View.VISIBLE)
            }
        }
        // Non-blank text is sent to updateChiefComplaint, and this branch changes no section
        // itself. Blank text resets to the empty prompt when nothing is posted, and otherwise
        // reverts to the posted complaint.
        disposable += viewBinding.btnPost.onClick {
            hideKeyboard()
            if (viewBinding.etChiefComplaint.text.toString().isNotBlank()) {
                chiefComplaintViewModel
                    .updateChiefComplaint(viewBinding.etChiefComplaint.text.toString())
            } else if (chiefComplaintViewModel.chiefComplaint.isNullOrBlank()) {
                setSectionVisibility(View.VISIBLE, View.GONE, View.GONE)
                viewBinding.etChiefComplaint.text?.clear()
            } else {
                chiefComplaintViewModel.cancel()
                setSectionVisibility(View.GONE, View.GONE, View.VISIBLE)
            }
        }
        // Produces "name (me)" from the string resource; a null userName sets the text to null.
        viewBinding.tvMe.text =
            chiefComplaintViewModel.userName?.let { "$it (${this.getString(R.string.me)})" }

        // Lets a long complaint scroll inside the TextView instead of being cut off.
        viewBinding.tvChiefComplaint.movementMethod = ScrollingMovementMethod()
        viewBinding.etChiefComplaint.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The typed text is kept as a draft only while no complaint has been posted
            override fun afterTextChanged(s: Editable?) {
                if (chiefComplaintViewModel.chiefComplaint.isNullOrBlank()) {
                    chiefComplaintViewModel.setEditingConcern(s.toString())
                }
            }
        })
    }

    /**
     * Arguments are, in order, the empty prompt group, the editor group and the read-only scroll
     * view, each taking a View visibility constant.
     */
    private fun setSectionVisibility(emptyInfo: Int, editInfo: Int, chiefComplaint: Int) {
        viewBinding.patientEmptyChiefComplaintGroup.visibility = emptyInfo
        viewBinding.editChiefComplaintGroup.visibility = editInfo
        viewBinding.scrollChiefComplaint.visibility = chiefComplaint
    }

    /**
     * Copies what tvChiefComplaint currently displays rather than the view model value, and does
     * nothing when the fragment has no activity.
     */
    fun copyChiefComplaint() {
        activity?.let {
            clipBoardUtil.copyToClipBoard(
                it,
                viewBinding.tvChiefComplaint.text.toString()
            )
        }
    }

    /**
     * Besides deleting through the view model, resets to the empty prompt and clears the editor so
     * stale text is not shown on the next edit.
     */
    fun deletePatientResource() {
        analyticsManager.trackEvent("teleVisitTileSymptomsDeleted")
        chiefComplaintViewModel.deletePatientResource()
        hideKeyboard()
        setSectionVisibility(View.VISIBLE, View.GONE, View.GONE)
        viewBinding.etChiefComplaint.text?.clear()
    }

    /**
     * A non-blank posted complaint is loaded into the editor with the cursor at its end. When none
     * is posted, the editor keeps its existing text, such as a draft, before the editor and
     * keyboard are shown.
     */
    fun editChiefComplaint() {
        chiefComplaintViewModel.chiefComplaint?.let {
            if (it.isNotBlank()) {
                viewBinding.etChiefComplaint.setText(chiefComplaintViewModel.chiefComplaint)
                viewBinding.etChiefComplaint.setSelection(chiefComplaintViewModel.chiefComplaint?.length ?: 0)
            }
        }
        setSectionVisibility(View.GONE, View.VISIBLE, View.GONE)
        viewBinding.etChiefComplaint.showKeyboard()
    }

    companion object
}

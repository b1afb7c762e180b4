/*
 * Shows the chief complaint for whichever owner the provider selects, and reflects the state of a
 * PDF download. A new owner id from the shared provider view model starts a fetch on the chief
 * complaint view model. That view model's patient map stream then fills in the complaint text and
 * date, and an empty map shows a placeholder and hides the parent's download icon. Both view
 * models are activity-scoped, so other fragments in the same activity share their state.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.chiefcomplaint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.text.HtmlCompat

import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.ChiefComplaintProviderBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.TeleVisitProviderViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr.download.HealthDataDownloadFragment
import com.pelrarex.Base.presentationlogic.util.ClipBoardUtil

import io.reactivex.rxjava3.kotlin.addTo

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ChiefComplaintProviderFragment: BaseFragment<ChiefComplaintProviderBinding>() {
    private val chiefComplaintViewModel by activityViewModel<ChiefComplaintViewModel>()
    private val teleVisitModeratorViewModel by activityViewModel<TeleVisitProviderViewModel>()
    private val clipBoardUtil: ClipBoardUtil by inject()

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // Passing false for attach leaves adding the view to the container to the fragment
        // framework.
        viewBindingInternal = ChiefComplaintProviderBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        teleVisitModeratorViewModel.selectedOwnerId.observe(viewLifecycleOwner) {
            // When consumeValue yields null, nothing is fetched, so an already-handled selection
            // does not trigger another request.
            val ownerId = it.consumeValue() ?: return@observe
            chiefComplaintViewModel.getChiefComplaint(ownerId, true)
        }

        // The first emission is the current value; only later updates are shown
        chiefComplaintViewModel.listOfPatientsWithChiefComplaint?.rxObservable
            ?.compose(bjnScheduler.applyUIScheduler())
            ?.skip(1)
            ?.subscribe({ response ->
                if (response.isNotEmpty()) {
                    // Only the first map entry is displayed; for a map with two patients, the
                    // second entry is ignored.
                    val firstValue = response.entries.first().value
                    val chiefComplaintText = firstValue.chiefComplaint.content.text
                    viewBinding.apply {
                        // The content is parsed as HTML in compact mode, so markup renders as
                        // styled text rather than literal tags.
                        tvChiefComplaint.text = HtmlCompat.fromHtml(chiefComplaintText, HtmlCompat.FROM_HTML_MODE_COMPACT)
                        tvAddedDate.text = ChiefComplaintUtil.formatDateAndTime(firstValue.chiefComplaint.addedDate)
                    }
                } else {
                    // An empty map also resets the view model's stored complaint, not just the
                    // visible text.
                    clearText()
                }
            },{ e -> e.printStackTrace() })
            ?.addTo(disposable)

        // Loading shows the progress overlay, while success and error both hide it and show their
        // message in a snackbar.
        chiefComplaintViewModel.downloadState.observe(viewLifecycleOwner) { progressViewUiModel ->
            when (progressViewUiModel) {
                is ProgressViewUiModel.ShowSuccessState -> {
                    viewBinding.clProgressDownloadPdf.visibility = View.GONE
                    ChiefComplaintUtil.showSnackBarSuccessMsg(
                        progressViewUiModel.message,
                        viewBinding.root
                    )
                }

                is ProgressViewUiModel.ShowErrorState -> {
                    viewBinding.clProgressDownloadPdf.visibility = View.GONE
                    ChiefComplaintUtil.showSnackBarErrorMsg(
                        progressViewUiModel.message,
                        viewBinding.root
                    )
                }

                is ProgressViewUiModel.ShowLoadingState -> {
                    viewBinding.clProgressDownloadPdf.visibility = View.VISIBLE
                }
            }
        }
    }

    fun copyChiefComplaint() {
        activity?.let {
            // This copies the rendered text, which may be the placeholder string, and does nothing
            // once the fragment is detached from its activity.
            clipBoardUtil.copyToClipBoard(it, viewBinding.tvChiefComplaint.text.toString())
        }
    }

    private fun clearText() {
        chiefComplaintViewModel.clearChiefComplaint()
        viewBinding.tvChiefComplaint.text = getString(R.string.nothing_posted)
        (parentFragment as? HealthDataDownloadFragment)?.hideDownloadIcon()
    }
}

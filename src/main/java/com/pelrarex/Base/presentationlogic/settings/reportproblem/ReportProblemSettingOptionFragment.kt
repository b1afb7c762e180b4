/*
 * Shows the report-a-problem row of the settings; tapping it opens ReportProblemFragment as a
 * dialog in the child fragment manager.
 */
package com.pelrarex.Base.presentationlogic.settings.reportproblem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.databinding.ReportProblemSettingOptionBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import io.reactivex.rxjava3.kotlin.addTo

/**
 * The "report a problem" row of the settings; a tap opens the report dialog once.
 */
class ReportProblemSettingOptionFragment : BaseFragment<ReportProblemSettingOptionBinding>() {

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        viewBindingInternal = ReportProblemSettingOptionBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tvReportProblemSettingsOption.onClick {
            // show() adds the dialog under REPORT_PROBLEM_TAG, so while that dialog is in the
            // child fragment manager a tap opens nothing new.
            if (childFragmentManager.findFragmentByTag(REPORT_PROBLEM_TAG) == null) {
                ReportProblemFragment().show(childFragmentManager, REPORT_PROBLEM_TAG)
            }
        }.addTo(disposable)
    }

    companion object {
        const val REPORT_PROBLEM_TAG = "ReportProblemFragment"
    }
}

/*
 * Lets the user pick a backend environment and cluster from a radio group. On view creation it
 * reads the current Cluster from ClusterSelectionViewModel and checks the matching button. It then
 * attaches RadioGroupCheckedListener, applies the GSAM visibility rule and sets a back handler
 * that goes home through ClusterNavigator. selectEnvironment passes a selection string to the view
 * model and logs the cluster read back afterwards.
 */
package com.pelrarex.Base.presentationlogic.settings.environment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.rensatia.constants.ClusterType
import com.rensatia.constants.EnvironmentType
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onBackPressed
import com.pelrarex.Base.databinding.ClusterSelectionBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

internal const val EXIT_APP = "exit"
internal const val TAG_EXIT_APP = "exitApp"

@StabilityInferred(parameters = 0)
class ClusterSelectionFragment : BaseFragment<ClusterSelectionBinding>() {

    private val clusterNavigator by inject<ClusterNavigator>()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        viewBindingInternal = ClusterSelectionBinding.inflate(inflater, container, false)
    }

    private val viewModel by viewModel<ClusterSelectionViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag("ClusterSelectionFragment")
            .i("Current Environment: ${viewModel.currentEnvironment}")
        // Maps the stored environment and cluster type to one button; for example, PROD with GSAM
        // checks radioButtonGsam, while any unlisted combination leaves every button unchecked.
        when (viewModel.currentEnvironment.environment) {
            EnvironmentType.PROD -> {
                when (viewModel.currentEnvironment.clusterType) {
                    ClusterType.COMMERCIAL -> viewBinding.radioButtonProd.isChecked = true
                    ClusterType.GSAM -> viewBinding.radioButtonGsam.isChecked = true
                    else -> {}
                }

            }

            EnvironmentType.STAGE -> {
                when (viewModel.currentEnvironment.clusterType) {
                    ClusterType.COMMERCIAL -> viewBinding.radioButtonStage.isChecked = true
                    ClusterType.GSAM -> viewBinding.radioButtonGsamStage.isChecked = true
                    else -> {}
                }
            }

            EnvironmentType.CARGO_LAB -> {
                when (viewModel.currentEnvironment.clusterType) {
                    // Both cluster types under CARGO_LAB check the same QA button.
                    ClusterType.COMMERCIAL -> viewBinding.radioButtonQA.isChecked = true
                    ClusterType.GSAM -> viewBinding.radioButtonQA.isChecked = true
                    else -> {}
                }
            }

            else -> {
                // no-op
            }
        }

        // The listener is attached only after the initial check, so restoring the saved selection
        // does not fire it.
        viewBinding.radioGroup.setOnCheckedChangeListener(RadioGroupCheckedListener(this))
        // This is evaluated once per view creation; gone() is applied to both GSAM buttons when
        // the manager reports that GSAM is not enabled.
        if (!viewModel.shouldEnableGsam) {
            viewBinding.radioButtonGsam.gone()
            viewBinding.radioButtonGsamStage.gone()
        }

        onBackPressed {
            clusterNavigator.onBackPress(activity)
        }

    }

    /**
     * The string should be one of the keys the view model recognises; anything else falls back to
     * PROD with COMMERCIAL.
     */
    fun selectEnvironment(environment : String){
        viewModel.onEnvironmentSelected(environment)
        Timber.tag("ClusterSelectionFragment").i("selection change : ${viewModel.currentEnvironment}")
    }

    companion object

}

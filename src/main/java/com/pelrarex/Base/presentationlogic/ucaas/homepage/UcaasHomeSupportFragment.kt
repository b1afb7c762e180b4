/*
 * Hosts no layout of its own. It listens for unprovisioned-module events from its view model and
 * can show an error dialog with a localized, comma-joined feature list.
 */
package com.pelrarex.Base.presentationlogic.ucaas.homepage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.rensatia.ui.util.EventObserver
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class UcaasHomeSupportFragment: BaseFragment<ViewBinding>(){
    private val viewModel: UcaasHomeSupportViewModel by viewModel()

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // Null binding: this fragment inflates no view.
        setViewBindingInternal(null)

        // The fragment itself is the lifecycle owner, so delivery stops once it is destroyed.
        viewModel.unprovisionedModuleLiveData.observe(this, EventObserver(UnprovisionedModuleObserver(this)))
    }

    internal fun showDialog(message: String) {
        // Periods are stripped from the error title.
        val dialog = BaseDialogFragment.builder(
            title = getString(R.string.error_occurred).replace(".", ""),
            message = message,
            positiveButtonText = getString(R.string.got_it),
            requestKey = "UnProvisionedModuleRequestKey",
            cancelable = true
        )
        // The dialog is shown only while an activity is attached.
        activity?.supportFragmentManager?.let {
            dialog.show(it, "UnProvisionedModuleRequestTag")
        }
    }

    /**
     * Expects a non-empty list, since the single-item branch reads index 0. For [A, B, C], the
     * first two become "A, B, ", then the localized "and" string, a space and "C" are appended.
     */
    fun generateSentence(featureList : List<String>) : String{
        return if(featureList.size > 1){
            "${(0 .. featureList.size - 2).joinToString(prefix = "",  separator = "") {
                "${featureList[it]}, "
            }.removeSuffix(" ,${featureList[featureList.size-1]}, ")}${getString(R.string.and)} ${featureList[featureList.size-1]}"
        }else{
                featureList[0]
        }
    }

    companion object
}

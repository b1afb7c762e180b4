/*
 * Turns each join result event into dial-out UI: the callback reports whether dial-out is
 * supported, then either adds a headless DialOutInitiateFragment, shows the DialOutFragment
 * dialog, or just re-enables the UI options.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting.dialout

import androidx.fragment.app.FragmentManager

import com.rensatia.join.JoinResult
import com.rensatia.ui.util.extensions.addDefaultAnimation
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinResultInfo

internal class JoinResultCallback(
    private val dialOutSupportedCallBack: ((isDialOutSupported: Boolean, joinResult : JoinResult) -> Unit)?,
    private val handler: DialOutHandler,
    private val fragmentManager: FragmentManager,
    private val enableUIOptions: ((Boolean) -> Unit)?
) : (JoinResultInfo) -> Unit {

    /**
     * Only Success and Error are handled; any other JoinResultInfo leaves the UI unchanged.
     */
    override fun invoke(joinResultInfo: JoinResultInfo) {
        (joinResultInfo as? JoinResultInfo.Success)?.let { joinResultInfoSuccess ->
            dialOutSupportedCallBack?.invoke(
                joinResultInfoSuccess.joinResult is JoinResult.DialOutSupported, joinResultInfoSuccess.joinResult)

            if (joinResultInfoSuccess.joinResult is JoinResult.DialOutSupported) {
                // A direct start needs both the CallMe choice and requestType 2; otherwise the
                // user gets the dial-out dialog.
                if (handler.initiateCallDirectly &&
                    joinResultInfoSuccess.requestType == 2
                ) { // start the dial-out directly through a headless fragment
                    fragmentManager.beginTransaction().apply {
                        addDefaultAnimation()
                        add(R.id.main_container, DialOutInitiateFragment(), "DialOutHeadLessFragment")
                        commit()
                    }
                    // UI options are disabled after adding the headless fragment, whereas the
                    // dialog path enables them.
                    enableUIOptions?.invoke(false)
                } else {
                    DialOutFragment.newInstance().show(fragmentManager, "DIAL_OUT_FRAGMENT_TAG")
                    enableUIOptions?.invoke(true)
                }
            } else {
                // A successful join without dial-out support still re-enables the UI options.
                enableUIOptions?.invoke(true)
            }
        } ?: run {
            (joinResultInfo as? JoinResultInfo.Error)?.let { enableUIOptions?.invoke(true) }
        }
    }
}

/*
 * A modal that offers other ways to join: call-me and dial-in phone options as child fragments,
 * plus a screen-share-only choice. It shapes the dialog as a content-height bottom sheet or as a
 * fixed-width curved window. It reads JoinInfo from the arguments to decide whether the join id is
 * an event id, and event ids hide both call-me and screen share. Results flow both ways: it
 * dismisses when a PSTN child reports SUCCESS, and it publishes the screen-share type to its
 * parent. Create it through newInstance so the arguments carry the keys it reads.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.core.os.bundleOf

import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.isLandscape
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.rensatia.utils.extensions.isEventId
import com.rensatia.utils.extensions.isTalkBackActive
import com.bjnclientcoreandroid.isSimAvailable
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.getDeviceModel
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.JoiningOptionsBinding
import com.pelrarex.Base.presentationlogic.base.dialog.BaseModalFragment
import com.pelrarex.Base.presentationlogic.pstn.CallMeJoinOptionFragment
import com.pelrarex.Base.presentationlogic.pstn.DialInJoinOptionFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

import io.reactivex.rxjava3.kotlin.addTo

class JoinOptionsFragment : BaseModalFragment<JoiningOptionsBinding>() {

    override fun initialiseBinding(context: Context) {
        // Inflates with the activity's layoutInflater rather than one taken from the passed
        // context.
        viewBindingInternal = JoiningOptionsBinding.inflate(requireActivity().layoutInflater)
    }

    override fun onDialogCreated(dialog: Dialog, savedInstanceState: Bundle?) {
        if (dialog is BottomSheetDialog) {
            // The !! throws if the dialog has no view with the sheet container id.
            val bottomSheetContainer =
                dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            // The height follows the content, and only in landscape is the width fixed to a dimen.
            bottomSheetContainer.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            if (context?.isLandscape() == true) {
                bottomSheetContainer.layoutParams?.width =
                    resources.getDimensionPixelSize(R.dimen.bottomsheet_dialog_width)
            }
        } else {
            // A dialog that isn't a sheet gets a curved background and a fixed width with content
            // height, and nothing happens if its window is null.
            dialog.window?.also { window ->
                window.setBackgroundDrawableResource(R.drawable.background_dialog_curved)
                window.setLayout(
                    resources.getDimensionPixelSize(R.dimen.join_options_dialog_width),
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
            }
        }
        /* Instantiating the two joining options */
        if (savedInstanceState == null) {
            val joinInfo: JoinInfo? = arguments?.getParcelable(JOIN_INFO)
            val joinId = joinInfo?.joinId
            // True only when arguments, join info and join id all exist and the id passes
            // isEventId; for example, a null joinInfo gives false, so call-me is offered.
            val isEventJoinId = if (arguments == null || joinInfo == null || joinId == null
                || joinId.isEventId().not()
            ) {
                false
            } else {
                true
            }
            val trans = childFragmentManager.beginTransaction()
            // With a null context nothing is queued, yet the empty transaction is still committed.
            context?.also { context ->
                if (context.isSimAvailable() && getDeviceModel() !is DeviceModel.Portal &&
                    isEventJoinId.not()
                ) {
                    trans.replace(
                        R.id.containerCallMe,
                        CallMeJoinOptionFragment.newInstance(
                            arguments?.getBoolean("dialOutAvailability")
                        )
                    )
                }
                // Dial-in has no event check, so event joins still get dial-in.
                if (context.isSimAvailable() && getDeviceModel() !is DeviceModel.Portal) {
                    trans.replace(
                        R.id.containerDialIn, DialInJoinOptionFragment.newInstance(
                            arguments?.getBoolean("dialOutAvailability"),
                            arguments?.getBoolean("dialInAvailability")
                        )
                    )
                }
            }
            // commit is asynchronous, so the children attach on a later main-thread pass.
            trans.commit()
        }
        // With a null context the test `!= true` still holds, so the TalkBack exit button is
        // hidden.
        if (context?.isTalkBackActive != true) {
            viewBinding.exitButtonForTalkback.gone()
        } else {
            viewBinding.exitButtonForTalkback.visible()
            viewBinding.exitButtonForTalkback.onClick {
                dismiss()
            }.addTo(disposable)
        }
        // do not show screenShareGroup if isEventJoin
        val joinInfo: JoinInfo? = arguments?.getParcelable(JOIN_INFO)
        val joinId = joinInfo?.joinId
        val isEventJoinId = if (arguments == null || joinInfo == null || joinId == null
            || joinId.isEventId().not()
        ) {
            false
        } else {
            true
        }
        if (isEventJoinId){
            viewBinding.screenShareGroup.gone()
        }else{
            viewBinding.screenShareGroup.visible()
        }

        // This fragment is the lifecycle owner, so the listener is dropped when the fragment is
        // destroyed, and results other than SUCCESS leave the dialog open.
        activity?.supportFragmentManager?.setFragmentResultListener(
            "PSTN_JOIN_OPTION_RESULT", this
        ) { _, result ->
            val joinResult = result.getInt(JOIN_OPTION_RESULT)
            if (joinResult == JoinOptionResult.SUCCESS.ordinal) {
                dismiss()
            }
        }

        viewBinding.tvScreenShareOnly.onClick {
            // Sent to the manager this dialog was shown with, with type 3 under the
            // JOIN_OPTION_RESULT request key.
            parentFragmentManager.setFragmentResult(
                JOIN_OPTION_RESULT,
                bundleOf(JOIN_OPTION_TYPE to JOIN_OPTION_TYPE_SCREEN_SHARE)
            )
            dismiss()
        }.addTo(disposable)

    }


    companion object {
        const val JOIN_INFO = "JOIN_INFO"
        const val JOIN_OPTION_TYPE = "JOIN_OPTION_TYPE"
        /**
         * Serves both as the request key sent to the parent and as the int key read from the PSTN
         * result bundle.
         */
        const val JOIN_OPTION_RESULT = "JOIN_OPTION_RESULT"
        const val JOIN_OPTION_TYPE_SCREEN_SHARE = 3

        /**
         * Both flags default to true; dialOutAvailability reaches both children, while
         * dialInAvailability reaches only dial-in.
         */
        fun newInstance(
            joinInfo: JoinInfo,
            dialOutAvailability: Boolean = true,
            dialInAvailability: Boolean = true
        ): JoinOptionsFragment {
            val joinOptionsFragment = JoinOptionsFragment()
            joinOptionsFragment.arguments = bundleOf(
                JOIN_INFO to joinInfo,
                "dialOutAvailability" to dialOutAvailability,
                "dialInAvailability" to dialInAvailability
            )

            return joinOptionsFragment
        }
    }
}

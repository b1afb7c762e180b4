/*
 * Presents a modal list for choosing the closed-caption language, laid out either as a bottom
 * sheet or as a fixed-size window. The adapter starts from the view model's language list, using
 * an empty list when that is null. It is seeded with the default language code, then moved to the
 * current language, both immediately and on later changes. Row taps are forwarded to the view
 * model. The close button dismisses the dialog, and its click subscription is kept in the shared
 * disposable container.
 */
package com.pelrarex.Base.presentationlogic.event.closedcaption

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.rensatia.events.inevent.closedcaptioning.model.EventClosedCaptionLanguage
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.ClosedCaptionLanguageListBinding
import com.pelrarex.Base.presentationlogic.base.dialog.BaseModalFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.viewModel

class EventClosedCaptionLanguageSelectionFragment : BaseModalFragment<ClosedCaptionLanguageListBinding>() {

    override fun initialiseBinding(context: Context) {
        // The binding is inflated with the activity's inflater and no parent; when the fragment
        // has no activity, nothing is assigned.
        viewBindingInternal = activity?.layoutInflater?.let { ClosedCaptionLanguageListBinding.inflate(it) }
    }

    private val viewModel by viewModel<EventClosedCaptionViewModel>()

    /**
     * A tap only forwards the language to the view model; the adapter does not change its own
     * checked row here.
     */
    private val languageSelectedListener =
        { language: EventClosedCaptionLanguage -> viewModel.changeLanguage(language) }

    internal lateinit var eventClosedCaptionLanguagesAdapter: EventClosedCaptionLanguagesAdapter

    override fun onDialogCreated(dialog: Dialog, savedInstanceState: Bundle?) {
        // The adapter must be assigned before it is used on the next lines, because reading the
        // lateinit field earlier would throw.
        eventClosedCaptionLanguagesAdapter = EventClosedCaptionLanguagesAdapter(
                viewModel.getListOfLanguages() ?: emptyList(),
                languageSelectedListener,
                viewModel.getDefaultLanguage()?.code
        )
        viewBinding.languageListRcv.adapter = eventClosedCaptionLanguagesAdapter
        // Applies the current value at once so the checked row is right before any observer fires;
        // with no value, the default code passed above stays checked.
        viewModel.getCurrentLanguage().value?.let { eventClosedCaptionLanguagesAdapter.updateSelection(it.code) }
        // Observed with the fragment itself as lifecycle owner rather than a view lifecycle.
        viewModel.getCurrentLanguage().observe(
                this, HeaderContentLambda(this)::invoke
        )

        if (dialog is BottomSheetDialog) {
            // Looks up the material bottom sheet container and casts it to FrameLayout, because
            // its layout params and behavior are needed.
            val modalBottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            val layoutParams = modalBottomSheet.layoutParams
            // A MATCH_PARENT height lets the sheet grow to fill the screen.
            layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            val bottomSheetBehavior = BottomSheetBehavior.from(modalBottomSheet)
            bottomSheetBehavior.addBottomSheetCallback(object :
                    BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {

                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // The scroll indicator is hidden once the user starts dragging and is not
                    // shown again here.
                    if (BottomSheetBehavior.STATE_DRAGGING == newState) {
                        viewBinding.scrollIndicator.gone()
                    }
                }

            })
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            // The peek height is set to the full display height, so on a 2400 px tall screen it is
            // 2400 px.
            bottomSheetBehavior.peekHeight = resources.displayMetrics.heightPixels

        } else {
            // Non-sheet dialogs get a curved background and a size taken from dimensions; with no
            // window, nothing is changed.
            dialog.window?.let {
                it.setBackgroundDrawableResource(R.drawable.background_curved)
                it.setLayout(
                        resources.getDimensionPixelSize(R.dimen.li_container_width),
                        resources.getDimensionPixelSize(R.dimen.li_container_height)
                )
            }
        }

        disposable += viewBinding.ivClose.onClick { dismiss() }
    }
}

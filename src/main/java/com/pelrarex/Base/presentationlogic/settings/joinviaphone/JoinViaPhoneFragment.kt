/*
 * Runs a settings dialog where the user chooses how to join by phone: always ask, call me, or dial
 * in. onDialogCreated sizes the dialog as a full-screen bottom sheet or as a fixed-width window,
 * binds the click handlers, and adds watchers to the two phone fields. It then restores the choice
 * stored in JoinViaPhoneViewModel. Only the call-me choice shows the phone fields and the Save
 * action. The watchers enable Save only while both fields hold text. getPhoneNumber opens the
 * system phone-number picker, and hintLauncher writes the picked number back into those same
 * fields.
 */
package com.pelrarex.Base.presentationlogic.settings.joinviaphone

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.ralnoren.core.businesslogic.utils.JoinViaPhone
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.JoinViaPhoneBinding
import com.pelrarex.Base.presentationlogic.base.dialog.BaseModalFragment
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnRadioButton
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.viewModel

class JoinViaPhoneFragment : BaseModalFragment<JoinViaPhoneBinding>() {

    /**
     * Length thresholds and substring cut points that hintLauncher uses to split a picked phone
     * id.
     */
    companion object {
        const val FETCH_SUBSTRING_THREE = 3
        const val FETCH_SUBSTRING_FOUR = 4
        const val TWELVE_DIGIT_COUNTRY_CODE_WITH_PHONE = 12
        const val THIRTEEN_DIGIT_COUNTRY_CODE_WITH_PHONE = 13
        const val FOURTEEN_DIGIT_COUNTRY_CODE_WITH_PHONE = 14
    }

    /**
     * Koin resolves this view model lazily, on first access, which here is the getJoinViaPhone
     * call in onDialogCreated.
     */
    val joinViaPhoneViewModel by viewModel<JoinViaPhoneViewModel>()

    override val style: Int
        get() = R.style.BjnCommonBottomSheetDialog

    // Splits the picked phone number into country code and local number by its length
    private val hintLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
        ) { result ->
            val credential = result.data?.getParcelableExtra<Credential>(Credential.EXTRA_KEY)?.id
            // Branches run longest first, because a 14-character id would also pass the 13 and 12
            // checks. A null id, or one under 12 characters, leaves both fields unchanged.
            if (credential != null && credential.length >= FOURTEEN_DIGIT_COUNTRY_CODE_WITH_PHONE) {
                // For a 14-character id, the first three characters become the country code and
                // substring(4) leaves the last ten as the number.
                viewBinding.etPhoneNumber.setText(credential.substring(FETCH_SUBSTRING_FOUR))
                viewBinding.callMeCountryCode.setText(credential.substring(0, FETCH_SUBSTRING_THREE))
            } else if (credential != null && credential.length >= THIRTEEN_DIGIT_COUNTRY_CODE_WITH_PHONE) {
                // For a 13-character id, the first three characters become the country code and
                // the remaining ten become the number.
                viewBinding.etPhoneNumber.setText(credential.substring(FETCH_SUBSTRING_THREE))
                viewBinding.callMeCountryCode.setText(credential.substring(0, FETCH_SUBSTRING_THREE))
            } else if (credential != null && credential.length >= TWELVE_DIGIT_COUNTRY_CODE_WITH_PHONE) {
                // For a 12-character id, the country code takes two characters, while the number
                // takes the nine characters from index 3 on.
                viewBinding.etPhoneNumber.setText(credential.substring(FETCH_SUBSTRING_THREE))
                viewBinding.callMeCountryCode.setText(credential.substring(0, 2))
            }
        }

    /**
     * Asks for hints that support phone-number identifiers, and sends the result to hintLauncher.
     */
    fun getPhoneNumber() {
        val hintRequest = HintRequest.Builder()
            .setPhoneNumberIdentifierSupported(true)
            .build()
        // When the fragment has no activity, no picker is launched.
        activity?.let {
            val hintPickerIntent = Credentials.getClient(it).getHintPickerIntent(hintRequest)
            hintLauncher.launch(IntentSenderRequest.Builder(hintPickerIntent).build())
        }
    }

    /**
     * Callers pass the checked button first. It gets the medium style, and the other two get the
     * regular one.
     */
    fun changeTextAppearance(
        selected: BjnRadioButton,
        other: BjnRadioButton,
        another: BjnRadioButton
    ) {
        selected.setTextAppearance(R.style.TextAppearanceSubtitleMedium)
        other.setTextAppearance(R.style.TextAppearanceSubtitleRegular)
        another.setTextAppearance(R.style.TextAppearanceSubtitleRegular)
    }

    /**
     * The phone fields and the Save action are shown or hidden together, so Save never shows
     * without a number to save.
     */
    fun updateCallMeVisibility(visible: Boolean) {
        if (visible) {
            viewBinding.clCallMePhone.visible()
            viewBinding.tvSave.visible()
            // A bias of 0.5 centres the title between its horizontal constraints. A bias of 0.59
            // moves it off centre while Save is visible.
            setTitleHorizontalBias(0.59f)
        } else {
            viewBinding.clCallMePhone.gone()
            viewBinding.tvSave.gone()
            setTitleHorizontalBias(0.5f)
        }
    }

    fun setTitleHorizontalBias(bias: Float) {
        // The cast requires the title's parent to be a ConstraintLayout.
        val titleLayoutParams = viewBinding.title.layoutParams as ConstraintLayout.LayoutParams
        titleLayoutParams.horizontalBias = bias
        // Assigning the params back requests a new layout. Changing the bias field alone would not
        // move the title.
        viewBinding.title.layoutParams = titleLayoutParams
    }

    /**
     * Inflates from the activity's inflater. With no activity attached, viewBindingInternal is
     * left unset.
     */
    override fun initialiseBinding(context: Context) {
        activity?.let {
            viewBindingInternal = JoinViaPhoneBinding.inflate(it.layoutInflater)
        }
    }

    override fun onDialogCreated(dialog: Dialog, savedInstanceState: Bundle?) {
        // A plain dialog gets a curved background, a fixed width from resources and wrap-content
        // height. Its back icon is swapped for a cross.
        if (dialog !is BottomSheetDialog) {
            dialog.window?.apply {
                setBackgroundDrawableResource(R.drawable.background_curved)
                setLayout(
                    resources.getDimensionPixelSize(R.dimen.report_problem_container_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            viewBinding.ivBackIcon.setImageDrawable(
                context?.let {
                    ContextCompat.getDrawable(it, R.drawable.ic_cross_black)
                }
            )
        } else {
            // design_bottom_sheet is the Material container that holds the sheet's content.
            val frameLayout =
                dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            val displayMetrics = resources.displayMetrics
            frameLayout.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            frameLayout.layoutParams?.width = displayMetrics.widthPixels
            // The sheet opens fully expanded, with a peek height equal to the screen height.
            // Dragging is turned off, so it cannot be swiped down.
            BottomSheetBehavior.from(frameLayout).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                peekHeight = resources.displayMetrics.heightPixels
                maxWidth = displayMetrics.widthPixels
                isDraggable = false
            }
        }
        // Each click subscription goes into the shared disposable so that they can all be released
        // together. The addTo and += forms below do the same thing.
        viewBinding.ivBackIcon.onClick(DateClickAction(this)).addTo(disposable)
        viewBinding.rbAlwaysAsk.onClick(TimeClickAction(viewBinding, this)).addTo(disposable)
        viewBinding.rbCallMe.onClick(DatePositiveListener(viewBinding, this)).addTo(disposable)
        viewBinding.rbDialIn.onClick(DatePickedHandler(viewBinding, this)).addTo(disposable)
        disposable += viewBinding.tvSave.onClick(TimePositiveListener(viewBinding, this))

        // The same check runs for both fields, so an edit to either one refreshes Save. Save is
        // enabled and coloured only while both are non-blank.
        viewBinding.etPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val isNotBlank = !viewBinding.etPhoneNumber.text.isNullOrBlank() &&
                    !viewBinding.callMeCountryCode.text.isNullOrBlank()
                viewBinding.tvSave.apply {
                    isEnabled = isNotBlank
                    // The colour changes only when an activity is attached. isEnabled is set
                    // either way.
                    activity?.let {
                        setTextColor(
                            ContextCompat.getColor(
                                it,
                                if (isNotBlank) {
                                    R.color.selected_setting_color
                                } else {
                                    R.color.saved_button_opacity_50
                                }
                            )
                        )
                    }
                }
            }
        })

        // Mirrors the watcher above, so that edits to the country code re-run the same enable
        // check.
        viewBinding.callMeCountryCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val isNotBlank = !viewBinding.etPhoneNumber.text.isNullOrBlank() &&
                    !viewBinding.callMeCountryCode.text.isNullOrBlank()
                viewBinding.tvSave.apply {
                    isEnabled = isNotBlank
                    activity?.let {
                        setTextColor(
                            ContextCompat.getColor(
                                it,
                                if (isNotBlank) {
                                    R.color.selected_setting_color
                                } else {
                                    R.color.saved_button_opacity_50
                                }
                            )
                        )
                    }
                }
            }
        })

        // The watchers are registered before this point, so the setText calls for CallMe also run
        // them and enable Save.
        val joinViaPhone = joinViaPhoneViewModel.getJoinViaPhone()
        if (joinViaPhone != null) {
            when (joinViaPhone) {
                is JoinViaPhone.AlwaysAsk -> {
                    viewBinding.rbAlwaysAsk.isChecked = true
                    changeTextAppearance(
                        viewBinding.rbAlwaysAsk,
                        viewBinding.rbCallMe,
                        viewBinding.rbDialIn
                    )
                }
                is JoinViaPhone.CallMe -> {
                    viewBinding.etPhoneNumber.setText(joinViaPhone.phoneNumber)
                    viewBinding.callMeCountryCode.setText(joinViaPhone.countryCode)
                    viewBinding.rbCallMe.isChecked = true
                    changeTextAppearance(
                        viewBinding.rbCallMe,
                        viewBinding.rbAlwaysAsk,
                        viewBinding.rbDialIn
                    )
                }
                is JoinViaPhone.DialIn -> {
                    viewBinding.rbDialIn.isChecked = true
                    changeTextAppearance(
                        viewBinding.rbDialIn,
                        viewBinding.rbAlwaysAsk,
                        viewBinding.rbCallMe
                    )
                }
                else -> Unit
            }
            updateCallMeVisibility(joinViaPhone is JoinViaPhone.CallMe)
        } else {
            // With no stored choice, the default is always ask, with the phone section hidden.
            viewBinding.rbAlwaysAsk.isChecked = true
            updateCallMeVisibility(visible = false)
            changeTextAppearance(
                viewBinding.rbAlwaysAsk,
                viewBinding.rbCallMe,
                viewBinding.rbDialIn
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When an activity is attached, this registers a back handler through the onBackPressed
        // extension that dismisses the dialog.
        activity?.let {
            onBackPressed {
                dismiss()
            }
        }
    }
}

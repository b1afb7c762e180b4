/*
 * Collects a joining name, and also an email when the launch Uri is an event id, then hands both
 * to NameCollectionNavigator. onViewCreated fills the fields from JoinViewModel, swaps the
 * window's soft input mode, and wires the enter and join buttons, the Done key on either field,
 * and two fragment results to nextButtonClick. The dropdown button instead asks the navigator for
 * the join options sheet. nextButtonClick checks the email only when its field is visible and
 * non-empty; an invalid address shakes the field, and anything else forwards the name, the email
 * and the original arguments. onDestroyView puts back the soft input mode that onViewCreated
 * replaced.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting.namecollection

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.rensatia.events.join.EventJoinResult
import com.rensatia.ui.util.extensions.hideKeyboard
import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.bjnclientcoreandroid.isSimAvailable
import com.pelrarex.Base.databinding.NameCollectionBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.joinmeeting.EventJoinErrorResult
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinUiErrorHandler
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinViewModel
import com.pelrarex.Base.presentationlogic.joinmeeting.LinkParser
import com.pelrarex.Base.presentationlogic.joinmeeting.PSTNViewModel
import com.pelrarex.Base.presentationlogic.login.LoginNavigator
import com.pelrarex.Base.presentationlogic.util.AnimationUtil
import com.pelrarex.Base.presentationlogic.util.TermsAndConditionsUtil
import com.pelrarex.Base.presentationlogic.util.extensions.softInputMode
import com.jakewharton.rxbinding4.widget.TextViewEditorActionEvent
import com.jakewharton.rxbinding4.widget.editorActionEvents
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.lang.ref.WeakReference

public const val JOIN_EMAIL = "email"
public const val JOIN_NAME = "name"

class NameCollectionFragment : BaseFragment<NameCollectionBinding>() {

    private val joinViewModel: JoinViewModel by viewModel()
    private val pstnViewModel: PSTNViewModel by viewModel()
    private val navigator by inject<NameCollectionNavigator>()
    private val linkParser by inject<LinkParser>()
    private val animationUtil by inject<AnimationUtil>()
    private val joinUiErrorHandler by inject<JoinUiErrorHandler>()
    private val loginNavigator by inject<LoginNavigator>()
    private val termsAndConditionsUtil by inject<TermsAndConditionsUtil>()
    /**
     * Holds the mode read just before ADJUST_NOTHING is forced; it stays null if onViewCreated
     * never got that far, and then onDestroyView restores nothing.
     */
    private var originalSoftInputMode: Int? = null
    private var source: String? = null

    /**
     * Throws a NullPointerException whenever viewBindingInternal is null, for example before
     * initialiseBinding has run.
     */
    val binding: NameCollectionBinding
        get() = viewBindingInternal!!

    companion object {
        private const val TAG = "NameCollectionFragment"
        private const val URI_KEY = "Uri"
        private const val SOURCE_KEY = "source"

        /**
         * The keys must match what NameCollectionNavigator reads from these same arguments:
         * "source" equals its SOURCE constant, and "Uri" is the literal it uses. The Uri may be
         * null.
         */
        val newInstance: (FragmentActivity, Uri?, String) -> NameCollectionFragment = { activity, uri, source ->
            NameCollectionFragment().apply {
                val bundle = Bundle().apply {
                    putParcelable(URI_KEY, uri)
                    putString(SOURCE_KEY, source)
                }
                arguments = bundle
            }
        }
    }

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        viewBindingInternal = NameCollectionBinding.inflate(inflater, container, false)
    }

    /**
     * Restores the window mode before the view is torn down, so the host activity gets its
     * previous resize behaviour back.
     */
    override fun onDestroyView() {
        originalSoftInputMode?.let { mode ->
            activity?.window?.setSoftInputMode(mode)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onBackPressed {
            hideKeyboard()
            navigator.onBackPress(activity)
        }

        joinViewModel.getUserName()?.let { userName ->
            viewBinding.etJoiningName.setText(userName)
        }

        joinViewModel.getUserEmail()?.let { userEmail ->
            viewBinding.etJoiningEmail.setText(userEmail)
        }
        termsAndConditionsUtil.setTermsAndConditionTextWithLink(binding.tvDisclaimer, activity)
        hideKeyboard()
        // The current mode must be captured before the next line overwrites it, or the original
        // could not be restored.
        originalSoftInputMode = activity?.window?.softInputMode
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // A missing Uri reaches the parser as null. The result decides whether the email field is
        // shown, and with it whether nextButtonClick validates the email.
        val isEventId = linkParser.isEventId(arguments?.getParcelable<Uri>(URI_KEY))

        binding.joiningEmailLayout.isVisible = isEventId
        context?.let { context ->
            context.isSimAvailable()
            binding.dropDownButton.btnJoinContainer.isVisible = false
        }
        // The posted block keeps this local binding rather than calling the getter later, because
        // the getter throws once viewBindingInternal is null.
        val nameCollectionBinding = binding
        handler.post {
            animationUtil.flowToView(nameCollectionBinding.scrollView, nameCollectionBinding.dropDownButton.btnJoinContainer)
        }
        // textChanges emits the current text on subscribe, so a prefilled name sets the button
        // state at once.
        binding.etJoiningName
            .textChanges()
            .subscribe(::handleNameChangeEvent) { Timber.tag(TAG).e(it) }
            .addTo(disposable)

        binding.btnEnterName.onClick(::enterNameClickHandler).addTo(disposable)
        binding.dropDownButton.btnJoin.onClick(::joinClickHandler).addTo(disposable)
        binding.dropDownButton.btnDropdown.onClick(::dropdownClickHandler).addTo(disposable)

        viewBinding.etJoiningName.editorActionEvents()
            .subscribe(::handleEditorActionEvent) { Timber.tag(TAG).e("Error on name editor action: $it") }
            .also { disposable += it }

        viewBinding.etJoiningEmail.editorActionEvents()
            .subscribe(::handleEmailActionEvent) { Timber.tag(TAG).e("Error on email editor action: $it") }
            .also { disposable += it }

        // Results are read from the activity's fragment manager, the one JoinOptionsFragment is
        // shown on. This listener ends with the view; the dial-in listener below is bound to the
        // fragment's lifecycle instead. Both ignore the payload.
        activity?.supportFragmentManager?.setFragmentResultListener("JOIN_OPTION_RESULT", viewLifecycleOwner) { _, _ ->
            nextButtonClick()
        }

        activity?.supportFragmentManager?.setFragmentResultListener("DIAL_IN_FRAGMENT_RESULT", this) { _, _ ->
            nextButtonClick()
        }
    }

    /**
     * A name of only spaces counts as blank, so "   " disables the enter button.
     */
    private fun handleNameChangeEvent(name: CharSequence) {
        binding.btnEnterName.isEnabled = name.isNotBlank()
    }

    private fun enterNameClickHandler() {
        nextButtonClick()
    }

    private fun joinClickHandler() {
        nextButtonClick()
    }

    private fun dropdownClickHandler() {
        navigator.showJoinOptions(activity)
    }

    /**
     * Any IME action other than Done is ignored.
     */
    private fun handleEditorActionEvent(event: TextViewEditorActionEvent) {
        if (event.actionId == EditorInfo.IME_ACTION_DONE) {
            nextButtonClick()
        }
    }

    private fun handleEmailActionEvent(event: TextViewEditorActionEvent) {
        if (event.actionId == EditorInfo.IME_ACTION_DONE) {
            nextButtonClick()
        }
    }

    /**
     * Does nothing while detached. Otherwise the activity is passed inside a WeakReference
     * together with the raw result.
     */
    private fun handleEventJoinError(result: EventJoinResult) {
        activity?.let { activity ->
            joinUiErrorHandler.handleEventError(EventJoinErrorResult(result, WeakReference(activity), null))
        }
    }

    // Validates the optional email before handing name and email to the navigator
    private fun nextButtonClick() {
        hideKeyboard()
        val email = binding.etJoiningEmail.text.toString()
        // If the field is hidden, any text passes. An empty email also passes. "abc" fails the
        // pattern and shakes the field without navigating.
        if (viewBinding.joiningEmailLayout.isVisible && !TextUtils.isEmpty(email) &&
            !Patterns.EMAIL_ADDRESS.matcher(email).matches()
        ) {
            Timber.tag(TAG).i("Joining email is not valid")
            animationUtil.shakeAnimation(viewBinding.joiningEmailLayout, 300L)
        } else {
            // The name goes as typed. Only the enter button is gated on a non-blank name, not the
            // Done key or the fragment results.
            navigator.onEnterNameClick(activity, arguments, binding.etJoiningName.text.toString(), email)
        }
    }

}

/*
 * Hosts the messaging SDK's MessagingApp inside a Compose view and connects its callbacks to
 * MessagingHomeViewModel. The SDK calls the anonymous MessageAppListener, which logs each call and
 * hands calls, chats, meetings and bottom-bar visibility to the view model. It also returns
 * composables for contact detail and vCard import. onCreateView subscribes to the view model's
 * event streams before it builds the ComposeView. Progress, meeting-in-progress and contact-detail
 * state then flow from the view model into the composables.
 */
package com.ralnoren.ucaas.messaging.presentationlogic.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.rensatia.ui.util.EventObserver
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnProgressDialog
import com.ralnoren.ucaas.common.presentationlogic.dialog.ShowDialog
import com.ralnoren.ucaas.common.presentationlogic.userdetail.UserDetailRoute
import com.ralnoren.ucaas.common.presentationlogic.userdetail.UserDetailTypeInfo
import com.ralnoren.ucaas.common.theme.RalnorenTheme
import com.ralnoren.ucaas.common.theme.backgroundColor
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.robotoFonts
import com.ralnoren.ucaas.common.theme.textColor
import com.pelvatix.messaging.Feature
import com.pelvatix.messaging.MessageAppListener
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.ui.MessagingApp
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Top-level constant used as the Timber tag for every log in this file; it is visible to the whole
 * package.
 */
const val TAG = "MessagingHomeFragment"

/**
 * Displays the messaging home page
 */
class MessagingHomeFragment : Fragment() {
    /**
     * Resolved lazily through Koin, so the view model is created on first access and scoped to
     * this fragment.
     */
    val viewModel: MessagingHomeViewModel by viewModel()
    /**
     * Creates the fragment with its arguments
     */
    companion object {
        // Stores both values in the arguments bundle under the keys "profilePicUrl" and
        // "pageTitle"; profilePicUrl may be null, and anything reading the arguments must use the
        // same keys.
        fun newInstance(profilePicUrl: String?, pageTitle: String): MessagingHomeFragment {
            val fragment = MessagingHomeFragment()
            val bundle = bundleOf("profilePicUrl" to profilePicUrl, "pageTitle" to pageTitle)
            fragment.arguments = bundle
            return fragment
        }
    }
   
    /**
     * Passed to MessagingApp as its callBack, so every SDK request reaches the view model through
     * these overrides.
     */
    private val sdkEventListeners = object : MessageAppListener {

        // The detail request is made inside the returned composable body, so it runs each time
        // that lambda is composed; ContactDetail then renders whatever contactDetail currently
        // holds.
        override fun getContactProfile(contactInfo: String, onBackKeyPress: () -> Unit): @Composable () -> Unit {
            return {
                viewModel.onContactDetailRequested(contactInfo)
                ContactDetail(onBackKeyPress = onBackKeyPress)
            }
        }

        override fun getContactByVCardFile(filePath: String, onBackKeyPress: () -> Unit): @Composable () -> Unit {
            return {
                // Keyed on Unit, so the import starts once when this content enters composition
                // and is cancelled when it leaves.
                LaunchedEffect(Unit) {
                    VCardImportEffect(filePath, this@MessagingHomeFragment, onBackKeyPress)
                }
            }
        }

        override fun handleCallButtonClick(contact: List<IContact>) {
            Timber.tag(TAG).d("handleCallButtonClick called ${contact.size}")
            viewModel.onCallButtonClick(contact)
        }

        override fun handleOn1x1ChatOpened(contact: IContact) {
            Timber.tag(TAG).d("handleOn1x1ChatOpened called $contact")
            viewModel.onOnetoOneChatOpened(contact)
        }

        override fun handleOnVideoButtonClick(chatId: Long) {
            Timber.tag(TAG).d("handleOnVideoButtonClick() chat Id: $chatId")
            viewModel.onVideoButtonClick(chatId)
        }

        // The when is an expression over Feature, so Kotlin requires it to cover every value;
        // video conferencing is always on, while voice calling follows the view model's
        // provisioning check.
        override fun isFeatureEnabled(feature: Feature): Boolean {
            return when (feature) {
                Feature.VIDEO_CONFERENCE -> true
                Feature.VOICE_CALLING -> {
                    viewModel.isCallingProvisioned()
                }
            }
        }

        override fun joinMeeting(title: String, id: String, joinLink: String, passcode: String) {
            // The passcode is masked in the log, and the title is logged but not passed to the
            // view model.
            Timber.tag(TAG).d("joinMeeting() title: $title, Meeting id = $id, joinLink=$joinLink, passcode=***")
            viewModel.onJoinMeeting(id, joinLink, passcode)
        }

        override fun showOrHideBottomBar(show: Boolean) {
            Timber.tag(TAG).d("should hide bottom navigation $show")
            // The fragment's own isHidden flag is sent along, so the view model receives the SDK's
            // request together with the fragment's current visibility.
            viewModel.onBottomNavigationVisibilityChange(show, isHidden)
        }

        override fun showOrHideTopAppBar(show: Boolean) {
            // Only logs; the top app bar is not changed here.
            Timber.tag(TAG).d("showOrHideTopAppBar() show: $show")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Both observers are tied to viewLifecycleOwner, so they are removed when the fragment's
        // view is destroyed.
        viewModel.onNewMessage.observe(viewLifecycleOwner, EventObserver(NewMessageHandler(this)))

        viewModel.redirectToJoinedChannelLiveData.observe(viewLifecycleOwner, EventObserver(RedirectHandler()))

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view's lifecycle is destroyed, matching the
            // lifetime of the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                RalnorenTheme {
                    ThemedContent(this@MessagingHomeFragment)
                }
            }
        }
    }

    @Composable
    fun ContactDetail(onBackKeyPress: () -> Unit) {
        // observeAsState yields null until contactDetail emits, so the detail route can first be
        // composed with no contact.
        UserDetailRoute(
            viewModel.contactDetail.observeAsState().value,
            UserDetailTypeInfo.ContactDetail,
            true,
            onBackKeyPress
        )
    }

    @Composable
    fun MessagingAppContainer() {
        // Starts from false, so no progress dialog appears before the flow's first emission.
        val showProgress = viewModel.showProgress.collectAsState(false)
        if (showProgress.value)
            BjnProgressDialog({ }, false, false, Modifier)

        // Dismissing the dialog is reported through onMeetingInProgressClose.
        if (viewModel.isMeetingInProgress().collectAsState(false).value) { // Shown while a meeting is already in progress
            ShowDialog(
                stringResource(R.string.meeting_in_progress_title),
                stringResource(R.string.meeting_in_progress_msg),
                confirmButtonText = stringResource(R.string.ok),
                onDismissRequest = { viewModel.onMeetingInProgressClose() }
            )
        }

        // Built from theme values on each composition and handed to the host app bar slot.
        val messagingAppHeaderStyle = TextStyle(
            color = ralnorenColors.textColor,
            fontSize = ralnorenDimension.headLine2FontSize,
            fontWeight = FontWeight.Medium,
            fontFamily = robotoFonts
        )
        Surface(
            color = ralnorenColors.backgroundColor
        ) {

            // Back presses from the SDK are routed to the activity's OnBackPressedDispatcher
            // rather than handled here.
            MessagingApp(
                hostAppBar = {
                    MessagingAppContent(this@MessagingHomeFragment, messagingAppHeaderStyle)
                },
                onBackKeyPressed = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                callBack = sdkEventListeners
            )
        }
    }

    /**
     * Reports hide and show changes to the view model.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        viewModel.onMessageAppHidden(hidden)
    }

}

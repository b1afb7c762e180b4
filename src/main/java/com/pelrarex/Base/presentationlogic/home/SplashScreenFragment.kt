/*
 * Runs the app's launch sequence. On start it either asks the view model for permissions or
 * reports the permission check complete right away. It observes the view model's user data sync
 * state through an observer built with this fragment. Once sync finishes, proceedAfterSync shows
 * the trial-expired UI if needed and applies the secure-window flag. It then either embeds the
 * first-time-user fragment or hands the launch action, Uri and optional promo URL to the
 * navigator. Fragment result listeners bring the permission rationale dialog, the sync-failure
 * dialog and the first-time-user skip back into this flow.
 */
package com.pelrarex.Base.presentationlogic.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.ui.util.extensions.setSecureFlag
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.SplashScreenBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.collabborad.LiveDataObserverAdapter
import com.pelrarex.Base.presentationlogic.ftux.FirstTimeUserFragment
import com.pelrarex.Base.presentationlogic.util.extensions.forcePortraitMode
import com.pelrarex.Base.presentationlogic.util.extensions.resetUserChoiceOrientationMode
import com.pelrarex.Base.presentationlogic.util.trialexpired.TrialExpiredUIManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

private const val TAG: String = "SplashScreenFragment"

/**
 * The Splash Screen Fragment
 *
 */
class SplashScreenFragment : BaseFragment<SplashScreenBinding>() {

    /**
     * Koin resolves these lazily, so nothing is created until the first .value access; the view
     * model is scoped to this fragment.
     */
    private val navigatorLazy = inject<SplashScreenNavigator>()
    private val viewModelLazy = viewModel<SplashScreenViewModel>()
    private val trialExpiredUIManagerLazy = inject<TrialExpiredUIManager>()

    private val viewModel: SplashScreenViewModel
        get() = viewModelLazy.value

    companion object {
        /**
         * Both keys are read back in proceedAfterSync: "launchAction" decides between the
         * first-time-user screen and navigation, and "Uri" is passed to the navigator, where a
         * null uri is allowed.
         */
        fun newInstance(uri: Uri? = null, action: String?): SplashScreenFragment {
            val splashScreenFragment = SplashScreenFragment()
            val bundle = Bundle()
            bundle.putParcelable("Uri", uri)
            bundle.putString("launchAction", action)
            splashScreenFragment.arguments = bundle
            return splashScreenFragment
        }
    }

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        viewBindingInternal = SplashScreenBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        // Undoes the portrait lock applied in onViewCreated, so the orientation does not stay
        // forced once this view is gone.
        activity?.let { it.resetUserChoiceOrientationMode() }
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to the fragment repeats the check; the request
        // branch passes permissionCheckAction as its completion callback, and the other branch
        // calls it directly.
        if (viewModel.isPermissionCheckRequired) {
            Timber.tag(TAG).i("Permission Requested")
            // When there is no activity, neither action runs and permission completion is not
            // reported on this start.
            if (activity != null) {
                viewModel.requestAllPermissions(
                    permissionCheckAction,
                    permissionRationaleAction
                )
            }
        } else {
            Timber.tag(TAG).i("Permission Check not required")
            permissionCheckAction.invoke()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.userDataSyncState.observe(
            viewLifecycleOwner,
            LiveDataObserverAdapter(UserDataSyncObserver(this))
        )
        // Registered on the activity's manager because the rationale dialog is shown there; the
        // result bundle is ignored, so any result under this key moves on to permission
        // completion.
        activity?.supportFragmentManager?.setFragmentResultListener(
            "PermissionDialogRequestKey",
            this,
            { _, _ ->
                permissionCheckAction.invoke()
            }
        )

        // register trial expired ui manager
        trialExpiredUIManagerLazy.value.register(activity)
        // The first-time-user fragment lives in childFragmentManager, so its skip result arrives
        // here and the flow continues as if sync had just finished.
        childFragmentManager.setFragmentResultListener(
            "ftuxSkipRequest",
            viewLifecycleOwner,
            { _, _ ->
                proceedAfterSync()
            }
        )

        // Reset LBM "Disabled" setting for the current meeting
        viewModel.setLBMDisabledForCurrentMeeting(false)

        // The window size is measured before the portrait lock is applied, so the analytics event
        // reports the size the app had at launch.
        activity?.let {
            val windowSize = windowInfoManager.calculateWindowSize(it)
            viewModel.sendAnalyticsEventForFoldSupportedDevice(windowSize)
            activity?.let { currentActivity -> currentActivity.forcePortraitMode() }
        }
    }

    /**
     * The trial-expired UI does not stop the steps after it, and the secure flag is set before any
     * next screen appears; then exactly one branch runs: first-time-user screen or navigation.
     */
    internal fun proceedAfterSync() {
        if (viewModel.isTrialExpired) {
            val trialExpiredUIManager = trialExpiredUIManagerLazy.value
            trialExpiredUIManager.showTrialExpired(activity)
        }
        if (viewModel.isScreenshotSecure) {
            activity?.let {
               it.setSecureFlag()
           }
        }

        // Example: a launcher start (ACTION_MAIN) with onboarding unfinished shows the
        // first-time-user screen, while an ACTION_VIEW link, or ACTION_MAIN after onboarding, goes
        // to the navigator.
        if (Intent.ACTION_MAIN == arguments?.getString("launchAction") &&
            !viewModel.isFTUXCompleted) {
            val fragmentManager = childFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            // Reusing the fragment found by tag keeps an existing first-time-user instance instead
            // of adding a second one.
            fragmentTransaction.replace(
                R.id.ftuxContainer,
                fragmentManager.findFragmentByTag("ftuxFragmentTag")
                    ?: FirstTimeUserFragment.newInstance(),
                "ftuxFragmentTag"
            )
                .commit()
        } else {
            // The promo URL is fetched only when the view model says the free-trial promo should
            // show; otherwise null makes the navigator go straight home on ACTION_MAIN.
            val ecomUrl =
                if (viewModel.shouldShowFreeTrialPromo) {
                    viewModel.getFreeTrialCTAUrl()
                } else {
                    null
                }
            navigatorLazy.value
                .onUserDataSyncComplete(
                    activity,
                    view?.context,
                    arguments?.getString("launchAction"),
                    arguments?.getParcelable("Uri"),
                    ecomUrl
                )
        }
    }

    // Offers to continue when the user data sync has failed
    internal fun showSyncUserDataFailsDialog() {
        val activity = activity
        if (activity != null) {
            // The listener and the dialog share the activity's manager and the result key;
            // viewLifecycleOwner removes the listener along with this view, and pressing continue
            // resumes with proceedAfterSync.
            activity.supportFragmentManager.setFragmentResultListener(
                "SyncFailDialogRequestKey",
                viewLifecycleOwner,
                { _, _ ->
                    proceedAfterSync()
                }
            )
            BaseDialogFragment.builder(
                body = activity.resources.getString(R.string.messageOnSyncFails),
                positiveText = activity.resources.getString(R.string._continue),
                resultKey = "SyncFailDialogRequestKey"
            ).show(activity.supportFragmentManager, "SyncFailDialog")
        } else {
            Timber.tag(TAG).e("Cannot display the dialog ,activity reference is null")
        }
    }

    /**
     * Created once per fragment and handed to the view model as plain function callbacks.
     */
    private val permissionRationaleAction = PermissionRationaleDialogAction()
    private val permissionCheckAction = PermissionCheckAction()
    private fun showPermissionRationalDialog(title: String, message: String) {
        // Show rational
        val positiveText = context?.getString(android.R.string.ok)
        val negativeText = context?.getString(android.R.string.cancel)
        // Not cancelable, so the user has to press a button; the result goes to the
        // PermissionDialogRequestKey listener set in onViewCreated, and the button texts are null
        // if there is no context.
        val dialog =
            BaseDialogFragment.builder(
                title = title,
                body = message,
                negativeText = negativeText,
                positiveText = positiveText,
                resultKey = "PermissionDialogRequestKey",
                isCancelable = false
            )

        val fm = activity?.supportFragmentManager
        if (fm != null) {
            dialog.show(fm, "PermissionRationaleDialog")
        } else {
            Timber.tag(TAG).e("activity is null in permission dialog")
        }
    }

    /**
     * Final step of the permission stage, reached directly from onStart, through the view model
     * request, or from the rationale dialog result.
     */
    private inner class PermissionCheckAction : () -> Unit {
        override fun invoke() {
            Timber.tag(TAG).i("Permission Check Completes")
            viewModel.onPermissionCheckComplete()
        }
    }

    /**
     * Shows the title and message supplied by the caller in the rationale dialog.
     */
    private inner class PermissionRationaleDialogAction : (String, String) -> Unit {
        override fun invoke(title: String, message: String) {
            showPermissionRationalDialog(title, message)
        }
    }
}

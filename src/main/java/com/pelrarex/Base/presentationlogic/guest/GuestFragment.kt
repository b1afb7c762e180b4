/*
 * Builds the signed-out screen on top of BasePreviewContainer: initialiseBinding inflates the
 * layout, attachChildView puts its root into the container's view, and onViewCreated wires the
 * buttons to GuestNavigator. Click subscriptions are collected in the inherited disposable. The
 * government-cluster label follows LiveData from GuestViewModel, bound to viewLifecycleOwner. The
 * fragment should be created through newInstance, which fills the arguments with the drag flag and
 * the height fractions for the device class.
 */
package com.pelrarex.Base.presentationlogic.guest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.pelrarex.Base.databinding.GuestBinding
import com.pelrarex.Base.presentationlogic.base.BasePreviewContainer
import com.pelrarex.Base.presentationlogic.base.DRAG_DISABLED
import com.pelrarex.Base.presentationlogic.base.HEIGHT_PERCENTAGE_LANDSCAPE
import com.pelrarex.Base.presentationlogic.base.HEIGHT_PERCENTAGE_PORTRAIT
import com.pelrarex.Base.presentationlogic.base.TABLET_LANDSCAPE_HEIGHT_PERCENTAGE
import com.pelrarex.Base.presentationlogic.cluster.BjnClusterOptionFragment
import com.pelrarex.Base.presentationlogic.util.SignUpUtil
import com.pelrarex.Base.presentationlogic.windowmanager.DevicesType
import com.pelrarex.Base.presentationlogic.windowmanager.WindowInfoManager
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Height fractions of the preview container, handed over as arguments in newInstance; for example,
 * a phone gets 0.7 in portrait and 0.4 in landscape.
 */
const val GUEST_PORTRAIT_HEIGHT_PERCENTAGE = 0.7f
const val GUEST_LANDSCAPE_HEIGHT_PERCENTAGE = 0.4f
const val GUEST_HEIGHT_PERCENTAGE_TABLET = 0.78f
const val GUEST_HEIGHT_HEIGHT_PERCENTAGE_15_INCH_TABLET = 0.8f
const val GUEST_LANDSCAPE_HEIGHT_PERCENTAGE_TABLET = 0.6f

/**
 * Home of a signed-out user: the camera preview with options to log in, join a meeting by id or
 * sign up. The cluster picker is offered only where the government cluster is enabled.
 */
class GuestFragment : BasePreviewContainer() {
    private val guestNavigator: GuestNavigator by inject()
    private val guestViewModel: GuestViewModel by viewModel()
    private val signUpUtil: SignUpUtil by inject()
    private val dataStore: DataStore by inject()

    /**
     * This is set in initialiseBinding. attachChildView and onViewCreated read it, so
     * initialiseBinding must have run before them, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var guestBinding: GuestBinding

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        super.initialiseBinding(inflater, container, savedInstanceState)
        // attachChildView adds the root, so it is not attached to the container here.
        guestBinding = GuestBinding.inflate(inflater, container, false)
    }

    override fun attachChildView(rootView: ViewGroup, isChildOnFullScreen: Boolean) {
        rootView.addView(guestBinding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back leaves the screen by finishing the whole activity rather than popping a fragment.
        onBackPressed { guestNavigator.onBackPress(activity) }

        // activity?.let makes a click arriving while detached a no-op, and addTo ties the click
        // subscription to the base disposable.
        guestBinding.btnLogin.onClick { activity?.let(guestNavigator::onLoginClick) }.addTo(disposable)
        guestBinding.btnJoinWithId.onClick { activity?.let(guestNavigator::onJoinByIdClick) }.addTo(disposable)

        // Without a sign-up url there is nothing to open, so the prompt is hidden.
        val signUpUrl = dataStore.signUpUrl
        // A null url and an empty url both hide the prompt.
        if (signUpUrl.isNullOrEmpty()) {
            guestBinding.tvSignUp.gone()
        } else {
            signUpUtil.setSignUpWithLink(guestBinding.tvSignUp, activity, signUpUrl)
        }

        // This is read once per view creation, so a later change in the cluster manager only shows
        // after the view is rebuilt.
        if (guestViewModel.shouldEnableGsam) {
            guestBinding.btnGsamDropdown.visible()
            guestBinding.btnGsamDropdown.onClick {
                // The picker is shown through childFragmentManager, so it belongs to this fragment
                // and is found again by its tag.
                BjnClusterOptionFragment.newInstance().show(childFragmentManager, CLUSTER_OPTIONS_TAG)
            }.addTo(disposable)
        } else {
            guestBinding.btnGsamDropdown.gone()
        }
        // The LiveData starts with no value, so the label keeps its layout default until the
        // cluster stream first emits.
        guestViewModel.ralnorenGovernmentClusterLiveData.observe(viewLifecycleOwner) { isGovCluster ->
            if (isGovCluster) guestBinding.tvSecureGovEmp.visible() else guestBinding.tvSecureGovEmp.gone()
        }
    }

    companion object {
        private const val CLUSTER_OPTIONS_TAG = "clusterOptions"

        fun newInstance(activity: FragmentActivity, windowInfoManager: WindowInfoManager): GuestFragment {
            val args = Bundle()
            args.putBoolean(DRAG_DISABLED, true)
            // Example: TABLET_LANDSCAPE stores 0.78 under the portrait key and 0.6 under the
            // tablet landscape key. Phones and mid-size tablets use the plain landscape key
            // instead. Any other type only logs, leaving DRAG_DISABLED as the sole argument.
            when (val deviceType = windowInfoManager.calculateWindowSize(activity)) {
                DevicesType.PHONE_PORTRAIT,
                DevicesType.PHONE_LANDSCAPE,
                DevicesType.MID_SIZE_TABLET -> {
                    args.putFloat(HEIGHT_PERCENTAGE_LANDSCAPE, GUEST_LANDSCAPE_HEIGHT_PERCENTAGE)
                    args.putFloat(HEIGHT_PERCENTAGE_PORTRAIT, GUEST_PORTRAIT_HEIGHT_PERCENTAGE)
                }
                DevicesType.TABLET_PORTRAIT,
                DevicesType.TABLET_LANDSCAPE -> {
                    args.putFloat(HEIGHT_PERCENTAGE_PORTRAIT, GUEST_HEIGHT_PERCENTAGE_TABLET)
                    args.putFloat(TABLET_LANDSCAPE_HEIGHT_PERCENTAGE, GUEST_LANDSCAPE_HEIGHT_PERCENTAGE_TABLET)
                }
                DevicesType.EXTRA_LARGE_DEVICES -> {
                    args.putFloat(HEIGHT_PERCENTAGE_PORTRAIT, GUEST_HEIGHT_HEIGHT_PERCENTAGE_15_INCH_TABLET)
                    args.putFloat(TABLET_LANDSCAPE_HEIGHT_PERCENTAGE, GUEST_LANDSCAPE_HEIGHT_PERCENTAGE_TABLET)
                }
                else -> Timber.tag("GuestFragment").i("No height arguments for DeviceType: $deviceType")
            }
            return GuestFragment().apply { arguments = args }
        }
    }
}

/*
 * Adds and removes the tele visit's screens on the activity's main_container, and shows its popup
 * menus and confirmation dialogs. Most entry points take a WeakReference to the activity, read its
 * supportFragmentManager, commit one transaction and then clear the reference, so each reference
 * works for a single call. Screens are added under fixed tags, and the remove methods look them up
 * by those same tags, so an add and its remove must agree on the tag. Dialog answers come back
 * through the tag each dialog is shown under. The only mutable state is visitDialog, which keeps
 * at most one visit-ended dialog on screen.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.graphics.drawable.InsetDrawable
import android.text.Layout
import android.text.SpannableString
import android.text.style.AlignmentSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import com.rensatia.RalnoRenClient
import com.rensatia.media.individualstream.IndividualStreamMenuClickListener
import com.rensatia.ui.util.extensions.addDefaultAnimation
import com.rensatia.ui.util.extensions.addSlideAnimation
import com.rensatia.ui.util.extensions.isTablet
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.gallery.AttachmentConstraintsFragment
import com.pelrarex.Base.presentationlogic.gallery.GalleryFragment
import com.pelrarex.Base.presentationlogic.meeting.chat.ChatNavigator
import com.pelrarex.Base.presentationlogic.meeting.telehealth.imageslider.ImageSliderFragment
import com.pelrarex.Base.presentationlogic.meeting.telehealth.imageslider.ProviderImageSliderFragment
import com.pelrarex.Base.presentationlogic.meeting.moderator.ModeratorActionNavigator
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.patient.TeleVisitPatientFragment
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.ProviderImageOptionFragment
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.TeleVisitProviderFragment
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.ProviderMenuSelectionFragment
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.imagecapture.ImageCaptureFragment
import com.pelrarex.Base.presentationlogic.util.extensions.forcePortraitMode
import com.pelrarex.Base.presentationlogic.util.extensions.resetUserChoiceOrientationMode
import timber.log.Timber
import java.lang.ref.WeakReference

/**
 * ralnoRenClient is read only when the tele visit screen opens, to pick the provider or patient
 * screen from the session's moderator flag.
 */
class TeleVisitNavigator(private val ralnoRenClient: RalnoRenClient) {

    /**
     * Fragment tags, dialog tags and bundle keys shared by the methods below and by the fragments
     * that handle their results.
     */
    companion object {
        const val IMAGE_CAPTURE = "IMAGE_CAPTURE"
        const val TELE_VISIT = "TELE_VISIT"
        const val TAG_LIVE_CAPTURE_DENIED = "liveCaptureDenied"
        const val ADAPTER_POSITION = "ADAPTER_POSITION"
        const val DELETE_IMAGE = "DELETE_IMAGE"
        const val DELETE_ALL = "DeleteAll"
        const val PROVIDER_MAX_COUNT = "providerMaxCount"
        const val DELETE_DRAFT_IMAGE = "DELETE_DRAFT_IMAGE"

        /**
         * Spans the whole string (0 to length) with normal alignment and the charcoal colour, so
         * every popup title built here looks the same; an empty string gets zero-length spans.
         */
        fun buildMenuTitle(context: Context, string: String) = SpannableString(string).apply {
            setSpan(
                AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, length, 0
            )
            setSpan(ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.charcoal
                )
            ), 0, length, 0)
        }
    }

    /**
     * Uses add rather than replace, so the screens underneath stay alive and return when
     * TAG_GALLERY is removed by removeGalleryFragment; photoCount travels as MAX_PHOTO_COUNT.
     */
    fun onOpenGallery(
            activity: FragmentActivity,
            photoCount: Int,
            from: String
    ) {
        val supportFragmentManager = activity.supportFragmentManager
        supportFragmentManager.commit {
            addSlideAnimation()
            add(R.id.main_container, GalleryFragment.newInstance(bundleOf("MAX_PHOTO_COUNT" to photoCount, "IS_FROM" to from)), "TAG_GALLERY")
        }
    }

    /**
     * Launches tele visit screen
     * */
    fun onTeleVisitOptionClick(activity: WeakReference<FragmentActivity>) {
        // Phones are locked to portrait while the visit is open, and removeTeleVisitFragment
        // undoes this; if the reference is already cleared, null == false is false and nothing
        // happens.
        if (activity.get()?.isTablet() == false)
            activity.get()?.forcePortraitMode()
        activity.get()?.supportFragmentManager?.commit {
            addDefaultAnimation()
            // Moderators (providers) get the provider screen, everyone else the patient screen.
            val teleVisitFragment = if (ralnoRenClient.meetingSession?.isModerator == true)
                TeleVisitProviderFragment.newInstance() else TeleVisitPatientFragment.newInstance()
            // TELE_VISIT is the tag removeTeleVisitFragment searches for, whichever of the two
            // screens was chosen.
            add(R.id.main_container, teleVisitFragment, TELE_VISIT)
        }
        // After clear() every get() on this reference returns null, so passing the same reference
        // to another method here does nothing.
        activity.clear()
    }

    /**
     * Removes DisplayImageFragment
     * */
    fun removeDisplayImageFragment(activity: WeakReference<FragmentActivity>) {
        activity.get()?.supportFragmentManager?.apply {
            // The tag matches the one onDisplayImage adds under; when no such fragment exists
            // nothing is removed, and commit() only queues the removal.
            findFragmentByTag("DisplayImageFragment")?.let { fragment ->
                activity.get()?.supportFragmentManager?.apply {
                    beginTransaction()?.remove(fragment)?.commit()
                }
            }
        }
        activity.clear()
    }

    /**
     * Removes GalleryFragment
     * */
    fun removeGalleryFragment(activity: WeakReference<FragmentActivity>) {
        activity.get()?.supportFragmentManager?.apply {
            // Matches the TAG_GALLERY tag used by onOpenGallery.
            findFragmentByTag("TAG_GALLERY")?.let { fragment ->
                activity.get()?.supportFragmentManager?.apply {
                    beginTransaction()?.remove(fragment)?.commit()
                }
            }
        }
        activity.clear()
    }

    /** Opens the in-meeting chat (once) over the activity's screens. */
    fun openChat(activity: WeakReference<FragmentActivity>) {
        activity.get()?.supportFragmentManager?.let { ChatNavigator().onChatOpen(it) }
        activity.clear()
    }

    /** Shows the attachment constraints screen for a gallery selection (args hold GALLERY_LIST). */
    fun addAttachmentConstraintsFragment(activity: WeakReference<FragmentActivity>, args: Bundle) {
        activity.get()?.supportFragmentManager?.commit {
            addSlideAnimation()
            // Added under the fragment's own TAG, so that constant is what any later lookup or
            // removal must use.
            add(R.id.main_container, AttachmentConstraintsFragment.newInstance(args), AttachmentConstraintsFragment.TAG)
        }
        activity.clear()
    }

    /**
     * A popup under [anchor] headed by [title] and listing [items]. The picked item goes to the
     * anchor's fragment as ALBUM_SELECTION_RESULT, under ALBUM_SELECTED_ID.
     */
    fun openPopupMenu(anchor: View, title: String, items: List<String>) {
        val popup = PopupMenu(anchor.context, anchor)
        // The title goes in as a disabled item with id Menu.NONE (0) and order 0, so it sits first
        // and cannot be picked.
        popup.menu.add(Menu.NONE, Menu.NONE, 0, buildMenuTitle(anchor.context, title)).isEnabled = false
        // Items get ids and orders from 1 up, leaving 0 to the header; for items ["A", "B"] the
        // ids are 1 and 2.
        items.forEachIndexed { index, item -> popup.menu.add(Menu.NONE, index + 1, index + 1, item) }
        popup.setOnMenuItemClickListener { item ->
            items.getOrNull(item.itemId - 1)?.let {
                // findFragment walks up from the anchor to the fragment owning its view (it throws
                // if the anchor is in no fragment); the result is set on that fragment's child
                // manager, so the listener must be registered there.
                anchor.findFragment<Fragment>().childFragmentManager.setFragmentResult(
                    GalleryFragment.ALBUM_SELECTION_RESULT, bundleOf(GalleryFragment.ALBUM_SELECTED_ID to it)
                )
            }
            true
        }
        popup.show()
    }

    /**
     * Removes ProviderImageSliderFragment
     * */
    fun removeProviderImageSliderFragment(activity: WeakReference<FragmentActivity>) {
        activity.get()?.supportFragmentManager?.apply {
            findFragmentByTag("ProviderImageSliderFragment")?.let { fragment ->
                activity.get()?.supportFragmentManager?.apply {
                    beginTransaction()?.remove(fragment)?.commit()
                }
            }
        }
        activity.clear()
    }

    /**
     * Removes TeleVisitFragment
     * */
    fun removeTeleVisitFragment(activity: WeakReference<FragmentActivity>) {
        // Undoes the portrait lock that onTeleVisitOptionClick sets on phones, with the same
        // tablet check.
        if (activity.get()?.isTablet() == false)
            activity.get()?.resetUserChoiceOrientationMode()
        activity.get()?.supportFragmentManager?.apply {
            findFragmentByTag(TELE_VISIT)?.let { fragment ->
                activity.get()?.supportFragmentManager?.apply {
                    beginTransaction()?.remove(fragment)?.commit()
                }
            }
        }
        activity.clear()

    }

    /**
     * Makes the pop up menu show its icons, each inset by 8dp on the left
     * */
    @SuppressLint("RestrictedApi")
    fun setIconForPopUpMenu(popup: PopupMenu?, context: Context) {
        // MenuBuilder is an appcompat internal class, hence the RestrictedApi suppression; a null
        // popup or any other menu type leaves the menu untouched.
        if (popup?.menu is MenuBuilder) {
            val builder = popup.menu as MenuBuilder
            builder.setOptionalIconsVisible(true)
            for (item: MenuItemImpl in builder.visibleItems) {
                // Converts 8dp to pixels for the current screen; at density 2.0 this is 16px.
                val iconMarginPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics).toInt()
                // Wraps the current icon, so calling this twice on the same popup wraps again and
                // doubles the left inset.
                item.icon = InsetDrawable(item.icon, iconMarginPx, 0, 0, 0)
            }
        }
    }

    /**
     * Shows the check-in pop up menu
     * */
    fun showCheckInMenuPopUp(context: Context, childFragmentManager: FragmentManager, popup: PopupMenu?) {
        popup?.run {
            // Inflating appends to what the menu already holds, so running this twice on one popup
            // lists every item twice.
            menuInflater.inflate(R.menu.check_in_menu, popup.menu)
            setIconForPopUpMenu(popup, context)
            val copy = popup.menu.findItem(R.id.copy)
            val edit = popup.menu.findItem(R.id.edit)
            val delete = popup.menu.findItem(R.id.delete)
            copy.title = buildMenuTitle(context, context.getString(R.string.copy))
            edit.title = buildMenuTitle(context, context.getString(R.string.edit))
            delete.title = buildMenuTitle(context, context.getString(R.string.delete))
            // Clicks go to IndividualStreamMenuClickListener with the caller's
            // childFragmentManager rather than being handled here.
            setOnMenuItemClickListener(IndividualStreamMenuClickListener(childFragmentManager))
            show()
        }
    }

    /**
     * The position goes into the dialog's extras under ADAPTER_POSITION so whoever handles the
     * answer knows which image it was for. The tag defaults to DELETE_IMAGE and showMenuPopUp
     * passes DELETE_ALL. A null context leaves every string null, yet the dialog is still shown.
     */
    fun showImageDeleteDialog(context: Context?, position: Int, childFragmentManager: FragmentManager, tag: String? = DELETE_IMAGE) {
        val message = context?.getString(R.string.delete_this)
        val delete = context?.getString(R.string.delete_image)
        val positive = context?.resources?.getString(R.string.delete)
        val negative = context?.resources?.getString(android.R.string.cancel)
        val bundle = bundleOf(ADAPTER_POSITION to position)
        BaseDialogFragment.builder(
            title = message,
            message = delete, buttonNegative = negative, buttonPositive = positive, null, tag = tag, true, extras = bundle
        ).show(childFragmentManager, tag)
    }

    /**
     * Shows the live capture pop up menu
     * */
    fun showLiveCaptureMenuPopUp(context: Context, popup: PopupMenu?, triggerLiveCapture: () -> Unit) {

        popup?.run {
            // The click listener below ignores which item was picked, so any item in this menu
            // starts live capture.
            menuInflater.inflate(R.menu.live_capture_menu, menu)
            val liveCapture = menu.findItem(R.id.live_capture)
            liveCapture.title = buildMenuTitle(context, context.getString(R.string.live_capture))
            setOnMenuItemClickListener {
                triggerLiveCapture()
                true
            }
            show()
        }
    }

    /**
     * Shows the tele visit pop up menu
     * */
    fun showMenuPopUp(context: Context?, popup: PopupMenu?, childFragmentManager: FragmentManager) {
        // With a null context the popup is neither filled nor shown.
        context?.run {
            popup?.menuInflater?.inflate(R.menu.tele_visit_menu, popup.menu)
            val deleteAll: MenuItem? = popup?.menu?.findItem(R.id.delete_all)
            setIconForPopUpMenu(popup, context)
            deleteAll?.title = buildMenuTitle(context, getString(R.string.delete_all_data))
            // Delete all asks for confirmation first; the answer comes back under DELETE_ALL.
            popup?.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.delete_all) {
                    // -1 stands in for the position because the request covers all images, not one
                    // adapter row.
                    showImageDeleteDialog(context, -1, childFragmentManager, DELETE_ALL)
                    true
                } else false
            }
            popup?.show()
        }
    }

    /**
     * Shows the image capture screen
     * */
    fun showPreviewScreen(activity: WeakReference<FragmentActivity>) {
        activity.get()?.supportFragmentManager?.commit {
            addDefaultAnimation()
            // IMAGE_CAPTURE is the tag removePreviewScreen searches for.
            add(R.id.main_container, ImageCaptureFragment(), IMAGE_CAPTURE)
        }
        activity.clear()
    }

    /**
     * A stored lambda, so it can be handed to callers as a function value; a null imageUuid is put
     * into the bundle as null, and the "DisplayImageFragment" tag matches
     * removeDisplayImageFragment.
     */
    val onDisplayImage: (WeakReference<FragmentActivity>, String?, String, Boolean) -> Unit =
        {
            activity, imageUuid, from, shareScreen ->
            activity.get()?.supportFragmentManager?.commit {
                addSlideAnimation()
                add(
                    R.id.main_container,
                    ImageSliderFragment.newInstance(
                        bundleOf(
                            "IMAGE_UUID" to imageUuid,
                            "IS_FROM" to from,
                            "SHARE_SCREEN" to shareScreen
                        )
                    ),
                    "DisplayImageFragment"
                )
            }
            activity.clear()
        }

    /**
     * Works the same way as onDisplayImage, but adds the provider slider under the tag that
     * removeProviderImageSliderFragment looks for.
     */
    val onDisplayProviderImage: (WeakReference<FragmentActivity>, String?, String?, Boolean) -> Unit =
        {
            activity, imageResId, ownerId, shareScreen ->
            activity.get()?.supportFragmentManager?.commit {
                addSlideAnimation()
                add(
                    R.id.main_container,
                    ProviderImageSliderFragment.newInstance(bundleOf(
                        "IMAGE_RES_ID" to imageResId,
                        "OWNER_ID" to ownerId,
                        "SHARE_SCREEN" to shareScreen
                    )), "ProviderImageSliderFragment")
            }
            activity.clear()
        }

    /**
     * The custom getter builds a new lambda on every access; this@run inside it is the fragment
     * found under IMAGE_CAPTURE.
     */
    val removePreviewScreen: (WeakReference<FragmentActivity>) -> Unit
        get() = {
            activity ->
            activity.get()?.supportFragmentManager?.apply {
                findFragmentByTag(IMAGE_CAPTURE)?.run {
                    activity.get()?.supportFragmentManager?.apply {
                        beginTransaction()?.remove(this@run)?.commit()
                    }
                }
            }
            activity.clear()
        }

    /**
     * Shown as a dialog on the given manager through the fragment's own show, rather than added to
     * main_container.
     */
    val onProviderImageOption: (FragmentManager) -> Unit
        get() = {
            childFragmentManager ->
            ProviderImageOptionFragment().show(childFragmentManager, "ProviderImageOptionFragment")
        }

    /**
     * Has only an upper-cased try-again button and no negative one; answers arrive under
     * PROVIDER_MAX_COUNT. Kotlin's uppercase() uses the root locale, so the casing does not follow
     * the device language.
     */
    val showMaxCountDialog: (Context?, FragmentManager) -> Unit
        get() = {
            context, childFragmentManager ->
            val message = context?.getString(R.string.max_image_desc)
            val tryAgain = context?.resources?.getString(R.string.try_again)?.uppercase()
            BaseDialogFragment.builder(title = null, message = message, buttonNegative = null, buttonPositive = tryAgain, null, tag = PROVIDER_MAX_COUNT, true).apply {
                Timber.tag("TeleHealthNavigator").i("Showing max count dialog")
                show(childFragmentManager, PROVIDER_MAX_COUNT)
            }
        }

    /**
     * Shares the TAG_LIVE_CAPTURE_DENIED tag with showDeniedDialog, so both reach the same tag
     * handlers; the positive button reads OK in upper case.
     */
    val showTimeOutDialog: (Context?, FragmentManager) -> Unit
        get() = {
            context, childFragmentManager ->
            val message = context?.getString(R.string.something_went_wrong)
            val description = context?.getString(R.string.no_response)
            val tryAgain = context?.resources?.getString(android.R.string.ok)?.uppercase()
            val cancel = context?.resources?.getString(android.R.string.cancel)?.uppercase()
            BaseDialogFragment.builder(message, description, cancel, tryAgain, null, tag = TAG_LIVE_CAPTURE_DENIED, true).apply {
                Timber.tag("TeleHealthNavigator").i("Showing live capture time out dialog")
                show(childFragmentManager, TAG_LIVE_CAPTURE_DENIED)
            }
        }

    val showDeniedDialog: (Context?, FragmentManager) -> Unit
        get() = {
            context, childFragmentManager ->
            val message = context?.getString(R.string.access_denied)
            val tryAgain = context?.resources?.getString(R.string.try_again)?.uppercase()
            val cancel = context?.resources?.getString(android.R.string.cancel)?.uppercase()
            BaseDialogFragment.builder(title = null, message = message, buttonNegative = cancel, buttonPositive = tryAgain, null, tag = TAG_LIVE_CAPTURE_DENIED, true).apply {
                Timber.tag("TeleHealthNavigator").i("Showing live capture denied dialog")
                show(childFragmentManager, TAG_LIVE_CAPTURE_DENIED)
            }
        }

    /**
     * Takes a weak reference to a FragmentManager rather than to the activity, and clears it after
     * use in the same way.
     */
    val removeWriteBckFragment: (WeakReference<FragmentManager>) -> Unit
        get() = {
            fragmentManager ->
            fragmentManager.get()?.run {
                findFragmentByTag("WRITE_BACK_DOWNLOAD_FRAGMENT_TAG")?.let {
                    fragmentManager.get()?.run {
                        beginTransaction()?.remove(it)?.commit()
                    }
                }
            }
            fragmentManager.clear()
        }

    /**
     * Shown as a dialog on the given child manager, like onProviderImageOption.
     */
    val onProviderMenuSelection: (FragmentManager) -> Unit
        get() = {
            childFragmentManager ->
            ProviderMenuSelectionFragment().show(childFragmentManager, "ProviderMenuSelectionFragment")
        }

    /**
     * Set only by showVisitEndedDialog and cleared by hideDialogs; it holds the last visit-ended
     * dialog so a newer one can replace it.
     */
    private var visitDialog: BaseDialogFragment? = null

    /** Dismisses the visit dialog shown last by this navigator, if it is still up. */
    fun hideDialogs() {
        // dismissAllowingStateLoss also works after the activity has saved its state, when a plain
        // dismiss would throw.
        visitDialog?.dismissAllowingStateLoss()
        visitDialog = null
    }

    /** Mute all: the moderator's mute options sheet for the visit's participants. */
    fun showParticipantsBottomSheet(fragmentManager: FragmentManager) {
        // Hands the caller's manager to ModeratorActionNavigator and keeps no state here.
        ModeratorActionNavigator().onModeratorOptionSelected(fragmentManager)
    }

    /** The provider ended the visit; OK ends the meeting (result "endMeeting"). */
    fun showExitVisitDialog(activity: WeakReference<out FragmentActivity?>) =
        showVisitEndedDialog(activity, R.string.tele_visit_ended, R.string.tele_visit_ended_message)

    /** The visit was cancelled; OK ends the meeting. */
    fun showCancelVisitDialog(activity: WeakReference<out FragmentActivity?>) =
        showVisitEndedDialog(activity, R.string.tele_visit_cancelled, R.string.tele_visit_cancelled_message)

    /** The patient was removed from the visit; OK ends the meeting. */
    fun showRemovePatientDialog(activity: WeakReference<out FragmentActivity?>) =
        showVisitEndedDialog(activity, R.string.removed_from_meeting, R.string.removed_from_meeting_message)

    /**
     * Returns at once if the activity is gone. Otherwise it dismisses any earlier visit dialog
     * first, so only one is up; for example, a cancel followed by a removal shows only the removal
     * dialog. Every variant is shown under "endMeeting", so the handler for that tag sees all of
     * them.
     */
    private fun showVisitEndedDialog(activity: WeakReference<out FragmentActivity?>, title: Int, message: Int) {
        val fragmentActivity = activity.get() ?: return
        hideDialogs()
        visitDialog = BaseDialogFragment.builder(
            title = fragmentActivity.getString(title),
            message = fragmentActivity.getString(message),
            buttonPositive = fragmentActivity.getString(android.R.string.ok),
            tag = "endMeeting"
        ).also { it.show(fragmentActivity.supportFragmentManager, "endMeeting") }
        // Clears the reference only after a dialog was shown; the early return above leaves it as
        // it was.
        activity.clear()
    }
}

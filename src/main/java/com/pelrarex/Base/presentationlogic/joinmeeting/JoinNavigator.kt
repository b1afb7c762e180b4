/*
 * Routes the app to the screen that follows a join attempt by swapping the activity's main
 * container for a meeting, event, login or waiting-room fragment. Each public method builds its
 * fragment, often with the JoinInfo under JOIN_INFO_BUNDLE, and every screen change goes through
 * the private show helper. Its collaborators come lazily from Koin. Entering and leaving the
 * waiting room pair initialiseMeetingNotification with deInitialiseMeetingNotification, so
 * enterWaitingRoom is expected before onWaitingRoomAdmitted.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.rensatia.ui.util.extensions.addDefaultAnimation
import com.pelrarex.Base.R
import com.pelrarex.Base.businesslogic.di.ExtendedMeetingScopeManager
import com.pelrarex.Base.presentationlogic.meeting.waitingroom.WaitingRoomFragment
import com.pelrarex.Base.presentationlogic.windowmanager.WindowInfoManager
import com.pelrarex.Base.presentationlogic.event.container.EventContainerFragment
import com.pelrarex.Base.presentationlogic.login.LoginFragment
import com.pelrarex.Base.presentationlogic.meeting.container.MeetingContainerFragment
import com.pelrarex.Base.presentationlogic.navigation.AppNavigator
import com.pelrarex.Base.presentationlogic.util.extensions.safeFragmentTransaction
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Each key's value equals its own name, so keys stay distinct as long as their names do.
 */
const val JOIN_TYPE_KEY = "JOIN_TYPE_KEY"

const val START_TIME = "START_TIME"

const val IS_PERSONAL_MEETING = "IS_PERSONAL_MEETING"

const val CUSTOM_MEETING_PROPERTIES = "CUSTOM_MEETING_PROPERTIES"

const val MEETING_CALLBACK_URL = "MEETING_CALLBACK_URL"

const val IS_CONTENT_ONLY_MODE = "IS_CONTENT_ONLY_MODE"

const val JOIN_INFO_BUNDLE = "JOIN_INFO_BUNDLE"

const val URL_MEETING_PARAMS = "URL_MEETING_PARAMS"

const val PROFILE_PIC = "PROFILE_PIC"

const val RELOAD_MEETING_PAGE = "RELOAD_MEETING_PAGE"

const val INTERPRETER_JOINED = "INTERPRETER_JOINED"

const val INTERPRETER_BUNDLE = "INTERPRETER_BUNDLE"

const val TELE_HEALTH_ATTRIBUTE = "TELE_HEALTH_ATTRIBUTE"

/**
 * Screens that follow a join attempt. Each one replaces the main container of the activity.
 */
class JoinNavigator : KoinComponent {
    /**
     * Resolved lazily by Koin on first access, so a missing definition fails at the first
     * navigation call, not at construction.
     */
    private val appNavigator: AppNavigator by inject()
    private val extendedMeetingScopeManager: ExtendedMeetingScopeManager by inject()
    private val windowInfoManager: WindowInfoManager by inject()

    /** Opens the meeting with the join's details. */
    fun onMeetingJoinSuccess(activity: FragmentActivity, joinInfo: JoinInfo?) {
        // joinInfo may be null, as when onWaitingRoomAdmitted passes null, and bundleOf then
        // stores the key with a null value.
        show(activity, MeetingContainerFragment.newInstance(bundleOf(JOIN_INFO_BUNDLE to joinInfo)), MEETING_TAG)
    }

    /** Opens the event the client joined. */
    fun onEventJoinSuccess(activity: FragmentActivity) {
        show(activity, EventContainerFragment(), EVENT_TAG)
    }

    /** Surge protection: the meeting screen waits until [waitUntil] and then rejoins. */
    fun onMeetingSurgeDetected(activity: FragmentActivity, waitUntil: String?, joinInfo: JoinInfo?) {
        // Uses the same tag as a normal join, and the wait value sits next to the join info under
        // WAITING_PERIOD.
        show(activity, MeetingContainerFragment.newInstance(bundleOf(
            JOIN_INFO_BUNDLE to joinInfo,
            WAITING_PERIOD to waitUntil
        )), MEETING_TAG)
    }

    /** A logged-out user must sign in before joining a secure meeting. */
    fun onSecureMeeting(activity: FragmentActivity, meetingId: String?) {
        Timber.tag(TAG).i("Sign in required for secure meeting $meetingId")
        // A null tag means this screen can't be found by tag later.
        show(activity, LoginFragment.newInstance(), null)
    }

    fun showTeleHealthLandingScreen(activity: FragmentActivity, joinInfo: JoinInfo?, bundle: Bundle) {
        // Writes into the caller's own Bundle, so the caller sees the change, and any earlier
        // JOIN_INFO_BUNDLE entry is overwritten.
        bundle.putParcelable(JOIN_INFO_BUNDLE, joinInfo)
        show(activity, MeetingContainerFragment.newInstance(bundle), MEETING_TAG)
    }

    /** The meeting's waiting room; its view model reads the meeting's app scope (ongoing notification) from the start. */
    fun enterWaitingRoom(activity: FragmentActivity, bundle: Bundle) {
        // Called before show, so the scope is set up before the fragment is created and attached.
        extendedMeetingScopeManager.initialiseMeetingNotification()
        // getBoolean returns false when IS_CONTENT_ONLY_MODE is absent from the bundle.
        show(activity, WaitingRoomFragment.newInstance(activity, isContentOnlyMode = bundle.getBoolean(IS_CONTENT_ONLY_MODE),
            windowInfoManager = windowInfoManager), WAITING_ROOM_TAG)
    }

    /** A moderator let the waiting participant in: the meeting screen (which opens the app scope again) takes its place. */
    fun onWaitingRoomAdmitted(activity: FragmentActivity) {
        // Tears down the waiting room's scope first, then the meeting screen opens with null join
        // info.
        extendedMeetingScopeManager.deInitialiseMeetingNotification()
        onMeetingJoinSuccess(activity, null)
    }

    fun onBackPressed(activity: FragmentActivity?) {
        // Unlike the other methods, this one accepts a null activity and passes it straight on.
        appNavigator.onNavigateToHome(activity)
    }

    /**
     * Replace removes whatever fragments sit in main_container. addDefaultAnimation runs before
     * replace so that it can affect that operation, and the commit is handed to
     * safeFragmentTransaction.
     */
    private fun show(activity: FragmentActivity, fragment: Fragment, tag: String?) {
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.addDefaultAnimation()
        transaction.replace(R.id.main_container, fragment, tag)
        activity.supportFragmentManager.safeFragmentTransaction(transaction)
    }

    private companion object {
        /**
         * TAG only labels log lines, while the other three are fragment tags given to replace.
         */
        const val TAG = "JoinNavigator"
        const val MEETING_TAG = "MeetingContainerFragment"
        const val WAITING_ROOM_TAG = "WaitingRoomFragment"
        const val EVENT_TAG = "EventContainerFragment"
    }
}

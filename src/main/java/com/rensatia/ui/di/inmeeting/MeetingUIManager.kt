package com.rensatia.ui.di.inmeeting

import com.rensatia.ui.util.sequin.GalleryLayoutUtil
import com.rensatia.ui.util.sequin.ParticipantUtil
import com.rensatia.ui.util.sequin.PeopleLayoutUtil
import org.koin.core.Koin
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import timber.log.Timber

/** Id of the UI scope that lives while the app is in a meeting. */
const val IN_MEETING_UI_SCOPE_ID = "InMeetingUIScope"

/** Qualifier of the in-meeting UI scope's definitions. */
val IN_MEETING_UI_SCOPE = named(IN_MEETING_UI_SCOPE_ID)

/** The sequin layout utilities, which only exist while in a meeting. */
val meetingUIModule = module {
    scope(IN_MEETING_UI_SCOPE) {
        scoped { GalleryLayoutUtil(get()) }
        scoped { ParticipantUtil(get()) }
        scoped { PeopleLayoutUtil(get()) }
    }
}

/**
 * Opens the UI client's in-meeting scope when the app's meeting scope is created and closes it
 * when the meeting ends.
 */
class MeetingUIManager(private val koin: Koin) {

    /** Null outside a meeting. */
    var inMeetingScope: Scope? = null
        private set

    /** Loads the in-meeting UI module, opens its scope and then runs [onLoaded]. */
    fun loadMeetingUIModule(onLoaded: () -> Unit) {
        Timber.tag(TAG).i("Creating in meeting UI scope")
        koin.loadModules(listOf(meetingUIModule))
        inMeetingScope = koin.getOrCreateScope(IN_MEETING_UI_SCOPE_ID, IN_MEETING_UI_SCOPE)
        onLoaded()
    }

    fun unloadMeetingUIModule() {
        Timber.tag(TAG).i("Closing in meeting UI scope")
        inMeetingScope?.close()
        inMeetingScope = null
        koin.unloadModules(listOf(meetingUIModule))
    }

    private companion object {
        const val TAG = "MeetingUIManager"
    }
}

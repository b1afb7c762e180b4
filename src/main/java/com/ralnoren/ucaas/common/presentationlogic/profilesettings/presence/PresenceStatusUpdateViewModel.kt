package com.ralnoren.ucaas.common.presentationlogic.profilesettings.presence

import androidx.lifecycle.ViewModel

/** View model registered for the presence status page; the screens keep their state in their own view models. */
class PresenceStatusUpdateViewModel : ViewModel()

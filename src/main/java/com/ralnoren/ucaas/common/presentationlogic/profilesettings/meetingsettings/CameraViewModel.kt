package com.ralnoren.ucaas.common.presentationlogic.profilesettings.meetingsettings

import androidx.lifecycle.ViewModel

/** View model registered for the camera selection page; the screens keep their state in their own view models. */
class CameraViewModel : ViewModel()

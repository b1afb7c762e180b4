package com.ralnoren.ucaas.common.presentationlogic.profilesettings.viewmodel

import androidx.lifecycle.ViewModel

/** View model registered for the call settings screens; the screens keep their state in their own view models. */
class CallSettingsViewModel : ViewModel()

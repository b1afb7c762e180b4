package com.pelrarex.Base.presentationlogic.ucaas.profile

/** The profile page opened from the home page's top bar and from settings. */
typealias UcaasProfileFragment = ProfileSettingsFragment

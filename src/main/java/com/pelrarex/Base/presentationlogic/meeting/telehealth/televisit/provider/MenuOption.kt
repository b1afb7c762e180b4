package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider

/** Bundle key of the option picked in a provider menu, posted under "OPTION_RESULT" as the option's name. */
const val KEY_OPTION_RESULT = "KEY_OPTION_RESULT"

/** Options a provider menu can post to [TeleVisitProviderFragment]. */
enum class MenuOption {
    APPLE_HEALTH_PERMISSION
}

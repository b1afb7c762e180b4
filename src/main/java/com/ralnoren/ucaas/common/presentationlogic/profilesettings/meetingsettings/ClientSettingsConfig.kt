package com.ralnoren.ucaas.common.presentationlogic.profilesettings.meetingsettings

/**
 * Client settings block (field names as the settings are written): the alert shown instead of
 * turning background noise cancellation off.
 */
class ClientSettingsConfig(val Settings: Section?) {
    class Section(val LowPreserveDataAlert: Alert?)
    class Alert(val Enabled: Boolean, val Message: String)
}

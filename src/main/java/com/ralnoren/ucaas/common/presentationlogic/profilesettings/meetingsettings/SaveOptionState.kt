/*
 * The three states a save option can be in: shown, hidden or disabled.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.meetingsettings

sealed class SaveOptionState {
  object Show : SaveOptionState()

  object Hide : SaveOptionState()

  object Disabled : SaveOptionState()
}

/*
 * Five singleton camera display states; the sealed hierarchy lets when expressions cover every
 * case.
 */
package com.pelrarex.Base.presentationlogic.preview

sealed class CameraUIState {

    object ON : CameraUIState()
    object OFF : CameraUIState()
    object HardWareMuted : CameraUIState()
    object HardRemoteMuted : CameraUIState()
    object Disabled : CameraUIState()

}

/*
 * Wraps one AskForHelpState as a Parcelable so it can be passed in a Bundle.
 */
package com.rensatia.notification.model

import android.os.Parcelable
import com.rensatia.inmeeting.breakoutsession.AskForHelpState
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AskForHelp(val askForHelp: AskForHelpState) : Parcelable

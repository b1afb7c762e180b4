/*
 * Tags what a download covers: the chief complaint, which carries no data, or a patient image with
 * its DesResource. Covariance lets either fit DownloadContentType<DesResource>.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr.download

import androidx.compose.runtime.internal.StabilityInferred

import com.rensatia.inmeeting.telehealth.des.model.DesResource

@StabilityInferred(parameters = 0)
sealed class DownloadContentType<out T> {

    @StabilityInferred(parameters = 0)
    object ChiefComplaintDownload : DownloadContentType<Nothing>()

    @StabilityInferred(parameters = 0)
    data class PatientImageDownload(val resource: DesResource) : DownloadContentType<DesResource>()

}

package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr.writeback

import com.rensatia.inmeeting.telehealth.des.model.DesResource
import com.rensatia.inmeeting.telehealth.ehr.model.EhrMediaRequest

/** Number of patient images the DES asset manager holds for an owner (patient guid). */
class PatientImageSizeProvider(private val viewModel: WriteBackViewModel) : (String) -> Int {
    override fun invoke(ownerId: String): Int =
        viewModel.ralnoRenClient.desAssetManager?.listOfPatientsWithImages?.value?.values
            ?.count { it.ownerId == ownerId } ?: 0
}

/** Url of an owner's chief complaint resource; null when the patient has sent none. */
class PatientChiefComplaintProvider(private val viewModel: WriteBackViewModel) : (String) -> String? {
    override fun invoke(ownerId: String): String? =
        viewModel.ralnoRenClient.desAssetManager?.listOfPatientsWithChiefComplaint?.value?.get(ownerId)?.resourceUrl
}

/** DES resources as EHR media requests (file name and url); a null list gives an empty one. */
class DesResourceListConverter(items: List<DesResource>?) :
    List<EhrMediaRequest> by items.orEmpty().map({ EhrMediaRequest(it.metaData?.name, it.resourceUrl) })

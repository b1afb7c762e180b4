package com.rensatia.inmeeting.telehealth.des.model

/** Chief complaint carried by a DES chief complaint resource: its (HTML) text and when it was added. */
data class ChiefComplaint(
    val content: ChiefComplaintContent = ChiefComplaintContent(),
    val addedDate: String? = null
)

data class ChiefComplaintContent(val text: String = "")

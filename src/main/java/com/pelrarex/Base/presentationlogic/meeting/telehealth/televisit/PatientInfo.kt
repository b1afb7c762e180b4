/*
 * Pairs a patient's name with an owner id; toString returns only the name.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit

data class PatientInfo(
    val patientName: String,
    val ownerId: String,
) {
    override fun toString(): String {
        return patientName
    }
}

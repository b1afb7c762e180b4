/*
 * Closed set of four singleton states that TeleHealthManager moves between for the patient
 * screens.
 */
package com.rensatia.inmeeting.telehealth

sealed class TelehealthPatientState {
    object PatientJoins : TelehealthPatientState()
    object DoctorJoins : TelehealthPatientState()
    object PatientWaiting: TelehealthPatientState()
    object Idle : TelehealthPatientState()
}

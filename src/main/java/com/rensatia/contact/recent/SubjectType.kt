/*
 * Sealed set of subject kinds; each singleton's name string is the value RecentSearchHint stores.
 */
package com.rensatia.contact.recent

sealed class SubjectType(val name: String) {
	object Message : SubjectType("Message")
	object File : SubjectType("File")
	object Contact : SubjectType("Contact")
	object Meeting : SubjectType("Meeting")
	object Channel : SubjectType("Channel")
	object None : SubjectType("None")
}

/*
 * Nested singleton objects name the tab choices, and each carries the string read through name.
 */
package com.rensatia.contact.recent

sealed class SelectedTab(val name: String) {
	object All : SubjectType("All")
	object Message : SubjectType("Message")
	object File : SubjectType("File")
	object Contact : SubjectType("Contact")
	object Meeting : SubjectType("Meeting")
	object Channel : SubjectType("Channel")
}

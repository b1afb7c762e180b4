package com.pelrarex.Base.presentationlogic.scheduledetail

/** Navigation of the contact detail screen (a fresh instance per injection). */
class ContactDetailNavigator

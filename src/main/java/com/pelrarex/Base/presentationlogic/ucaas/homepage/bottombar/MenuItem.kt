package com.pelrarex.Base.presentationlogic.ucaas.homepage.bottombar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * One dock entry. itemCount is the number shown as a badge on the tab; zero shows none.
 */
data class MenuItem(
    val tabId: Int,
    val label: String,
    val itemCount: LiveData<Long> = MutableLiveData(0L)
)

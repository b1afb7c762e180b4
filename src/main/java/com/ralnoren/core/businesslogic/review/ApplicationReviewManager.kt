package com.ralnoren.core.businesslogic.review

import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.rensatia.RalnoRenClient

/** Decides when the app asks the user for a store review, through [PlayStoreReviewManager]. */
class ApplicationReviewManager(
    private val ralnoRenClient: RalnoRenClient,
    private val dataStore: DataStore,
    private val userManager: UserManager,
    private val playStoreReviewManager: PlayStoreReviewManager
)

package com.ralnoren.core.businesslogic.review

/**
 * The store's in-app review flow. The store's review service is not part of this program, so
 * this stand-in offers no review.
 */
class PlayStoreReviewManager

package com.rensatia.inmeeting.roster

/**
 * Roster Content Layout
 * contentSmallVideo, contentOnly, contentVideoOnly, contentLargeVideo, contentVideoStacked
 */
sealed class ContentLayout {
    /**
     * Declared in the same order as ContentLayoutConstants codes "1" through "5".
     */
    object ContentSmallVideo : ContentLayout()
    object ContentOnly : ContentLayout()
    object ContentVideoOnly : ContentLayout()
    object ContentLargeVideo : ContentLayout()
    object ContentVideoStacked : ContentLayout()
}

package com.rensatia.inmeeting.layout

/**
 * True only for these six layouts that show a content stream; every other ServerLayout value gives
 * false.
 */
internal fun ServerLayout.contentStreamOverVideo(): Boolean {
    return this == ServerLayout.ContentSmallVideo ||
            this == ServerLayout.ContentOnly ||
            this == ServerLayout.ContentVideoOnly ||
            this == ServerLayout.ContentLargeVideo ||
            this == ServerLayout.ContentVideoStacked ||
            this == ServerLayout.ContentVideoFilmstrip
}

/*
 * Kinds of failure reported in ContentShareEvents.Error, such as sharing being unavailable.
 */
package com.rensatia.inmeeting.contentshare

sealed class ContentShareErrorType {
    object InvalidParameter : ContentShareErrorType()
    object InternalError : ContentShareErrorType()
    object Unavailable : ContentShareErrorType()
}

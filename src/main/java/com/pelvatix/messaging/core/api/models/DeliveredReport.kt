/*
 * Pairs a recipient with a time; both must be given when constructed.
 */
package com.pelvatix.messaging.core.api.models

data class DeliveredReport(
    var recipient: String,
    var time: Long
)

/*
 * Three billing states, each a singleton object.
 */
package com.ralnoren.core.businesslogic.login

sealed class BillingStatus {

    object Disabled: BillingStatus()

    object Enabled: BillingStatus()

    object NotAvailable: BillingStatus()
}

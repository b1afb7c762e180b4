/*
 * Feature categories: messaging, SMS and hunt conversations.
 */
package com.pelvatix.messaging.sdk.api

enum class FeatureType {
    Messaging, Sms, HuntConversation
}

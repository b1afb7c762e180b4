package com.pelvatix.messaging.core.ams

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A linked device as read from AMS JSON responses.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
data class LinkedDevice(
    @param:JsonProperty("deviceid") val id: String,
    @param:JsonProperty("deviceName") val name: String,
    @param:JsonProperty("deviceType") val type: String?,
    @param:JsonProperty("deviceMake") val make: String?,
    @param:JsonProperty("deviceModel") val model: String?,
    @param:JsonProperty("osVersion") val osVersion: String?,
    @param:JsonProperty("failedAttempts") val failedAttempts: Long?,
    @param:JsonProperty("appName") val appName: String?,
    @param:JsonProperty("password") val password: String?,
    @param:JsonProperty("pushId") val pushId: String?,
    @param:JsonProperty("android") val isAndroid: Boolean?,
    @param:JsonProperty("iphone") val isIphone: Boolean?,
    @param:JsonProperty("prefix") val prefix: String?,
    @param:JsonProperty("renewAfterTime") val renewAfterTime: Long?,
    @param:JsonProperty("expiredTime") val expiredTime: Long?,
    @param:JsonProperty("createdTime") val createdTime: Long?
)

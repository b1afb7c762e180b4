/*
 * String constants for authentication type values, exposed to Java as SecurityProfileResponseKt.
 */
@file:JvmName("SecurityProfileResponseKt")

package com.ralnoren.core.businesslogic.login.model

const val AUTH_SAML = "SAML"
const val AUTH_TYPE_PWD = "PASSWORD"

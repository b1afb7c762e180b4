/*
 * Groups calling settings: log and voicemail folders, the SIP hostname with separate TCP, UDP and
 * TLS ports, two base URLs, test-account credentials and an integer transport choice.
 */
package com.ralnoren.ucaas.calling_core.model

data class CallingConfiguration(
    val logFolder: String,
    val vmFolder: String,
    val sip_server_hostname: String,
    val sip_tcp_port: Int,
    val sip_udp_port: Int,
    val sip_tls_port: Int,
    val kazoo_base_url: String,
    val config_test_account: String,
    val config_test_userName: String,
    val config_test_password: String,
    val bjn_tokenUrl: String,
    val siptransport: Int,
)

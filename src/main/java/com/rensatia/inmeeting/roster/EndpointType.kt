package com.rensatia.inmeeting.roster

/**
 * Closed set of endpoint kinds, each a singleton carrying a fixed string in name, so a when over
 * EndpointType needs no else branch.
 */
sealed class EndpointType(val name: String) {
    /**
     * The name here is "Chat", while EndpointTypeConstants.CHAT holds "SkinnyChat", so these two
     * strings do not match.
     */
    object Chat : EndpointType("Chat")
    object Skype : EndpointType("Skype")
    object Wrangler : EndpointType("Wrangler")
    object Google : EndpointType("Google")
    object Lync : EndpointType("Lync")
    object H323 : EndpointType("H323")
    object Phone : EndpointType("Phone")
    object PartnerParticipant : EndpointType("PartnerParticipant")
    object Skinny : EndpointType("Skinny")
    object SIP : EndpointType("SIP")
    object Jabber : EndpointType("Jabber")
    object Telepresence : EndpointType("Telepresence")
    object Acid : EndpointType("Acid")
    object Base : EndpointType("Base")
    object WebRTC : EndpointType("WebRTC")
    object Carmel : EndpointType("Carmel")
    object Blue : EndpointType("Blue")
    object Huddle : EndpointType("Huddle")
    object DolbyHuddle : EndpointType("DolbyHuddle")
    object DCPAudioOnly : EndpointType("DCPAudioOnly")
    object DolbyVoiceRoom : EndpointType("DolbyVoiceRoom")
    /**
     * Unknown has no counterpart in EndpointTypeConstants.
     */
    object Unknown : EndpointType("Unknown")
}

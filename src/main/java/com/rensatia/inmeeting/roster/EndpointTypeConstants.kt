package com.rensatia.inmeeting.roster

/**
 * Raw endpoint strings, one for each EndpointType object except Unknown; all but CHAT equal that
 * object's name.
 */
object EndpointTypeConstants {
    /**
     * Differs from EndpointType.Chat.name ("Chat"), so code that matches strings to objects must
     * treat this entry separately.
     */
    const val CHAT = "SkinnyChat"
    const val SKYPE = "Skype"
    const val GOOGLE = "Google"
    const val LYNC = "Lync"
    const val H323 = "H323"
    const val SKINNY = "Skinny"
    const val PARTNER_PARTICIPANT = "PartnerParticipant"
    const val PHONE = "Phone"
    const val WRANGLER = "Wrangler"
    const val SIP = "SIP"
    const val JABBER = "Jabber"
    const val TELEPRESENCE = "Telepresence"
    const val ACID = "Acid"
    const val BASE = "Base"
    const val WEBRTC = "WebRTC"
    const val CARMEL = "Carmel"
    const val BLUE = "Blue"
    const val HUDDLE = "Huddle"
    const val DOLBY_HUDDLE = "DolbyHuddle"
    const val DCP_AUDIO_ONLY = "DCPAudioOnly"
    const val DOLBY_VOICE_ROOM = "DolbyVoiceRoom"
}

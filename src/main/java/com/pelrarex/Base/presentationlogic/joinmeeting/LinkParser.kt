package com.pelrarex.Base.presentationlogic.joinmeeting

import android.net.Uri
import com.rensatia.utils.extensions.isEventId

/**
 * Reads what the join screens need from a join link: "https://host/<id>[/<passcode>][/option]?name=..",
 * or the same with the id as the host ("scheme://<id>/<passcode>").
 */
class LinkParser {

    /** The join id: the first path segment, or the host when the link has the id in its place. */
    fun parseJoinId(uri: Uri?): String? {
        uri ?: return null
        val host = uri.host
        if (host != null && host.isIdLike()) return host
        return uri.pathSegments.firstOrNull { it.isIdLike() }
    }

    /** True when the link's join id is an event id rather than a meeting id. */
    fun isEventId(uri: Uri?): Boolean = parseJoinId(uri)?.isEventId() == true

    /** The display name the link carries in its "name" query parameter; null when it has none. */
    fun parseUsername(uri: Uri?): String? = uri?.queryParameter(NAME)

    /** True for an interpreter's link (role=interpreter). */
    fun isInterpreterUrl(uri: Uri?): Boolean = uri?.queryParameter(ROLE) == ROLE_INTERPRETER

    /** True for a link that only opens the app ("/launchapp"). */
    fun isLaunchApp(uri: Uri?): Boolean = uri?.path?.trimEnd('/') == LAUNCH_APP_PATH

    private fun Uri.queryParameter(key: String): String? =
        if (isHierarchical) getQueryParameter(key) else null

    private fun String.isIdLike(): Boolean = matches(NUMERIC_ID) || isEventId()

    private companion object {
        const val NAME = "name"
        const val ROLE = "role"
        const val ROLE_INTERPRETER = "interpreter"
        const val LAUNCH_APP_PATH = "/launchapp"
        val NUMERIC_ID = Regex("^[0-9]+$")
    }
}

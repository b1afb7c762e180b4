/*
 * Runs a content-resolver query through MAMContentResolverManagement and turns an SQLiteException
 * into a logged error plus a null cursor.
 */
package com.pelvatix.messaging.common.util

import android.content.ContentResolver
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.net.Uri
import com.microsoft.intune.mam.client.content.MAMContentResolverManagement
import com.pelvatix.messaging.common.log.VZMLogger

/**
 * Content-resolver query that answers null instead of throwing when the provider's database fails.
 */
object SqliteWrapper {

    fun query(
        resolver: ContentResolver, uri: Uri, projection: Array<String>?,
        selection: String?, selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor? {
        // Only SQLiteException is caught, so any other exception reaches the caller.
        return try {
            MAMContentResolverManagement.query(resolver, uri, projection, selection, selectionArgs, sortOrder)
        } catch (e: SQLiteException) {
            // The message is built only when error logging is enabled; the caller gets null either
            // way and must check for it.
            if (VZMLogger.IS_ERROR_ENABLED) VZMLogger.error("query $uri failed", e)
            null
        }
    }
}

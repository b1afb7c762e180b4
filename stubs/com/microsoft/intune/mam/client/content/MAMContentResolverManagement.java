// Stand-in for the Intune MAM SDK's MAMContentResolverManagement: hands every call to the platform ContentResolver.
package com.microsoft.intune.mam.client.content;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Passes every call straight to the platform ContentResolver and returns its result or exception
 * unchanged; unlike the MAM SDK, which applies the app's protection policy to these calls, nothing
 * here is checked or blocked.
 */
public final class MAMContentResolverManagement {
    private MAMContentResolverManagement() {
    }

    public static Cursor query(ContentResolver resolver, Uri uri, String[] projection, String selection,
                               String[] selectionArgs, String sortOrder) {
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    public static Cursor query(ContentResolver resolver, Uri uri, String[] projection, Bundle queryArgs,
                               CancellationSignal cancellationSignal) {
        return resolver.query(uri, projection, queryArgs, cancellationSignal);
    }

    public static InputStream openInputStream(ContentResolver resolver, Uri uri) throws FileNotFoundException {
        return resolver.openInputStream(uri);
    }

    public static OutputStream openOutputStream(ContentResolver resolver, Uri uri) throws FileNotFoundException {
        return resolver.openOutputStream(uri);
    }

    public static OutputStream openOutputStream(ContentResolver resolver, Uri uri, String mode)
            throws FileNotFoundException {
        return resolver.openOutputStream(uri, mode);
    }

    public static ParcelFileDescriptor openFileDescriptor(ContentResolver resolver, Uri uri, String mode)
            throws FileNotFoundException {
        return resolver.openFileDescriptor(uri, mode);
    }

    public static String getType(ContentResolver resolver, Uri uri) {
        return resolver.getType(uri);
    }

    public static Uri insert(ContentResolver resolver, Uri uri, ContentValues values) {
        return resolver.insert(uri, values);
    }

    public static int update(ContentResolver resolver, Uri uri, ContentValues values, String where,
                             String[] selectionArgs) {
        return resolver.update(uri, values, where, selectionArgs);
    }

    public static ContentProviderResult[] applyBatch(ContentResolver resolver, String authority,
                                                     ArrayList<ContentProviderOperation> operations)
            throws RemoteException, OperationApplicationException {
        return resolver.applyBatch(authority, operations);
    }
}

/*
 * Intercepts calls to the three ContentResolver.query overloads and returns null instead of a
 * Cursor when the MobileProtect configuration blocks photo or contacts access for the calling
 * class. Each advice passes only the Uri to shouldBlock. shouldBlock finds the invoking class from
 * the current stack through CallStackInspector, checks the matching IndividualConfig and its
 * exception list, and logs SENSITIVE_API_REQUESTED and SENSITIVE_API_BLOCKED events against the
 * host application. It reads the static MobileProtect._hostApplication and _config, so every query
 * proceeds until the host application is set.
 */
package com.brisario.hooks;

import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.provider.MediaStore;

import com.brisario.mobileprotect.IndividualConfig;
import com.brisario.mobileprotect.MobileProtect;
import com.brisario.mobileprotect.MobileProtectConfig;
import com.brisario.mobileprotect.model.EventContext;
import com.brisario.mobileprotect.model.SdkEvent;

import java.util.HashMap;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import unnamed.MobileProtectLogging;

/**
 * AspectJ uses the single instance built in the static initializer, through aspectOf.
 */
@Aspect
public class ContentResolverHook {

    private boolean shouldBlock(Uri uri) {

        // Verify if MobileProtect is initialized
        if (MobileProtect._hostApplication == null) {
            // Before initialization _config is never read, so nothing is blocked.
            return false;
        }

        // prepare metadata for sdk events log
        HashMap<String, String> metadataMap = new HashMap<String, String>();

        // find the class that invoked the API
        final StackTraceElement[] currentCallStack = Thread.currentThread().getStackTrace();
        // getInvokingClassName skips frames whose class starts with a framework or
        // com.brisario.hooks prefix and takes the first class left. It gives "N/A" when no frame
        // is left.
        String invokingClassName = CallStackInspector.getInvokingClassName(currentCallStack, "");

        // context_marker is set before the branch, so both photo and contacts events carry the
        // caller.
        metadataMap.put("context_marker", invokingClassName);

        // default false
        boolean sensitiveAPIRequested = false;

        // Only an exact match of the external images content Uri counts as photo access. Other
        // MediaStore Uris fall through to the path check.
        if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
            // get the image config object from the map of the configuration object
            IndividualConfig photoAccessConfig = MobileProtect._config.getIndividualConfigMap().get(MobileProtectConfig.PHOTO_ACCESS);
            if (photoAccessConfig == null) {                                                                                            // if it is null the media provider is not configured;
                MobileProtectLogging.aspectOf();
                return false;                                                                                                           // not configured, the query is not blocked
            }

            // calls from classes in the exception list are not blocked
            boolean exceptionListMatched = false;
            // Matching is by substring, so entry "com.example" matches "com.example.sdk.Tracker"
            // and also "org.com.example.X".
            for (String exceptionClassName : photoAccessConfig.getExceptionList()) {
                if (invokingClassName.contains(exceptionClassName)) {
                    exceptionListMatched = true;
                    break;
                }
            }

            if (exceptionListMatched) {
                return false;
            }

            // Photo access logs the request even when blocking is disabled. isEnabled only decides
            // whether the blocked event and the true result follow.
            sensitiveAPIRequested = photoAccessConfig.isEnabled();
            metadataMap.put("sensitive_api_name", "PHOTO_ACCESS");
            // log this, because photo access is used
            SdkEvent.logNewEvent("SENSITIVE_API_REQUESTED", new EventContext(metadataMap), MobileProtect._hostApplication);

        } else if (uri.getPath().contains("contacts") || uri.getPath().contains("phones")) {
            // only the contacts provider is checked
            if (!uri.getAuthority().equals("com.android.contacts")) {
                // A path containing "contacts" or "phones" under any other authority passes
                // unlogged.
                return false;
            }

            // get the contacts config object from the map of the configuration object
            IndividualConfig contactsConfig = MobileProtect._config.getIndividualConfigMap().get(MobileProtectConfig.CONTACTS);

            // Unlike photo access, contacts logs nothing when the config is missing or disabled.
            if (contactsConfig == null || !contactsConfig.isEnabled()) {
                MobileProtectLogging.aspectOf();
                return false;
            }

            // calls from classes in the exception list are not blocked
            boolean exceptionListMatched = false;
            for (String exceptionClassName : contactsConfig.getExceptionList()) {
                if (invokingClassName.contains(exceptionClassName)) {
                    exceptionListMatched = true;
                    break;
                }
            }

            if (exceptionListMatched) {
                return false;
            }

            metadataMap.put("sensitive_api_name", "CONTACTS");
            SdkEvent.logNewEvent("SENSITIVE_API_REQUESTED", new EventContext(metadataMap), MobileProtect._hostApplication);
            // Control reaches here only when isEnabled was true at the check above.
            sensitiveAPIRequested = contactsConfig.isEnabled();
        }

        // The name check limits the blocked event to the two branches that set sensitive_api_name.
        // A Uri matching neither branch leaves it unset and returns false.
        if (sensitiveAPIRequested && metadataMap.get("sensitive_api_name") != null) {
            // log metadata
            SdkEvent.logNewEvent("SENSITIVE_API_BLOCKED", new EventContext(metadataMap), MobileProtect._hostApplication);
            return true;
        }
        return false;
    }

    /**
     * Keeps the Throwable from the constructor so aspectOf can attach it to
     * NoAspectBoundException.
     */
    private static Throwable initError;
    private static ContentResolverHook singletonInstance;

    static {
        try {
            singletonInstance = new ContentResolverHook();
        } catch (Throwable initError) {
            ContentResolverHook.initError = initError;
        }
    }

    /**
     * When blocked, callers get null as the Cursor. projection is matched by * and not bound, but
     * proceed still receives every original argument.
     */
    @Around("call(android.database.Cursor android.content.ContentResolver.query(Uri, String[], Bundle, CancellationSignal)) && args(uri, *, queryArgs, cancellationSignal)")
    public Object aroundQuery(ProceedingJoinPoint joinPoint, Uri uri, Bundle queryArgs, CancellationSignal cancellationSignal) throws Throwable {
        if (shouldBlock(uri)) {
            return null;
        }
        return joinPoint.proceed(joinPoint.getArgs());
    }

    /**
     * Same decision for the five-argument overload. Only the Uri affects the outcome.
     */
    @Around("call(android.database.Cursor android.content.ContentResolver.query(Uri, String[], String, String[], String)) && args(uri, projection, selection, selectionArgs, sortOrder)")
    public Object aroundQuery(ProceedingJoinPoint joinPoint, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) throws Throwable {
        if (shouldBlock(uri)) {
            return null;
        }
        return joinPoint.proceed(joinPoint.getArgs());
    }

    @Around("call(android.database.Cursor android.content.ContentResolver.query(Uri, String[], String, String[], String, CancellationSignal)) && args(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal)")
    public Object aroundQuery(ProceedingJoinPoint joinPoint, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) throws Throwable {
        if (shouldBlock(uri)) {
            return null;
        }
        return joinPoint.proceed(joinPoint.getArgs());
    }

    /**
     * Returns false only when the constructor threw during class initialization.
     */
    public static boolean hasAspect() {
        return singletonInstance != null;
    }

    public static ContentResolverHook aspectOf() {
        if (singletonInstance == null) {
            throw new NoAspectBoundException("com.brisario.hooks.ContentResolverHook", initError);
        }
        return singletonInstance;
    }
}

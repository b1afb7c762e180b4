/*
 * Intercepts availability checks and client creation for Health Connect and a health data library.
 * When the HEALTH_ACCESS config is enabled and the caller is not excepted, isAvailable returns
 * false and getClient throws IllegalStateException, so the app sees no provider. All four advice
 * methods share shouldBlock, which reads the static MobileProtect._hostApplication and _config,
 * finds the invoking class from the current stack, and logs request and blocked events. Until the
 * host application is set, or while the config is absent, every call proceeds unchanged.
 */
package com.brisario.hooks;

import android.content.Context;
import android.util.Log;

import com.brisario.mobileprotect.IndividualConfig;
import com.brisario.mobileprotect.MobileProtect;
import com.brisario.mobileprotect.MobileProtectConfig;
import com.brisario.mobileprotect.model.EventContext;
import com.brisario.mobileprotect.model.SdkEvent;

import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * Aspects intercepted for the health api
 * Once an aspect is intercepted, it is verified if the access is requested from an authorized context
 * before logging to Mobile Protect
 */
@Aspect
public class HealthDataHook  {

    /**
     * Holds the constructor's Throwable for aspectOf to report.
     */
    private static Throwable initError;
    private static HealthDataHook singletonInstance;

    static {
        try {
            singletonInstance = new HealthDataHook();
        } catch (Throwable initError) {
            HealthDataHook.initError = initError;
        }
    }

    public static boolean hasAspect() {
        return singletonInstance != null;
    }

    public static HealthDataHook aspectOf() {
        if (singletonInstance == null) {
            throw new NoAspectBoundException("com.brisario.hooks.HealthDataHook", initError);
        }
        return singletonInstance;
    }

    /**
     * Takes no arguments: the decision depends only on configuration and the call stack, not on
     * which health API was called.
     */
    private boolean shouldBlock() {
        // Verify if MobileProtect is initialized
        if (MobileProtect._hostApplication == null) {
            return false;
        }

        IndividualConfig healthAccessConfig = MobileProtect._config.getIndividualConfigMap().get(MobileProtectConfig.HEALTH_ACCESS);
        if (healthAccessConfig == null) {
            // A missing config logs at debug level and lets the call proceed without any event.
            Log.d("MP_ANDROID", "health access not enabled");
            return false;
        }

        // find the class that invoked the API
        final StackTraceElement[] currentCallStack = Thread.currentThread().getStackTrace();
        String invokingClassName = CallStackInspector.getInvokingClassName(currentCallStack, "");

        // calls from classes in the exception list are not blocked
        boolean exceptionListMatched = false;
        for (String exceptionClassName : healthAccessConfig.getExceptionList()) {
            // Entries match by prefix here, not by substring: "com.example" matches
            // "com.example.fit.Sync" but not "org.com.example.X".
            if (invokingClassName.startsWith(exceptionClassName)) {
                exceptionListMatched = true;
                break;
            }
        }

        if (exceptionListMatched) {
            return false;
        }

        // Every non-excepted call logs the request, whether or not blocking is enabled. The
        // blocked event is logged only when it is.
        boolean enableBlocking = healthAccessConfig.isEnabled();

        // prepare metadata for sdk events log
        HashMap<String, String> metadataMap = new HashMap<String, String>();
        metadataMap.put("context_marker", invokingClassName);
        metadataMap.put("sensitive_api_name", "HEALTH");

        // log this, because that a health access is performed
        SdkEvent.logNewEvent("SENSITIVE_API_REQUESTED", new EventContext(metadataMap), MobileProtect._hostApplication);

        if (enableBlocking) {
            SdkEvent.logNewEvent("SENSITIVE_API_BLOCKED", new EventContext(metadataMap), MobileProtect._hostApplication);
        }

        return enableBlocking;
    }

    /**
     * The boxed false is returned as Object, and AspectJ unboxes it to the boolean the caller
     * expects.
     */
    @Around(
            "call(static boolean androidx.health.connect.client.HealthConnectClient.isAvailable(Context, List<String>)) && " +
            "args(context, providerPackageNames)"
    )
    public Object aroundHealthConnectIsAvailable(ProceedingJoinPoint joinPoint, Context context, List<String> providerPackageNames) throws Throwable {
        if (shouldBlock()) {
            return false;
        } else {
            return joinPoint.proceed(joinPoint.getArgs());
        }
    }

    /**
     * Blocking surfaces as an exception thrown from getClient, not as a null client, so callers
     * see it as an unavailable provider.
     */
    @Around(
            "call(static com.google.android.libraries.healthdata.HealthDataClient com.google.android.libraries.healthdata.HealthDataService.getClient(Context)) && " +
            "args(context)"
    )
    public Object aroundHealthDataServiceGetClient(ProceedingJoinPoint joinPoint, Context context) throws Throwable {
        if (shouldBlock()) {
            throw new IllegalStateException("Provider not available");
        } else {
            return joinPoint.proceed(joinPoint.getArgs());
        }
    }

    /**
     * Single-argument isAvailable overload, with the same outcome as the list variant.
     */
    @Around(
            "call(static boolean androidx.health.connect.client.HealthConnectClient.isAvailable(Context)) && " +
            "args(context)"
    )
    public Object aroundHealthConnectIsAvailable(ProceedingJoinPoint joinPoint, Context context) throws Throwable {
        if (shouldBlock()) {
            return false;
        } else {
            return joinPoint.proceed(joinPoint.getArgs());
        }
    }

    /**
     * Four-argument getClient overload. The client name, package and bind action do not affect the
     * decision.
     */
    @Around(
            "call(static com.google.android.libraries.healthdata.HealthDataClient com.google.android.libraries.healthdata.HealthDataService.getClient(Context, String, String, String)) && " +
            "args(context, clientName, servicePackageName, bindAction)"
    )
    public Object aroundHealthDataServiceGetClient(ProceedingJoinPoint joinPoint, Context context, String clientName, String servicePackageName, String bindAction) throws Throwable {
        if (shouldBlock()) {
            throw new IllegalStateException("Provider not available");
        } else {
            return joinPoint.proceed(joinPoint.getArgs());
        }
    }
}

package com.brisario.hooks;

import android.content.Context;

import com.brisario.mobileprotect.IndividualConfig;
import com.brisario.mobileprotect.MobileProtect;
import com.brisario.mobileprotect.MobileProtectConfig;
import com.brisario.mobileprotect.model.EventContext;
import com.brisario.mobileprotect.model.SdkEvent;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.HashMap;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import unnamed.MobileProtectLogging;

/**
 * Aspects intercepted for the sensitive api AD_ID
 * Once an aspect is intercepted, it is verified if the access is requested from an authorized context
 * before logging to Mobile Protect
 */
@Aspect
public class AdvertisingIdHook {

    /**
     * Holds whatever the static initializer caught, so aspectOf can report it as the cause.
     */
    private static Throwable initError;
    private static AdvertisingIdHook singletonInstance;

    static {
        // Catching Throwable keeps class loading from failing; a failed construction leaves
        // singletonInstance null and hasAspect false.
        try {
            singletonInstance = new AdvertisingIdHook();
        } catch (Throwable initError) {
            AdvertisingIdHook.initError = initError;
        }
    }

    public static boolean hasAspect() {
        return singletonInstance != null;
    }

    /**
     * Woven call sites obtain the aspect here; it throws rather than returning null when
     * construction failed.
     */
    public static AdvertisingIdHook aspectOf() {
        if (singletonInstance == null) {
            throw new NoAspectBoundException("com.brisario.hooks.AdvertisingIdHook", initError);
        }
        return singletonInstance;
    }

    /**
     * Matches call sites of the static lookup, so only woven calling code is affected; the bound
     * Context is not used by the advice.
     */
    @Around(
            "call(static AdvertisingIdClient.Info com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(Context)) && " +
            "args(context)"
    )
    public Object aroundAdvertisingId(ProceedingJoinPoint joinPoint, Context context) throws Throwable {
        // ensures the logging aspect is bound
        MobileProtectLogging.aspectOf();

        // Verify if MobileProtect is initialized
        if (MobileProtect._hostApplication == null) {
            // Before initialization there is no config or host application to log against, so the
            // real lookup runs unchanged.
            return joinPoint.proceed(joinPoint.getArgs());
        }


        // No DEVICE_IDENTIFIERS entry means the feature is not configured: nothing is logged and
        // the call proceeds.
        IndividualConfig deviceIdentifierConfig = MobileProtect._config.getIndividualConfigMap().get(MobileProtectConfig.DEVICE_IDENTIFIERS);
        if (deviceIdentifierConfig == null) {
            MobileProtectLogging.aspectOf();
            return joinPoint.proceed(joinPoint.getArgs());
        }

        // find the class that invoked the API
        final StackTraceElement[] currentCallStack = Thread.currentThread().getStackTrace();
        String invokingClassName = CallStackInspector.getInvokingClassName(currentCallStack, "");

        boolean exceptionListMatched = false;
        for (String exceptionClassName : deviceIdentifierConfig.getExceptionList()) {
            // An entry matches when the invoking class name contains it, so entry
            // "com.example.Foo" matches invoking class "com.example.Foo".
            if (invokingClassName.contains(exceptionClassName)) {
                exceptionListMatched = true;
                break;
            }
        }

        // calls from classes in the exception list pass through unchanged
        if (exceptionListMatched) {
            return joinPoint.proceed(joinPoint.getArgs());
        }

        // prepare metadata for sdk events log
        HashMap<String, String> metadataMap = new HashMap<String, String>();
        metadataMap.put("sensitive_api_name", "AD_ID");
        metadataMap.put("context_marker", invokingClassName);

        // Log the sdk event ad id request
        SdkEvent.logNewEvent("SENSITIVE_API_REQUESTED", new EventContext(metadataMap), MobileProtect._hostApplication);

        // if device identifier access is blocked, return a response with a fake advertising id
        if (deviceIdentifierConfig.isEnabled()) {
            // REQUESTED is logged for every call that reaches this point; BLOCKED is added only
            // when the config is enabled, so enabled means block here.
            SdkEvent.logNewEvent("SENSITIVE_API_BLOCKED", new EventContext(metadataMap), MobileProtect._hostApplication);
            // return a mock object with all zero advertising id if blocked
            return new AdvertisingIdClient.Info("0000000000000000", false);
        } else {
            return joinPoint.proceed(joinPoint.getArgs());
        }

    }
}

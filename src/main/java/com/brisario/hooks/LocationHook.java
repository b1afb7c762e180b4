/*
 * Intercepts the host app's calls to the getCurrentLocation, requestLocationUpdates and
 * getLastKnownLocation overloads of LocationManager and records them as SDK events. When the
 * device-location setting is enabled, it also swaps a precise provider for "network" before
 * letting the call run. Every advice method runs the same steps: it reads the static host
 * application and configuration from MobileProtect, looks up the DEVICE_LOCATION entry, finds the
 * calling class from the stack, skips callers on the exception list, logs events, and then
 * proceeds with the first argument rewritten. Configuration is looked up on every call, so a
 * changed entry affects the next intercepted call. Every path, including no host application, no
 * location entry or an exempt caller, ends in the same proceed call.
 */
package com.brisario.hooks;

import android.app.Application;
import android.app.PendingIntent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationRequest;
import android.os.CancellationSignal;
import android.os.Looper;

import com.brisario.mobileprotect.IndividualConfig;
import com.brisario.mobileprotect.MobileProtect;
import com.brisario.mobileprotect.MobileProtectConfig;
import com.brisario.mobileprotect.model.EventContext;
import com.brisario.mobileprotect.model.SdkEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import unnamed.MobileProtectLogging;

@Aspect
public class LocationHook {

    /**
     * Matches call sites of the four-argument getCurrentLocation. The args clause binds the call's
     * arguments to the parameters of the same name, so provider is the string the app passed.
     */
    @Around("call(void android.location.LocationManager.getCurrentLocation(String," +
            " CancellationSignal, Executor," +
            " Consumer<Location>)) && args(provider, cancellationSignal, executor, consumer)")
    public Object aroundGetCurrentLocation(ProceedingJoinPoint proceedingJoinPoint,
            String provider,
            CancellationSignal cancellationSignal,
            Executor executor,
            Consumer<Location> consumer
    ) throws Throwable {
        // The argument array is fetched up front because reassigning the bound provider parameter
        // does not by itself change the call. Only the array handed to proceed reaches the
        // framework.
        Object[] args = proceedingJoinPoint.getArgs();
        // With no host application set, every check is skipped and the call runs with its original
        // arguments and no events.
        Application hostApp = MobileProtect._hostApplication;
        if (hostApp != null) {
            // A missing DEVICE_LOCATION entry means location handling is off. A message goes to
            // the logging aspect and the call proceeds unmodified, with no events logged.
            IndividualConfig config = (IndividualConfig) MobileProtect._config.getIndividualConfigMap().get(MobileProtectConfig.DEVICE_LOCATION);
            if (config == null) {
                MobileProtectLogging logging = MobileProtectLogging.aspectOf();
                // The closure state carries this advice instance plus the tag and message. The
                // closure's run calls Log.d with the first two entries of the array it receives.
                Object[] closureState = {this, "MP_ANDROID", "location not enabled"};
                logging.ajc$around$MobileProtectLogging$5$8a6434b9("MP_ANDROID", "location not enabled",
                        new LocationHook$AjcClosure1(closureState));
            } else {
                // The caller name is derived by CallStackInspector from the current thread's stack
                // trace. It serves both the exception-list match below and the context_marker
                // attached to each event.
                String invokingClassName = CallStackInspector.getInvokingClassName(
                        Thread.currentThread().getStackTrace(), "");
                boolean allowed = false;
                // One map is shared by every event of this call, and each event wraps it in its
                // own EventContext.
                Map<String, String> context = new HashMap<>();
                context.put("context_marker", invokingClassName);
                // An entry matches when the caller name contains it as a substring. So
                // "a.b.MapScreen" exempts caller "a.b.MapScreen" but not "MapScreen" or "b.Map".
                // An empty list exempts nobody.
                for (String allowedClassName : config.getExceptionList()) {
                    if (invokingClassName.contains(allowedClassName)) {
                        allowed = true;
                        break;
                    }
                }
                // Exempt callers produce no events and keep their provider. Example: for a
                // non-exempt caller with provider "gps" and the config enabled,
                // LOCATION_REQUESTED, PRECISE_LOCATION_REQUESTED and PRECISE_LOCATION_DOWNGRADED
                // are logged in that order, and the call proceeds with "network". With the config
                // disabled, only the first two events are logged and "gps" is kept.
                if (!allowed) {
                    SdkEvent.logNewEvent("LOCATION_REQUESTED", new EventContext(context), hostApp);
                    // Only the exact lowercase names "passive", "gps" and "fused" count as
                    // precise. "network" or any other name logs just LOCATION_REQUESTED and passes
                    // through unchanged.
                    if (provider.equals("passive") || provider.equals("gps") || provider.equals("fused")) {
                        SdkEvent.logNewEvent("PRECISE_LOCATION_REQUESTED", new EventContext(context), hostApp);
                        if (config.isEnabled()) {
                            SdkEvent.logNewEvent("PRECISE_LOCATION_DOWNGRADED", new EventContext(context), hostApp);
                            // Only the local variable changes here; the new value reaches the
                            // framework through args[0] below.
                            provider = "network";
                        }
                    }
                }
            }
        }
        // Proceed with the (possibly downgraded) provider
        args[0] = provider;
        // The target method returns void, so proceed yields null here and that is what the advice
        // returns.
        return proceedingJoinPoint.proceed(args);
    }


    /**
     * Matches requestLocationUpdates with a provider name, minimum time, minimum distance and
     * listener. The time, distance and listener are bound but never read, and they pass through
     * unchanged in the argument array.
     */
    @Around("call(void android.location.LocationManager.requestLocationUpdates(String," +
            " long, float," +
            " LocationListener)) && args(provider, minTimeMs, minDistanceM, listener)")
    public Object aroundRequestLocationUpdates(ProceedingJoinPoint proceedingJoinPoint,
            String provider, long minTimeMs, float minDistanceM,
            LocationListener listener
    ) throws Throwable {
        Object[] args = proceedingJoinPoint.getArgs();
        Application hostApp = MobileProtect._hostApplication;
        // Configuration is read from MobileProtect's static fields on each call; this aspect keeps
        // no fields of its own.
        if (hostApp != null) {
            IndividualConfig config = (IndividualConfig) MobileProtect._config.getIndividualConfigMap().get(MobileProtectConfig.DEVICE_LOCATION);
            if (config == null) {
                MobileProtectLogging logging = MobileProtectLogging.aspectOf();
                Object[] closureState = {this, "MP_ANDROID", "location not enabled"};
                logging.ajc$around$MobileProtectLogging$5$8a6434b9("MP_ANDROID", "location not enabled",
                        new LocationHook$AjcClosure1(closureState));
            } else {
                String invokingClassName = CallStackInspector.getInvokingClassName(
                        Thread.currentThread().getStackTrace(), "");
                boolean allowed = false;
                Map<String, String> context = new HashMap<>();
                context.put("context_marker", invokingClassName);
                // The loop stops at the first entry found inside the caller name. List order
                // therefore changes only how many comparisons run, not the outcome.
                for (String allowedClassName : config.getExceptionList()) {
                    if (invokingClassName.contains(allowedClassName)) {
                        allowed = true;
                        break;
                    }
                }
                if (!allowed) {
                    SdkEvent.logNewEvent("LOCATION_REQUESTED", new EventContext(context), hostApp);
                    if (provider.equals("passive") || provider.equals("gps") || provider.equals("fused")) {
                        SdkEvent.logNewEvent("PRECISE_LOCATION_REQUESTED", new EventContext(context), hostApp);
                        // isEnabled decides only whether to downgrade; the two request events
                        // above are logged either way.
                        if (config.isEnabled()) {
                            SdkEvent.logNewEvent("PRECISE_LOCATION_DOWNGRADED", new EventContext(context), hostApp);
                            provider = "network";
                        }
                    }
                }
            }
        }
        // Proceed with the (possibly downgraded) provider
        args[0] = provider;
        // The listener is registered for whichever provider sits in args[0], so a downgraded call
        // registers it for "network" updates.
        return proceedingJoinPoint.proceed(args);
    }

    /**
     * Covers the getCurrentLocation form that also takes a LocationRequest. Only the provider
     * string is rewritten; the LocationRequest goes through exactly as the caller built it.
     */
    @Around("call(void android.location.LocationManager.getCurrentLocation(String," +
            " LocationRequest, CancellationSignal," +
            " Executor, Consumer<Location>)) && args(provider, locationRequest," +
            " cancellationSignal, executor, consumer)")
    public Object aroundGetCurrentLocation(ProceedingJoinPoint proceedingJoinPoint,
            String provider,
            LocationRequest locationRequest,
            CancellationSignal cancellationSignal,
            Executor executor, Consumer<Location> consumer
    ) throws Throwable {
        Object[] args = proceedingJoinPoint.getArgs();
        Application hostApp = MobileProtect._hostApplication;
        if (hostApp != null) {
            IndividualConfig config = (IndividualConfig) MobileProtect._config.getIndividualConfigMap().get(MobileProtectConfig.DEVICE_LOCATION);
            if (config == null) {
                MobileProtectLogging logging = MobileProtectLogging.aspectOf();
                Object[] closureState = {this, "MP_ANDROID", "location not enabled"};
                logging.ajc$around$MobileProtectLogging$5$8a6434b9("MP_ANDROID", "location not enabled",
                        new LocationHook$AjcClosure1(closureState));
            } else {
                String invokingClassName = CallStackInspector.getInvokingClassName(
                        Thread.currentThread().getStackTrace(), "");
                boolean allowed = false;
                Map<String, String> context = new HashMap<>();
                context.put("context_marker", invokingClassName);
                for (String allowedClassName : config.getExceptionList()) {
                    if (invokingClassName.contains(allowedClassName)) {
                        allowed = true;
                        break;
                    }
                }
                // A non-exempt caller always gets LOCATION_REQUESTED, even when the provider is
                // not precise and nothing is downgraded.
                if (!allowed) {
                    SdkEvent.logNewEvent("LOCATION_REQUESTED", new EventContext(context), hostApp);
                    if (provider.equals("passive") || provider.equals("gps") || provider.equals("fused")) {
                        SdkEvent.logNewEvent("PRECISE_LOCATION_REQUESTED", new EventContext(context), hostApp);
                        if (config.isEnabled()) {
                            SdkEvent.logNewEvent("PRECISE_LOCATION_DOWNGRADED", new EventContext(context), hostApp);
                            provider = "network";
                        }
                    }
                }
            }
        }
        // Proceed with the (possibly downgraded) provider
        args[0] = provider;
        // The executor and consumer in the array are the caller's own objects; only the first slot
        // can differ from the original call.
        return proceedingJoinPoint.proceed(args);
    }

    /**
     * Matches the Looper-based requestLocationUpdates. The looper is bound only so the pointcut
     * matches the five-argument signature, and it goes through untouched.
     */
    @Around("call(void android.location.LocationManager.requestLocationUpdates(String," +
            " long, float, LocationListener," +
            " Looper)) && args(provider, minTimeMs, minDistanceM, listener, looper)")
    public Object aroundRequestLocationUpdates(ProceedingJoinPoint proceedingJoinPoint,
            String provider, long minTimeMs,
            float minDistanceM,
            LocationListener listener, Looper looper
    ) throws Throwable {
        Object[] args = proceedingJoinPoint.getArgs();
        Application hostApp = MobileProtect._hostApplication;
        if (hostApp != null) {
            // The lookup result is cast to IndividualConfig. A null entry takes the logging branch
            // and skips all caller and provider checks.
            IndividualConfig config = (IndividualConfig) MobileProtect._config.getIndividualConfigMap().get(MobileProtectConfig.DEVICE_LOCATION);
            if (config == null) {
                MobileProtectLogging logging = MobileProtectLogging.aspectOf();
                Object[] closureState = {this, "MP_ANDROID", "location not enabled"};
                logging.ajc$around$MobileProtectLogging$5$8a6434b9("MP_ANDROID", "location not enabled",
                        new LocationHook$AjcClosure1(closureState));
            } else {
                String invokingClassName = CallStackInspector.getInvokingClassName(
                        Thread.currentThread().getStackTrace(), "");
                boolean allowed = false;
                Map<String, String> context = new HashMap<>();
                context.put("context_marker", invokingClassName);
                for (String allowedClassName : config.getExceptionList()) {
                    if (invokingClassName.contains(allowedClassName)) {
                        allowed = true;
                        break;
                    }
                }
                if (!allowed) {
                    SdkEvent.logNewEvent("LOCATION_REQUESTED", new EventContext(context), hostApp);
                    // Example: provider "fused" from an exempt caller keeps "fused" with no
                    // events. From a non-exempt caller with the setting enabled, it becomes
                    // "network" after three events.
                    if (provider.equals("passive") || provider.equals("gps") || provider.equals("fused")) {
                        SdkEvent.logNewEvent("PRECISE_LOCATION_REQUESTED", new EventContext(context), hostApp);
                        if (config.isEnabled()) {
                            SdkEvent.logNewEvent("PRECISE_LOCATION_DOWNGRADED", new EventContext(context), hostApp);
                            provider = "network";
                        }
                    }
                }
            }
        }
        // Proceed with the (possibly downgraded) provider
        args[0] = provider;
        return proceedingJoinPoint.proceed(args);
    }

    /**
     * Matches the Executor-based requestLocationUpdates, where the executor comes before the
     * listener. Provider is still the first argument, so args[0] is the right slot to rewrite here
     * too.
     */
    @Around("call(void android.location.LocationManager.requestLocationUpdates(String," +
            " long, float, Executor," +
            " LocationListener)) && args(provider, minTimeMs, minDistanceM, executor, listener)")
    public Object aroundRequestLocationUpdates(ProceedingJoinPoint proceedingJoinPoint,
            String provider, long minTimeMs,
            float minDistanceM,
            Executor executor, LocationListener listener
    ) throws Throwable {
        Object[] args = proceedingJoinPoint.getArgs();
        Application hostApp = MobileProtect._hostApplication;
        if (hostApp != null) {
            IndividualConfig config = (IndividualConfig) MobileProtect._config.getIndividualConfigMap().get(MobileProtectConfig.DEVICE_LOCATION);
            if (config == null) {
                MobileProtectLogging logging = MobileProtectLogging.aspectOf();
                Object[] closureState = {this, "MP_ANDROID", "location not enabled"};
                logging.ajc$around$MobileProtectLogging$5$8a6434b9("MP_ANDROID", "location not enabled",
                        new LocationHook$AjcClosure1(closureState));
            } else {
                String invokingClassName = CallStackInspector.getInvokingClassName(
                        Thread.currentThread().getStackTrace(), "");
                boolean allowed = false;
                Map<String, String> context = new HashMap<>();
                context.put("context_marker", invokingClassName);
                // The match is case-sensitive String.contains, so an entry differing only in
                // letter case from the caller name exempts nothing.
                for (String allowedClassName : config.getExceptionList()) {
                    if (invokingClassName.contains(allowedClassName)) {
                        allowed = true;
                        break;
                    }
                }
                if (!allowed) {
                    SdkEvent.logNewEvent("LOCATION_REQUESTED", new EventContext(context), hostApp);
                    if (provider.equals("passive") || provider.equals("gps") || provider.equals("fused")) {
                        SdkEvent.logNewEvent("PRECISE_LOCATION_REQUESTED", new EventContext(context), hostApp);
                        if (config.isEnabled()) {
                            SdkEvent.logNewEvent("PRECISE_LOCATION_DOWNGRADED", new EventContext(context), hostApp);
                            provider = "network";
                        }
                    }
                }
            }
        }
        // Proceed with the (possibly downgraded) provider
        args[0] = provider;
        return proceedingJoinPoint.proceed(args);
    }

    /**
     * Matches the PendingIntent form of requestLocationUpdates. The intent goes through unchanged;
     * only the provider it is registered for can change.
     */
    @Around("call(void android.location.LocationManager.requestLocationUpdates(String," +
            " long, float," +
            " PendingIntent)) && args(provider, minTimeMs, minDistanceM, pendingIntent)")
    public Object aroundRequestLocationUpdates(ProceedingJoinPoint proceedingJoinPoint,
            String provider, long minTimeMs,
            float minDistanceM,
            PendingIntent pendingIntent
    ) throws Throwable {
        Object[] args = proceedingJoinPoint.getArgs();
        Application hostApp = MobileProtect._hostApplication;
        if (hostApp != null) {
            IndividualConfig config = (IndividualConfig) MobileProtect._config.getIndividualConfigMap().get(MobileProtectConfig.DEVICE_LOCATION);
            if (config == null) {
                MobileProtectLogging logging = MobileProtectLogging.aspectOf();
                Object[] closureState = {this, "MP_ANDROID", "location not enabled"};
                logging.ajc$around$MobileProtectLogging$5$8a6434b9("MP_ANDROID", "location not enabled",
                        new LocationHook$AjcClosure1(closureState));
            } else {
                String invokingClassName = CallStackInspector.getInvokingClassName(
                        Thread.currentThread().getStackTrace(), "");
                boolean allowed = false;
                Map<String, String> context = new HashMap<>();
                context.put("context_marker", invokingClassName);
                for (String allowedClassName : config.getExceptionList()) {
                    if (invokingClassName.contains(allowedClassName)) {
                        allowed = true;
                        break;
                    }
                }
                if (!allowed) {
                    SdkEvent.logNewEvent("LOCATION_REQUESTED", new EventContext(context), hostApp);
                    // Provider names are compared with equals on the bound parameter, so the check
                    // sees the caller's original string even for callers that pass a constant.
                    if (provider.equals("passive") || provider.equals("gps") || provider.equals("fused")) {
                        SdkEvent.logNewEvent("PRECISE_LOCATION_REQUESTED", new EventContext(context), hostApp);
                        if (config.isEnabled()) {
                            SdkEvent.logNewEvent("PRECISE_LOCATION_DOWNGRADED", new EventContext(context), hostApp);
                            provider = "network";
                        }
                    }
                }
            }
        }
        // Proceed with the (possibly downgraded) provider
        args[0] = provider;
        return proceedingJoinPoint.proceed(args);
    }

    /**
     * Matches the requestLocationUpdates form that takes a LocationRequest, executor and listener.
     * The request's own settings are not inspected or altered, only the provider name ahead of it.
     */
    @Around("call(void android.location.LocationManager.requestLocationUpdates(String," +
            " LocationRequest, Executor," +
            " LocationListener)) && args(provider, locationRequest, executor, listener)")
    public Object aroundRequestLocationUpdates(ProceedingJoinPoint proceedingJoinPoint,
            String provider,
            LocationRequest locationRequest,
            Executor executor,
            LocationListener listener
    ) throws Throwable {
        Object[] args = proceedingJoinPoint.getArgs();
        Application hostApp = MobileProtect._hostApplication;
        if (hostApp != null) {
            IndividualConfig config = (IndividualConfig) MobileProtect._config.getIndividualConfigMap().get(MobileProtectConfig.DEVICE_LOCATION);
            if (config == null) {
                MobileProtectLogging logging = MobileProtectLogging.aspectOf();
                Object[] closureState = {this, "MP_ANDROID", "location not enabled"};
                logging.ajc$around$MobileProtectLogging$5$8a6434b9("MP_ANDROID", "location not enabled",
                        new LocationHook$AjcClosure1(closureState));
            } else {
                String invokingClassName = CallStackInspector.getInvokingClassName(
                        Thread.currentThread().getStackTrace(), "");
                boolean allowed = false;
                Map<String, String> context = new HashMap<>();
                context.put("context_marker", invokingClassName);
                for (String allowedClassName : config.getExceptionList()) {
                    if (invokingClassName.contains(allowedClassName)) {
                        allowed = true;
                        break;
                    }
                }
                if (!allowed) {
                    SdkEvent.logNewEvent("LOCATION_REQUESTED", new EventContext(context), hostApp);
                    if (provider.equals("passive") || provider.equals("gps") || provider.equals("fused")) {
                        SdkEvent.logNewEvent("PRECISE_LOCATION_REQUESTED", new EventContext(context), hostApp);
                        // With the setting disabled the events still record the precise request,
                        // but args[0] is rewritten with the same string the caller passed.
                        if (config.isEnabled()) {
                            SdkEvent.logNewEvent("PRECISE_LOCATION_DOWNGRADED", new EventContext(context), hostApp);
                            provider = "network";
                        }
                    }
                }
            }
        }
        // Proceed with the (possibly downgraded) provider
        args[0] = provider;
        return proceedingJoinPoint.proceed(args);
    }

    /**
     * Matches the requestLocationUpdates form that takes a LocationRequest and a PendingIntent. It
     * is handled the same way as the other overloads, with only the first argument subject to
     * change.
     */
    @Around("call(void android.location.LocationManager.requestLocationUpdates(String," +
            " LocationRequest," +
            " PendingIntent)) && args(provider, locationRequest, pendingIntent)")
    public Object aroundRequestLocationUpdates(ProceedingJoinPoint proceedingJoinPoint,
            String provider,
            LocationRequest locationRequest,
            PendingIntent pendingIntent
    ) throws Throwable {
        Object[] args = proceedingJoinPoint.getArgs();
        Application hostApp = MobileProtect._hostApplication;
        if (hostApp != null) {
            IndividualConfig config = (IndividualConfig) MobileProtect._config.getIndividualConfigMap().get(MobileProtectConfig.DEVICE_LOCATION);
            if (config == null) {
                MobileProtectLogging logging = MobileProtectLogging.aspectOf();
                Object[] closureState = {this, "MP_ANDROID", "location not enabled"};
                logging.ajc$around$MobileProtectLogging$5$8a6434b9("MP_ANDROID", "location not enabled",
                        new LocationHook$AjcClosure1(closureState));
            } else {
                String invokingClassName = CallStackInspector.getInvokingClassName(
                        Thread.currentThread().getStackTrace(), "");
                boolean allowed = false;
                Map<String, String> context = new HashMap<>();
                context.put("context_marker", invokingClassName);
                for (String allowedClassName : config.getExceptionList()) {
                    if (invokingClassName.contains(allowedClassName)) {
                        allowed = true;
                        break;
                    }
                }
                if (!allowed) {
                    SdkEvent.logNewEvent("LOCATION_REQUESTED", new EventContext(context), hostApp);
                    if (provider.equals("passive") || provider.equals("gps") || provider.equals("fused")) {
                        SdkEvent.logNewEvent("PRECISE_LOCATION_REQUESTED", new EventContext(context), hostApp);
                        if (config.isEnabled()) {
                            SdkEvent.logNewEvent("PRECISE_LOCATION_DOWNGRADED", new EventContext(context), hostApp);
                            provider = "network";
                        }
                    }
                }
            }
        }
        // Proceed with the (possibly downgraded) provider
        args[0] = provider;
        return proceedingJoinPoint.proceed(args);
    }


    /**
     * getLastKnownLocation returns a Location. Unlike the void targets, proceed's result here is
     * the cached fix for the possibly rewritten provider, and it is returned to the caller as is.
     */
    @Around("call(android.location.Location android.location.LocationManager.getLastKnownLocation(String)) && args(provider)")
    public Object aroundGetLastKnownLocation(ProceedingJoinPoint proceedingJoinPoint,
            String provider
    ) throws Throwable {
        Object[] args = proceedingJoinPoint.getArgs();
        Application hostApp = MobileProtect._hostApplication;
        if (hostApp != null) {
            IndividualConfig config = (IndividualConfig) MobileProtect._config.getIndividualConfigMap().get(MobileProtectConfig.DEVICE_LOCATION);
            if (config == null) {
                MobileProtectLogging logging = MobileProtectLogging.aspectOf();
                Object[] closureState = {this, "MP_ANDROID", "location not enabled"};
                logging.ajc$around$MobileProtectLogging$5$8a6434b9("MP_ANDROID", "location not enabled",
                        new LocationHook$AjcClosure1(closureState));
            } else {
                String invokingClassName = CallStackInspector.getInvokingClassName(
                        Thread.currentThread().getStackTrace(), "");
                boolean allowed = false;
                Map<String, String> context = new HashMap<>();
                context.put("context_marker", invokingClassName);
                for (String allowedClassName : config.getExceptionList()) {
                    if (invokingClassName.contains(allowedClassName)) {
                        allowed = true;
                        break;
                    }
                }
                if (!allowed) {
                    SdkEvent.logNewEvent("LOCATION_REQUESTED", new EventContext(context), hostApp);
                    if (provider.equals("passive") || provider.equals("gps") || provider.equals("fused")) {
                        SdkEvent.logNewEvent("PRECISE_LOCATION_REQUESTED", new EventContext(context), hostApp);
                        if (config.isEnabled()) {
                            SdkEvent.logNewEvent("PRECISE_LOCATION_DOWNGRADED", new EventContext(context), hostApp);
                            // A downgraded lookup asks for the network provider's last fix, which
                            // can be null when that provider has none, even if the precise one had
                            // a fix.
                            provider = "network";
                        }
                    }
                }
            }
        }
        // Proceed with the (possibly downgraded) provider
        args[0] = provider;
        // The returned object comes straight from the framework call and is not inspected or
        // altered here.
        return proceedingJoinPoint.proceed(args);
    }
}

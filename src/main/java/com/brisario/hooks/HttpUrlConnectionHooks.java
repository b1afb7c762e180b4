/*
 * Records request data for a URL connection whenever the app reads its response code or message.
 * Each advice hands the target connection to NetworkCaptureService and then proceeds with the
 * original call. Nothing is blocked or altered: the real code or message is returned.
 */
package com.brisario.hooks;

import com.brisario.mobileprotect.coverage.network.NetworkCaptureService;
import com.brisario.mobileprotect.coverage.network.NetworkCaptureServiceKt;

import java.net.HttpURLConnection;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class HttpUrlConnectionHooks {

    /**
     * Converts the connection with toRequestData and passes it to the shared
     * NetworkCaptureService.INSTANCE.
     */
    private void logHttpRequest(HttpURLConnection connection) {
        NetworkCaptureService.INSTANCE.logRequest(NetworkCaptureServiceKt.toRequestData(connection));
    }

    private static Throwable initError;
    private static HttpUrlConnectionHooks singletonInstance;

    static {
        try {
            singletonInstance = new HttpUrlConnectionHooks();
        } catch (Throwable initError) {
            HttpUrlConnectionHooks.initError = initError;
        }
    }

    public static boolean hasAspect() {
        return singletonInstance != null;
    }

    public static HttpUrlConnectionHooks aspectOf() {
        if (singletonInstance == null) {
            throw new NoAspectBoundException("com.brisario.hooks.HttpUrlConnectionHooks", initError);
        }
        return singletonInstance;
    }

    /**
     * getTarget is the connection the call was made on. Logging runs before proceed, so it happens
     * even if the call then throws. Repeated reads on one connection log once per read.
     */
    @Around("call(int java.net.HttpURLConnection.getResponseCode())")
    public Object aroundHttpURLConnectionResponseCode(ProceedingJoinPoint joinPoint) throws Throwable {
        logHttpRequest((HttpURLConnection)joinPoint.getTarget());
        return joinPoint.proceed();
    }

    @Around("call(String java.net.HttpURLConnection.getResponseMessage())")
    public Object aroundHttpURLConnectionResponseMessage(ProceedingJoinPoint joinPoint) throws Throwable {
        logHttpRequest((HttpURLConnection)joinPoint.getTarget());
        return joinPoint.proceed();
    }

    /**
     * The target is cast to HttpURLConnection so one logging path serves every advice.
     */
    @Around("call(int java.net.HttpsURLConnection.getResponseCode())")
    public Object aroundHttpsURLConnectionResponseCode(ProceedingJoinPoint joinPoint) throws Throwable {
        logHttpRequest((HttpURLConnection)joinPoint.getTarget());
        return joinPoint.proceed();
    }

    @Around("call(String java.net.HttpsURLConnection.getResponseMessage())")
    public Object aroundHttpsURLConnectionResponseMessage(ProceedingJoinPoint joinPoint) throws Throwable {
        logHttpRequest((HttpURLConnection)joinPoint.getTarget());
        return joinPoint.proceed();
    }

}

/*
 * Attaches MobileProtectOkhttpNetworkInterceptor to OkHttp clients the app creates by wrapping
 * both the Builder constructor and the no-argument OkHttpClient constructor. The Builder path adds
 * the interceptor to the builder it returns. The client path rebuilds the constructed client with
 * the interceptor added.
 */
package com.brisario.hooks;

import com.brisario.mobileprotect.coverage.network.MobileProtectOkhttpNetworkInterceptor;

import okhttp3.OkHttpClient;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class OkHttpHooks {
    /**
     * Intercept Builder() so that we can add MobileProtect's NetworkInterceptor
     */
    @Around("call(okhttp3.OkHttpClient.Builder.new())")
    public Object aroundOkhttpBuilderCtor(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            OkHttpClient.Builder builder = (OkHttpClient.Builder) joinPoint.proceed();
            builder.addNetworkInterceptor(new MobileProtectOkhttpNetworkInterceptor());
            return builder;
        } catch (Exception e) {
            // Fall back to the unmodified constructor call
        }
        // This line is reached only when the try block threw an Exception. The constructor then
        // runs again, and its plain builder is returned.
        return joinPoint.proceed();
    }

    @Around("call(okhttp3.OkHttpClient.new())")
    public Object aroundOkhttpBuilderCtor2(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            OkHttpClient client = (OkHttpClient) joinPoint.proceed();
            OkHttpClient.Builder builder = client.newBuilder();
            builder.addNetworkInterceptor(new MobileProtectOkhttpNetworkInterceptor());
            // The caller receives a new client built from the constructed one's settings plus the
            // interceptor, not the instance the constructor produced.
            return builder.build();
        } catch (Exception e) {
            // Fall back to the unmodified constructor call
        }
        return joinPoint.proceed();
    }
}

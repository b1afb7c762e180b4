/*
 * Records every request passed to Volley's RequestQueue.add as a RequestData entry in
 * NetworkCaptureService before the add runs, then returns add's own result.
 */
package com.brisario.hooks;

import com.android.volley.Request;
import com.brisario.mobileprotect.coverage.network.NetworkCaptureService;
import com.brisario.mobileprotect.coverage.network.NetworkCaptureServiceKt;
import com.brisario.mobileprotect.coverage.network.RequestData;

import java.util.Map;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class VolleyHooks {

    public static void logHttpRequest(Request request) {
        Map<Integer, String> volleyMethodMap = NetworkCaptureServiceKt.getVolleyMethodMap();
        String method = volleyMethodMap.get(request.getMethod());
        // Method codes missing from the Volley method map are recorded as "unknown".
        if (method == null) {
            method = "unknown";
        }
        // Query parameters are stripped from the URL before it is recorded, and the body field is
        // always recorded as empty.
        String host = NetworkCaptureServiceKt.urlWithoutQueryParameters(request.getUrl());
        String requestBody = "";
        RequestData request2 = new RequestData(host, method, requestBody);
        NetworkCaptureService.INSTANCE.logRequest(request2);
    }

    @Around("call(com.android.volley.Request+ com.android.volley.RequestQueue.add(com.android.volley.Request+)) && args(request)")
    public Object aroundVolleyRequestQueueAdd(ProceedingJoinPoint proceedingJoinPoint,
            Request<?> request
    ) throws Throwable {
        // Logging happens before proceed, so a request is recorded even if add then throws.
        logHttpRequest(request);
        return proceedingJoinPoint.proceed(proceedingJoinPoint.getArgs());
    }
}

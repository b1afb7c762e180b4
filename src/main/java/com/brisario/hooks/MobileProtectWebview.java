/*
 * Checks each WebView.loadUrl(String) call the app makes, reports whether that WebView's
 * file-access settings are loose, and turns those settings off before the page loads when the
 * WEBVIEWS setting is enabled. The host application and configuration come from MobileProtect's
 * static fields on every call. A missing host application, a missing WEBVIEWS entry or a caller
 * whose class name contains an exception-list entry each skips the checks. Every path proceeds
 * with the original URL.
 */
package com.brisario.hooks;

import android.app.Application;
import android.webkit.WebView;

import com.brisario.mobileprotect.IndividualConfig;
import com.brisario.mobileprotect.MobileProtect;
import com.brisario.mobileprotect.MobileProtectConfig;
import com.brisario.mobileprotect.model.EventContext;
import com.brisario.mobileprotect.model.SdkEvent;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import unnamed.MobileProtectLogging;

@Aspect
public class MobileProtectWebview {

    @Around("call(void android.webkit.WebView.loadUrl(String)) && args(url)")
    public void aroundLoadUrl(ProceedingJoinPoint proceedingJoinPoint, String url) throws Throwable {
        Application hostApp = MobileProtect._hostApplication;
        if (hostApp != null) {
            IndividualConfig config = (IndividualConfig) MobileProtect._config.getIndividualConfigMap().get(MobileProtectConfig.WEBVIEWS);
            // With no WEBVIEWS entry, the logging aspect instance is fetched but nothing is
            // logged, and the load runs unchanged.
            if (config == null) {
                MobileProtectLogging.aspectOf();
                proceedingJoinPoint.proceed(proceedingJoinPoint.getArgs());
            } else {
                boolean allowed = false;
                String invokingClassName = CallStackInspector.getInvokingClassName(
                        Thread.currentThread().getStackTrace(), "");
                for (String allowedClassName : config.getExceptionList()) {
                    if (invokingClassName.contains(allowedClassName)) {
                        allowed = true;
                        break;
                    }
                }
                if (allowed) {
                    proceedingJoinPoint.proceed(proceedingJoinPoint.getArgs());
                } else {
                    Map<String, String> context = new HashMap<>();
                    context.put("context_marker", invokingClassName);
                    // getTarget is the WebView whose loadUrl was called. Its three flags are read
                    // before any change, so the INSECURE or SECURE event reports the app's own
                    // settings. Example: with only file access on, INSECURE_WEBVIEW_INITIALIZED is
                    // logged.
                    WebView webViewInstance = (WebView) proceedingJoinPoint.getTarget();
                    boolean fileAccessIsAllowed = webViewInstance.getSettings().getAllowFileAccess();
                    boolean fileAccessFromFileURLsIsAllowed = webViewInstance.getSettings().getAllowFileAccessFromFileURLs();
                    boolean getAllowUniversalAccessFromFileURLsIsAllowed = webViewInstance.getSettings().getAllowUniversalAccessFromFileURLs();
                    if (fileAccessIsAllowed || fileAccessFromFileURLsIsAllowed || getAllowUniversalAccessFromFileURLsIsAllowed) {
                        SdkEvent.logNewEvent("INSECURE_WEBVIEW_INITIALIZED", new EventContext(context), hostApp);
                    } else {
                        SdkEvent.logNewEvent("SECURE_WEBVIEW_INITIALIZED", new EventContext(context), hostApp);
                    }

                    // When the setting is enabled, all three flags are forced off after the first
                    // event. An app that had them on then logs INSECURE_WEBVIEW_INITIALIZED
                    // followed by SECURE_WEBVIEW_INITIALIZED_BY_MP, and the settings stay off for
                    // later loads on this WebView.
                    if (config.isEnabled()) {
                        webViewInstance.getSettings().setAllowFileAccess(false);
                        webViewInstance.getSettings().setAllowFileAccessFromFileURLs(false);
                        webViewInstance.getSettings().setAllowUniversalAccessFromFileURLs(false);
                        SdkEvent.logNewEvent("SECURE_WEBVIEW_INITIALIZED_BY_MP", new EventContext(context), hostApp);
                    }
                    proceedingJoinPoint.proceed(proceedingJoinPoint.getArgs());
                }
            }
        } else {
            proceedingJoinPoint.proceed(proceedingJoinPoint.getArgs());
        }
    }
}

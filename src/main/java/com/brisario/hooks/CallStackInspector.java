package com.brisario.hooks;

import com.brisario.mobileprotect.MobileProtect;

import unnamed.MobileProtectLogging;

/**
 * Static helpers only; being abstract, it is never instantiated directly.
 */
public abstract class CallStackInspector {

    // Frames such as java.lang.Thread.getStackTrace() and Mobile Protect's internal classes
    // are not relevant for SDK function usages and are filtered out of the traces.
    public static final String _UNKNOWN_CLASS_NAME = "N/A";

    /**
     * Used by sanitizeCallStack and matched with startsWith on the frame's class name joined by "."
     * to its method name, so "MobileProtect" drops every class whose name begins with it.
     */
    public static final String[] sanitizeSkipPrefixes = {
            "java.lang.Thread.getStackTrace",
            "dalvik.system.VMStack.getThreadStackTrace",
            "com.brisario.android.dynamicscanner",
            "com.brisario.android.androidfindings",
            "com.brisario.android.xposed",
            "de.robv.android.xposed.",
            "com.swift.sandhook.",
            "SandHooker",
            "MobileProtect"
    };

    /**
     * Used by getInvokingClassName: a frame whose class starts with any entry counts as framework
     * or SDK code. Longer entries such as "com.android.volley.toolbox.BasicNetwork" are already
     * covered by shorter ones like "com.android.", and order does not change the result.
     */
    public static final String[] invokingClassSkipPrefixes = {
            "com.brisario.android.dynamicscanner.",
            "com.brisario.android.androidfindings",
            "com.brisario.android.xposed",
            "de.robv.android.xposed.",
            "com.swift.sandhook.",
            "SandHooker",

            "com.jaredrummler.android.",
            "android.",
            "android.content.",
            "android.net.",


            "com.android.",
            "com.android.volley.",
            "com.android.volley.toolbox.",
            "com.android.volley.toolbox.BasicNetwork",
            "com.android.internal.os.ZygoteInit",

            "java.lang.",
            "java.io.",
            "java.security.",
            "dalvik.system.",

            "javax.",
            "java.util.",
            "java.util.concurrent.",
            "java.util.concurrent.ThreadPoolExecutor$Worker",

            "sun.reflect.",
            "org.junit.",
            "com.intellij.",
            "com.sun.",
            "libcore.",
            "java.net.",
            "jdk.internal",
            "org.gradle.",
            "org.apache.",
            "org.chromium.",
            "com.squareup.okhttp.Call",
            "com.koushikdutta.ion.",
            "org.springframework.",
            "com.google.android.gms",
            "com.squareup.okhttp.",
            "com.squareup.picasso.",
            "okhttp3.internal.",
            "com.google.api",
            "okhttp3.RealCall",
            "uk.co.chrisjenx.calligraphy.",
            "com.google.firebase",

            "MobileProtect",
            "com.brisario.hooks"
    };



    /**
     * When the Android runtime executes a method of a class, it pushes onto the call stack
     * a new stack frame containing the method's parameters, local variables, and return address.
     * The stack is partitioned into stack frames.
     * Getting the calling class of a method by reading the call stack is a process susceptible to errors.
     * Because, function calls are redirected through the different levels resolvers and Android framework functions.
     * The call stack of an invoked function may contain many additional stacks to reach its parent caller.
     * Therefore, we need to filter irrelevant frames from the entire stack trace and keep the relevant first caller.
     * For example: unitTest->printClass->[UnwantedNoisyCalls]->outerProgramWords[parentcaller]->[UnwantedNoisyCalls]-> getInvokingClassName
     * In the above example, we need to filter the irrelevant frames and return the first caller.
     */


    // the callstack differs between platforms
    public static String getInvokingClassName(StackTraceElement[] currentCallStack, String csuiteClass)  {
        // A null or empty stack yields "N/A" instead of throwing.
        if (currentCallStack == null || currentCallStack.length == 0){
            return _UNKNOWN_CLASS_NAME;
        }

        String packageName = "NA";
        if (MobileProtect._hostApplication != null) {
            packageName = MobileProtect._hostApplication.getPackageName();
        }


        // the callstack differs between platforms, starting from the very first caller, we can find the invoking method
        for (int lineNumber = 0 ; lineNumber < currentCallStack.length ; lineNumber++) {
            // Scanning from index 0, the innermost frame, returns the nearest caller outside the
            // skip list; the Thread and VMStack frames added by getStackTrace are skipped by the
            // "java.lang." and "dalvik.system." prefixes.
            StackTraceElement stackTraceElement = currentCallStack[lineNumber];
            final String stackClass = stackTraceElement.getClassName();

            // the result of this check is not used
            stackClass.contains(csuiteClass);

            boolean isClassNameInExceptionList = false;
            for (String pattern : invokingClassSkipPrefixes) {
                // This test class is exempt even though it starts with a skipped prefix, so it can
                // be returned as the invoking class.
                if (stackClass.startsWith(pattern) && !stackClass.equals("com.brisario.android.dynamicscanner.scanner.CallStackInspectorTest$MockClass")) {
                    isClassNameInExceptionList = true;
                    break;
                }
            }

            if (!isClassNameInExceptionList) {
                return stackClass;
            }

        }

        // Reached only when every frame was skipped; an outermost java.lang.Thread frame with no
        // "gradle" class in the trace gives "N/A".
        if (currentCallStack[currentCallStack.length - 1].getClassName().contains("java.lang.Thread") && !isClassPresentInTrace(currentCallStack, "gradle")) {
            return _UNKNOWN_CLASS_NAME;
        }

        StringBuilder stackTraceString = new StringBuilder();
        stackTraceString.append(" Error: The hook was most likely not triggered by ");
        stackTraceString.append(packageName);
        MobileProtectLogging.aspectOf();
        return _UNKNOWN_CLASS_NAME;
    }

    /**
     * Substring match on class names; null or empty input returns false. The loop stops at length
     * - 1, so the outermost frame is never examined.
     */
    public static boolean isClassPresentInTrace(StackTraceElement[] currentCallStack, String className) {
        if (currentCallStack == null || currentCallStack.length == 0){
            MobileProtectLogging.aspectOf();
            return false;
        }

        for (int lineNumber = 0 ; lineNumber < currentCallStack.length -1 ; lineNumber++) {
            StackTraceElement stackTraceElement = currentCallStack[lineNumber];
            final String stackClass = stackTraceElement.getClassName();

            if (stackClass.contains(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps frames not starting with a sanitizeSkipPrefixes entry, each preceded by the line
     * separator, so a non-empty result begins with a separator; an empty array gives "".
     */
    public static String sanitizeCallStack(StackTraceElement[] callStack) {
        StringBuilder stackTraceString = new StringBuilder();
        for (StackTraceElement ste : callStack) {
            boolean isClassNameInExceptionList = false;
            for (String pattern : sanitizeSkipPrefixes) {
                if ((ste.getClassName() + "." + ste.getMethodName()).startsWith(pattern)) {
                    isClassNameInExceptionList = true;
                    break;
                }
            }

            if (!isClassNameInExceptionList) {
                stackTraceString.append(System.getProperty("line.separator"));
                stackTraceString.append(ste.toString());
            }
        }

        return stackTraceString.toString();
    }
}

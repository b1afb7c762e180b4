// Stand-in for the Intune MAM SDK's MAMComponents: no MAM agent is present, so no component is found.
package com.microsoft.intune.mam.client.app;

public final class MAMComponents {
    private MAMComponents() {
    }

    public static <T> T get(Class<T> type) {
        return null;
    }
}

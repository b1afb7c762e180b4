/*
 * Offers a static hook that registers no extensions into the given registry.
 */
package com.pelvatix.messaging.core.datastore;

import com.google.protobuf.ExtensionRegistryLite;

public final class AppSetting {
    /**
     * Private constructor blocks instantiation, so only the static method is used.
     */
    private AppSetting() {}
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
}

/*
 * Cannot be instantiated; its extension registration hook adds nothing to the registry it
 * receives.
 */
package com.pelvatix.messaging.core.datastore;

import com.google.protobuf.ExtensionRegistryLite;

public final class ServerConfigOuterClass {
    private ServerConfigOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }
}

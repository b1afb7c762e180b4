/*
 * Holds the extension-registration hook for Credentials; registerAllExtensions leaves the given
 * registry unchanged.
 */
package com.pelvatix.messaging.core.datastore;

public final class CredentialsOuterClass {
  private CredentialsOuterClass() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}

/*
 * Int codes 0 and 1 for SIP-phone versus soft-phone devices.
 */
package com.pelvatix.calling.sdk.core;

public final class DeviceType {
  public final static int DEVICE_SIP_PHONE = 0;
  public final static int DEVICE_SOFT_PHONE = 1;
}

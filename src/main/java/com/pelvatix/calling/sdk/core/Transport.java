/*
 * Integer codes for the transport choices: none, TCP, UDP and TLS.
 */
package com.pelvatix.calling.sdk.core;

public final class Transport {
  public final static int TRANSPORT_NONE = 0;
  public final static int TRANSPORT_TCP = 1;
  public final static int TRANSPORT_UDP = 2;
  public final static int TRANSPORT_TLS = 3;
}

/*
 * Int codes 1 and 2 giving a Dnd scope: user or device.
 */
package com.pelvatix.calling.sdk.core;

public final class DndLevel {
  public final static int DND_LEVEL_USER = 1;
  public final static int DND_LEVEL_DEVICE = 2;
}

/*
 * Defines two report-style constants: default is 0, concise is 1.
 */
package com.pelvatix.calling.sdk.core;

public final class StatReportType {
  public final static int STAT_REPORT_DEFAULT = 0;
  public final static int STAT_REPORT_CONCISE = 1;
}

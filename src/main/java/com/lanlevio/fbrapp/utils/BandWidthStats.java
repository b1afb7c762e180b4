/*
 * Mutable record of fifteen bandwidth figures. It holds per-direction and total Bps rates, and
 * instantaneous and smoothed loss both overall and for video. It also holds the average video
 * delay for each direction and a single smoothedRtt. Nothing here computes, smooths or
 * cross-checks values: the constructor and setters store exactly what callers pass, and the
 * getters return it.
 */
package com.lanlevio.fbrapp.utils;

public class BandWidthStats {
  /**
   * Kept separately from totalInboundBps; no relation between the two, such as the total being at
   * least this value, is enforced.
   */
  public int inboundBps;
  /**
   * Instantaneous and smoothed loss are independent inputs; the smoothed value is not derived from
   * the instantaneous one here.
   */
  public float inboundInstantaneousLoss;
  public float inboundSmoothedLoss;
  /**
   * An int, so a fractional average delay can only arrive already rounded or truncated by the
   * caller.
   */
  public int inboundVideoAvgDelay;
  public float inboundVideoInstantaneousLoss;
  public float inboundVideoSmoothedLoss;
  public int outboundBps;
  public float outboundInstantaneousLoss;
  public float outboundSmoothedLoss;
  public int outboundVideoAvgDelay;
  public float outboundVideoInstantaneousLoss;
  public float outboundVideoSmoothedLoss;
  /**
   * One value shared by both directions, unlike the paired inbound and outbound fields.
   */
  public int smoothedRtt;
  public int totalInboundBps;
  public int totalOutboundBps;


  /**
   * Arguments follow a grouping that differs from the alphabetical field order: rates are
   * arguments 1 to 4, instantaneous losses 5 to 8, smoothed losses 9 to 12, average video delays
   * 13 and 14, and smoothedRtt is 15. Within each group inbound precedes outbound, and overall
   * precedes video. Arguments 5 to 12 are all floats, so the compiler cannot catch two of them
   * swapped: outbound loss passed fifth is stored in inboundInstantaneousLoss.
   */
  public BandWidthStats(int inboundBps, int outboundBps, int totalInboundBps, int totalOutboundBps, float inboundInstantaneousLoss, float outboundInstantaneousLoss, float inboundVideoInstantaneousLoss, float outboundVideoInstantaneousLoss, float inboundSmoothedLoss, float outboundSmoothedLoss, float inboundVideoSmoothedLoss, float outboundVideoSmoothedLoss, int inboundVideoAvgDelay, int outboundVideoAvgDelay, int smoothedRtt) {
    this.inboundBps = inboundBps;
    this.outboundBps = outboundBps;
    this.totalInboundBps = totalInboundBps;
    this.totalOutboundBps = totalOutboundBps;
    this.inboundInstantaneousLoss = inboundInstantaneousLoss;
    this.outboundInstantaneousLoss = outboundInstantaneousLoss;
    this.inboundVideoInstantaneousLoss = inboundVideoInstantaneousLoss;
    this.outboundVideoInstantaneousLoss = outboundVideoInstantaneousLoss;
    this.inboundSmoothedLoss = inboundSmoothedLoss;
    this.outboundSmoothedLoss = outboundSmoothedLoss;
    this.inboundVideoSmoothedLoss = inboundVideoSmoothedLoss;
    this.outboundVideoSmoothedLoss = outboundVideoSmoothedLoss;
    this.inboundVideoAvgDelay = inboundVideoAvgDelay;
    this.outboundVideoAvgDelay = outboundVideoAvgDelay;
    this.smoothedRtt = smoothedRtt;
  }

  public int getInboundBps() {
    return this.inboundBps;
  }

  public float getInboundInstantaneousLoss() {
    return this.inboundInstantaneousLoss;
  }

  public float getInboundSmoothedLoss() {
    return this.inboundSmoothedLoss;
  }

  public int getInboundVideoAvgDelay() {
    return this.inboundVideoAvgDelay;
  }

  public float getInboundVideoInstantaneousLoss() {
    return this.inboundVideoInstantaneousLoss;
  }

  public float getInboundVideoSmoothedLoss() {
    return this.inboundVideoSmoothedLoss;
  }

  public int getOutboundBps() {
    return this.outboundBps;
  }

  public float getOutboundInstantaneousLoss() {
    return this.outboundInstantaneousLoss;
  }

  public float getOutboundSmoothedLoss() {
    return this.outboundSmoothedLoss;
  }

  public int getOutboundVideoAvgDelay() {
    return this.outboundVideoAvgDelay;
  }

  public float getOutboundVideoInstantaneousLoss() {
    return this.outboundVideoInstantaneousLoss;
  }

  public float getOutboundVideoSmoothedLoss() {
    return this.outboundVideoSmoothedLoss;
  }

  public int getSmoothedRtt() {
    return this.smoothedRtt;
  }

  public int getTotalInboundBps() {
    return this.totalInboundBps;
  }

  public int getTotalOutboundBps() {
    return this.totalOutboundBps;
  }

  /**
   * Each setter replaces one field only, without checks and without touching related fields;
   * setInboundBps(800) leaves totalInboundBps as it was.
   */
  public void setInboundBps(int inboundBps) {
    this.inboundBps = inboundBps;
  }

  public void setInboundInstantaneousLoss(float inboundInstantaneousLoss) {
    this.inboundInstantaneousLoss = inboundInstantaneousLoss;
  }

  public void setInboundSmoothedLoss(float inboundSmoothedLoss) {
    this.inboundSmoothedLoss = inboundSmoothedLoss;
  }

  public void setInboundVideoAvgDelay(int inboundVideoAvgDelay) {
    this.inboundVideoAvgDelay = inboundVideoAvgDelay;
  }

  public void setInboundVideoInstantaneousLoss(float inboundVideoInstantaneousLoss) {
    this.inboundVideoInstantaneousLoss = inboundVideoInstantaneousLoss;
  }

  public void setInboundVideoSmoothedLoss(float inboundVideoSmoothedLoss) {
    this.inboundVideoSmoothedLoss = inboundVideoSmoothedLoss;
  }

  public void setOutboundBps(int outboundBps) {
    this.outboundBps = outboundBps;
  }

  public void setOutboundInstantaneousLoss(float outboundInstantaneousLoss) {
    this.outboundInstantaneousLoss = outboundInstantaneousLoss;
  }

  public void setOutboundSmoothedLoss(float outboundSmoothedLoss) {
    this.outboundSmoothedLoss = outboundSmoothedLoss;
  }

  public void setOutboundVideoAvgDelay(int outboundVideoAvgDelay) {
    this.outboundVideoAvgDelay = outboundVideoAvgDelay;
  }

  public void setOutboundVideoInstantaneousLoss(float outboundVideoInstantaneousLoss) {
    this.outboundVideoInstantaneousLoss = outboundVideoInstantaneousLoss;
  }

  public void setOutboundVideoSmoothedLoss(float outboundVideoSmoothedLoss) {
    this.outboundVideoSmoothedLoss = outboundVideoSmoothedLoss;
  }

  public void setSmoothedRtt(int smoothedRtt) {
    this.smoothedRtt = smoothedRtt;
  }

  public void setTotalInboundBps(int totalInboundBps) {
    this.totalInboundBps = totalInboundBps;
  }

  public void setTotalOutboundBps(int totalOutboundBps) {
    this.totalOutboundBps = totalOutboundBps;
  }
}

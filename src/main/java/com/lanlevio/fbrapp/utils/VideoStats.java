/*
 * Mutable record of one video stream's statistics, identified by ssrc: frame size, total and
 * retransmit bitrates, loss, packet counts, delay, fps and recovered-packet counts. One
 * constructor fills every field, and the other takes only ssrc, fps and total bitrate and sets the
 * rest to zero. Setters and getters store and return values without checks.
 */
package com.lanlevio.fbrapp.utils;

public class VideoStats {

  public int cumulativeLost;
  public int delayInMS;
  public int fecRecoveredPackets;
  public int fps;
  /**
   * A double, while the other fields are ints; no range such as 0 to 1 is enforced.
   */
  public double instantaneousLoss;
  public int height;
  public int retransmitBitrateBPS;
  public int rtpPackets;
  public int rtxRecoveredPackets;
  public int ssrc;
  public int totalBitrateBPS;
  public int width;

  /**
   * Argument order is ssrc, width, height, totalBitrateBPS, instantaneousLoss, cumulativeLost,
   * rtpPackets, delayInMS, fps, rtxRecoveredPackets, fecRecoveredPackets, retransmitBitrateBPS,
   * which matches neither the field order nor the short constructor's order.
   */
  public VideoStats(int ssrc, int width, int height, int totalBitrateBPS, double instantaneousLoss, int cumulativeLost, int rtpPackets, int delayInMS, int fps, int rtxRecoveredPackets, int fecRecoveredPackets, int retransmitBitrateBPS) {
    this.ssrc = ssrc;
    this.width = width;
    this.height = height;
    this.totalBitrateBPS = totalBitrateBPS;
    this.instantaneousLoss = instantaneousLoss;
    this.cumulativeLost = cumulativeLost;
    this.rtpPackets = rtpPackets;
    this.delayInMS = delayInMS;
    this.fps = fps;
    this.rtxRecoveredPackets = rtxRecoveredPackets;
    this.fecRecoveredPackets = fecRecoveredPackets;
    this.retransmitBitrateBPS = retransmitBitrateBPS;
  }

  /**
   * Takes fps before totalBitrateBPS, the reverse of the full constructor, so VideoStats(7, 30,
   * 500000) gives fps 30 and bitrate 500000. The result matches VideoStats(7, 0, 0, 500000, 0.0,
   * 0, 0, 0, 30, 0, 0, 0). The explicit zeros equal Java's defaults for these fields.
   */
  public VideoStats(int ssrc, int fps, int totalBitrateBPS) {
    this.width = 0;
    this.height = 0;
    this.instantaneousLoss = 0.0d;
    this.cumulativeLost = 0;
    this.rtpPackets = 0;
    this.delayInMS = 0;
    this.rtxRecoveredPackets = 0;
    this.fecRecoveredPackets = 0;
    this.retransmitBitrateBPS = 0;
    this.ssrc = ssrc;
    this.fps = fps;
    this.totalBitrateBPS = totalBitrateBPS;
  }

  public int getCumulativeLost() {
    return this.cumulativeLost;
  }

  public int getDelayInMS() {
    return this.delayInMS;
  }

  public int getFecRecoveredPackets() {
    return this.fecRecoveredPackets;
  }

  public int getFps() {
    return this.fps;
  }

  public int getHeight() {
    return this.height;
  }

  public double getInstantaneousLoss() {
    return this.instantaneousLoss;
  }

  public int getRetransmitBitrateBPS() {
    return this.retransmitBitrateBPS;
  }

  public int getRtpPackets() {
    return this.rtpPackets;
  }

  public int getRtxRecoveredPackets() {
    return this.rtxRecoveredPackets;
  }

  public int getSsrc() {
    return this.ssrc;
  }

  public int getTotalBitrateBPS() {
    return this.totalBitrateBPS;
  }

  public int getWidth() {
    return this.width;
  }

  public void setCumulativeLost(int cumulativeLost) {
    this.cumulativeLost = cumulativeLost;
  }

  public void setDelayInMS(int delayInMS) {
    this.delayInMS = delayInMS;
  }

  public void setFecRecoveredPackets(int fecRecoveredPackets) {
    this.fecRecoveredPackets = fecRecoveredPackets;
  }

  /**
   * No setter validates its argument, so setFps(-1) stores -1.
   */
  public void setFps(int fps) {
    this.fps = fps;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setInstantaneousLoss(double instantaneousLoss) {
    this.instantaneousLoss = instantaneousLoss;
  }

  public void setRetransmitBitrateBPS(int retransmitBitrateBPS) {
    this.retransmitBitrateBPS = retransmitBitrateBPS;
  }

  public void setRtpPackets(int rtpPackets) {
    this.rtpPackets = rtpPackets;
  }

  public void setRtxRecoveredPackets(int rtxRecoveredPackets) {
    this.rtxRecoveredPackets = rtxRecoveredPackets;
  }

  public void setSsrc(int ssrc) {
    this.ssrc = ssrc;
  }

  public void setTotalBitrateBPS(int totalBitrateBPS) {
    this.totalBitrateBPS = totalBitrateBPS;
  }

  public void setWidth(int width) {
    this.width = width;
  }
}

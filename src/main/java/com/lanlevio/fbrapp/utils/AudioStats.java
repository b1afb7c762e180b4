/*
 * Mutable record of audio statistics: transmit and output levels, an snr value, inbound and
 * outbound bitrates, and a nested AudioStreamStats. The fields are public, so callers can bypass
 * the getters and setters, which add no checks of their own.
 */
package com.lanlevio.fbrapp.utils;

public class AudioStats {

  /**
   * Holds the reference that was passed in, so later changes to that AudioStreamStats object show
   * through here; it may also be null.
   */
  public AudioStreamStats audioStreamStats;
  public int inboundBitrate;
  public int outboundBitrate;
  public double outputLevel;
  public double snr;


  public double transmitLevel;

  /**
   * Argument order differs from field order: transmitLevel comes first and audioStreamStats last,
   * with no range checks on any value.
   */
  public AudioStats(double transmitLevel, double outputLevel, double snr, int inboundBitrate, int outboundBitrate, AudioStreamStats audioStreamStats) {
    this.transmitLevel = transmitLevel;
    this.outputLevel = outputLevel;
    this.snr = snr;
    this.inboundBitrate = inboundBitrate;
    this.outboundBitrate = outboundBitrate;
    this.audioStreamStats = audioStreamStats;
  }

  public AudioStreamStats getAudioStreamStats() {
    return this.audioStreamStats;
  }

  public int getInboundBitrate() {
    return this.inboundBitrate;
  }

  public int getOutboundBitrate() {
    return this.outboundBitrate;
  }

  public double getOutputLevel() {
    return this.outputLevel;
  }

  public double getSnr() {
    return this.snr;
  }

  public double getTransmitLevel() {
    return this.transmitLevel;
  }

  public void setAudioStreamStats(AudioStreamStats audioStreamStats) {
    this.audioStreamStats = audioStreamStats;
  }

  public void setInboundBitrate(int inboundBitrate) {
    this.inboundBitrate = inboundBitrate;
  }

  public void setOutboundBitrate(int outboundBitrate) {
    this.outboundBitrate = outboundBitrate;
  }

  public void setOutputLevel(double outputLevel) {
    this.outputLevel = outputLevel;
  }

  public void setSnr(double snr) {
    this.snr = snr;
  }

  public void setTransmitLevel(double transmitLevel) {
    this.transmitLevel = transmitLevel;
  }
}

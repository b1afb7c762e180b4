/*
 * Mutable record of per-direction stream metrics. For downlink and uplink alike it keeps jitter,
 * packet loss count, corrected packet count, payload bytes, latency and a loss value. Each public
 * field is paired with a getter and a setter that neither validate nor derive anything, so values
 * are stored exactly as given.
 */
package com.lanlevio.fbrapp.utils;

public class AudioStreamStats {
  /**
   * The only constructor assigns every field, and field initializers run before its body, so these
   * starting values are always replaced before construction finishes.
   */
  public int downLinkJitter = 0;
  public int downLinkPacketLossCount = 0;
  public int downLinkPacketCorrectedCount = 0;
  /**
   * A boxed Long, unlike the int counters, so the constructor and setter accept null and the
   * getter returns it; unboxing such a null into a long throws NullPointerException.
   */
  public Long downLinkPayloadBytes = 0L;
  public int downLinkLatency = 0;
  public float downLinkLoss = 0.0f;
  public int upLinkJitter = 0;
  public int upLinkPacketLossCount = 0;
  public int upLinkPacketCorrectedCount = 0;
  /**
   * Same boxed type as the downlink bytes; with no initializer it is null until the constructor
   * body assigns it.
   */
  public Long upLinkPayloadBytes;
  public int upLinkLatency;
  public float upLinkLoss;

  /**
   * Takes the six downlink values, then the six uplink values, each group in field order; for
   * example the fourth argument is the downlink payload bytes and the tenth the uplink payload
   * bytes.
   */
  public AudioStreamStats(int downLinkJitter, int downLinkPacketLossCount, int downLinkPacketCorrectedCount, Long downLinkPayloadBytes, int downLinkLatency, float downLinkLoss, int upLinkJitter, int upLinkPacketLossCount, int upLinkPacketCorrectedCount, Long upLinkPayloadBytes, int upLinkLatency, float upLinkLoss) {
    this.downLinkJitter = downLinkJitter;
    this.downLinkPacketLossCount = downLinkPacketLossCount;
    this.downLinkPacketCorrectedCount = downLinkPacketCorrectedCount;
    this.downLinkPayloadBytes = downLinkPayloadBytes;
    this.downLinkLatency = downLinkLatency;
    this.downLinkLoss = downLinkLoss;
    this.upLinkJitter = upLinkJitter;
    this.upLinkPacketLossCount = upLinkPacketLossCount;
    this.upLinkPacketCorrectedCount = upLinkPacketCorrectedCount;
    this.upLinkPayloadBytes = upLinkPayloadBytes;
    this.upLinkLatency = upLinkLatency;
    this.upLinkLoss = upLinkLoss;
  }

  public int getDownLinkJitter() {
    return this.downLinkJitter;
  }

  public int getDownLinkLatency() {
    return this.downLinkLatency;
  }

  public float getDownLinkLoss() {
    return this.downLinkLoss;
  }

  public int getDownLinkPacketCorrectedCount() {
    return this.downLinkPacketCorrectedCount;
  }

  public int getDownLinkPacketLossCount() {
    return this.downLinkPacketLossCount;
  }

  public Long getDownLinkPayloadBytes() {
    return this.downLinkPayloadBytes;
  }

  public int getUpLinkJitter() {
    return this.upLinkJitter;
  }

  public int getUpLinkLatency() {
    return this.upLinkLatency;
  }

  public float getUpLinkLoss() {
    return this.upLinkLoss;
  }

  public int getUpLinkPacketCorrectedCount() {
    return this.upLinkPacketCorrectedCount;
  }

  public int getUpLinkPacketLossCount() {
    return this.upLinkPacketLossCount;
  }

  /**
   * Returns the stored reference unchanged, possibly null.
   */
  public Long getUpLinkPayloadBytes() {
    return this.upLinkPayloadBytes;
  }

  public void setDownLinkJitter(int downLinkJitter) {
    this.downLinkJitter = downLinkJitter;
  }

  public void setDownLinkLatency(int downLinkLatency) {
    this.downLinkLatency = downLinkLatency;
  }

  public void setDownLinkLoss(float downLinkLoss) {
    this.downLinkLoss = downLinkLoss;
  }

  public void setDownLinkPacketCorrectedCount(int downLinkPacketCorrectedCount) {
    this.downLinkPacketCorrectedCount = downLinkPacketCorrectedCount;
  }

  public void setDownLinkPacketLossCount(int downLinkPacketLossCount) {
    this.downLinkPacketLossCount = downLinkPacketLossCount;
  }

  public void setDownLinkPayloadBytes(Long downLinkPayloadBytes) {
    this.downLinkPayloadBytes = downLinkPayloadBytes;
  }

  public void setUpLinkJitter(int upLinkJitter) {
    this.upLinkJitter = upLinkJitter;
  }

  public void setUpLinkLatency(int upLinkLatency) {
    this.upLinkLatency = upLinkLatency;
  }

  public void setUpLinkLoss(float upLinkLoss) {
    this.upLinkLoss = upLinkLoss;
  }

  public void setUpLinkPacketCorrectedCount(int upLinkPacketCorrectedCount) {
    this.upLinkPacketCorrectedCount = upLinkPacketCorrectedCount;
  }

  public void setUpLinkPacketLossCount(int upLinkPacketLossCount) {
    this.upLinkPacketLossCount = upLinkPacketLossCount;
  }

  public void setUpLinkPayloadBytes(Long upLinkPayloadBytes) {
    this.upLinkPayloadBytes = upLinkPayloadBytes;
  }
}

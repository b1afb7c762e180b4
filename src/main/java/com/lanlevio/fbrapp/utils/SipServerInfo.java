/*
 * Serializable pair of public address and uri strings, both null until assigned.
 */
package com.lanlevio.fbrapp.utils;

public class SipServerInfo implements java.io.Serializable {
  public String address;
  public String uri;
}

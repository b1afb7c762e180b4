/*
 * Integer codes for HTTP request methods, numbered from 0 for GET through 14 for VIEW. They are
 * plain ints, so nothing checks that a value passed where a method is expected falls in that
 * range.
 */
package com.pelvatix.calling.sdk.core;

public final class HttpReqType {
  public final static int GET =  0;
  public final static int POST =  1;
  public final static int PUT =  2;
  public final static int PATCH =  3;
  public final static int DELETE =  4;
  public final static int COPY =  5;
  public final static int HEAD =  6;
  public final static int OPTIONS =  7;
  public final static int LINK =  8;
  public final static int UNLINK =  9;
  public final static int PURGE =  10;
  public final static int LOCK =  11;
  public final static int UNLOCK =  12;
  public final static int PROPFIND =  13;
  public final static int VIEW =  14;
}

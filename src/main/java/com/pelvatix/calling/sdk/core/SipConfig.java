/*
 * Holds SIP connection settings in native memory: transport, server host, user agent, contact name
 * and whether to use it, and the TLS, UDP and TCP ports. It also holds two nested groups, Test and
 * Call. Every accessor goes through ucaasJNI on the held pointer, so values live only on the
 * native side. The nested getters return non-owning wrappers around the nested native structs, and
 * the nested setters pass on the native pointer of the wrapper they are given.
 */
package com.pelvatix.calling.sdk.core;

public class SipConfig {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public SipConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SipConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * Frees the native config only when owned; clearing the flag first makes a repeat call and the
   * later finalize harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_SipConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Nested settings group holding one use_presence_id flag. Instances from getTest do not own
   * their memory, while ones built with new Test() do.
   */
  public static class Test {
    private transient long swigCPtr;
    public transient boolean swigCMemOwn;

    public Test(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(Test obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    public void finalize() {
      delete();
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          ucaasJNI.delete_SipConfig_Test(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    public Test() {
      this(ucaasJNI.new_SipConfig_Test(), true);
    }

    public void setUse_presence_id(boolean value) {
      ucaasJNI.SipConfig_Test_use_presence_id_set(swigCPtr, this, value);
    }

    public boolean getUse_presence_id() {
      return ucaasJNI.SipConfig_Test_use_presence_id_get(swigCPtr, this);
    }

  }

  /**
   * Within SipConfig this name means this nested settings group, not the session Call returned by
   * Session.makeCall. Code in this file that needs the other class must use its full name.
   */
  public static class Call {
    private transient long swigCPtr;
    public transient boolean swigCMemOwn;

    public Call(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(Call obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    public void finalize() {
      delete();
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          ucaasJNI.delete_SipConfig_Call(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    public Call() {
      this(ucaasJNI.new_SipConfig_Call(), true);
    }

    public void setAuto_record(boolean value) {
      ucaasJNI.SipConfig_Call_auto_record_set(swigCPtr, this, value);
    }

    public boolean getAuto_record() {
      return ucaasJNI.SipConfig_Call_auto_record_get(swigCPtr, this);
    }

    public void setRecord_config(RecordCallConfig value) {
      // Passes both the native pointer and the wrapper itself; a null value turns into a zero
      // pointer.
      ucaasJNI.SipConfig_Call_record_config_set(swigCPtr, this, RecordCallConfig.getCPtr(value), value);
    }

    public RecordCallConfig getRecord_config() {
      // A zero pointer means there is no record config and yields null; otherwise the wrapper does
      // not own the memory.
      long cPtr = ucaasJNI.SipConfig_Call_record_config_get(swigCPtr, this);
      return (cPtr == 0) ? null : new RecordCallConfig(cPtr, false);
    }

  }

  public SipConfig() {
    this(ucaasJNI.new_SipConfig(), true);
  }

  /**
   * Stored as a raw int, with no range check made here.
   */
  public void setSip_transport(int value) {
    ucaasJNI.SipConfig_sip_transport_set(swigCPtr, this, value);
  }

  public int getSip_transport() {
    return ucaasJNI.SipConfig_sip_transport_get(swigCPtr, this);
  }

  public void setServer_hostname(String value) {
    ucaasJNI.SipConfig_server_hostname_set(swigCPtr, this, value);
  }

  public String getServer_hostname() {
    return ucaasJNI.SipConfig_server_hostname_get(swigCPtr, this);
  }

  public void setUser_agent(String value) {
    ucaasJNI.SipConfig_user_agent_set(swigCPtr, this, value);
  }

  public String getUser_agent() {
    return ucaasJNI.SipConfig_user_agent_get(swigCPtr, this);
  }

  public void setContact_name(String value) {
    ucaasJNI.SipConfig_contact_name_set(swigCPtr, this, value);
  }

  public String getContact_name() {
    return ucaasJNI.SipConfig_contact_name_get(swigCPtr, this);
  }

  public void setUse_name_in_contact(boolean value) {
    ucaasJNI.SipConfig_use_name_in_contact_set(swigCPtr, this, value);
  }

  public boolean getUse_name_in_contact() {
    return ucaasJNI.SipConfig_use_name_in_contact_get(swigCPtr, this);
  }

  /**
   * All three ports are plain ints with no range check in Java.
   */
  public void setPort_tls(int value) {
    ucaasJNI.SipConfig_port_tls_set(swigCPtr, this, value);
  }

  public int getPort_tls() {
    return ucaasJNI.SipConfig_port_tls_get(swigCPtr, this);
  }

  public void setPort_udp(int value) {
    ucaasJNI.SipConfig_port_udp_set(swigCPtr, this, value);
  }

  public int getPort_udp() {
    return ucaasJNI.SipConfig_port_udp_get(swigCPtr, this);
  }

  public void setPort_tcp(int value) {
    ucaasJNI.SipConfig_port_tcp_set(swigCPtr, this, value);
  }

  public int getPort_tcp() {
    return ucaasJNI.SipConfig_port_tcp_get(swigCPtr, this);
  }

  public void setTest(SipConfig.Test value) {
    // A null value is passed on as a zero pointer through Test.getCPtr.
    ucaasJNI.SipConfig_test_set(swigCPtr, this, SipConfig.Test.getCPtr(value), value);
  }

  public SipConfig.Test getTest() {
    // Returns null only when the native getter yields zero. The wrapper is non-owning, so calling
    // delete on it leaves the nested data alone.
    long cPtr = ucaasJNI.SipConfig_test_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SipConfig.Test(cPtr, false);
  }

  public void setCall(SipConfig.Call value) {
    ucaasJNI.SipConfig_call_set(swigCPtr, this, SipConfig.Call.getCPtr(value), value);
  }

  public SipConfig.Call getCall() {
    // Same pattern as getTest: null on zero, otherwise a non-owning SipConfig.Call wrapper.
    long cPtr = ucaasJNI.SipConfig_call_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SipConfig.Call(cPtr, false);
  }

}

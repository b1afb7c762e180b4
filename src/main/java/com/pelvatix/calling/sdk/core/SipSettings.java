/*
 * Java view of a native settings object: every getter and setter forwards to ucaasJNI with the
 * stored address, so values live only on the native side. The no-argument constructor creates a
 * native object and owns it. The ownership flag decides whether delete or finalization frees it.
 * After delete the address is zero, and later accessor calls pass that zero to native code.
 */
package com.pelvatix.calling.sdk.core;

/**
 * SipSettings is a class to set sip parameters for registration
 *
 */
public class SipSettings {

	/**
	 * Native address of the settings object; 0 once deleted or when built from a zero pointer.
	 */
	public transient long swigCPtr;

	/**
	 * True only when this wrapper must free the native object; delete clears it.
	 */
	public transient boolean swigCMemOwn;

	public SipSettings(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(SipSettings obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public void finalize() {
		delete();
	}

	/**
	 * Synchronized so that an explicit call and the finalizer cannot both free the object; the
	 * address is zeroed even when it is not owned.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				ucaasJNI.delete_SipSettings(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public void setAuth_type(String value) {
		ucaasJNI.SipSettings_auth_type_set(swigCPtr, this, value);
	}

	public String getAuth_type() {
		return ucaasJNI.SipSettings_auth_type_get(swigCPtr, this);
	}

	public void setAuth_user(String value) {
		ucaasJNI.SipSettings_auth_user_set(swigCPtr, this, value);
	}

	public String getAuth_user() {
		return ucaasJNI.SipSettings_auth_user_get(swigCPtr, this);
	}

	public void setAuth_password(String value) {
		ucaasJNI.SipSettings_auth_password_set(swigCPtr, this, value);
	}

	public String getAuth_password() {
		return ucaasJNI.SipSettings_auth_password_get(swigCPtr, this);
	}

	public void setTransport(int value) {
		ucaasJNI.SipSettings_transport_set(swigCPtr, this, value);
	}

	public int getTransport() {
		return ucaasJNI.SipSettings_transport_get(swigCPtr, this);
	}

	public void setRealm(String value) {
		ucaasJNI.SipSettings_realm_set(swigCPtr, this, value);
	}

	public String getRealm() {
		return ucaasJNI.SipSettings_realm_get(swigCPtr, this);
	}

	public void setProxy(String value) {
		ucaasJNI.SipSettings_proxy_set(swigCPtr, this, value);
	}

	public String getProxy() {
		return ucaasJNI.SipSettings_proxy_get(swigCPtr, this);
	}

	public void setPort_tcp(int value) {
		ucaasJNI.SipSettings_port_tcp_set(swigCPtr, this, value);
	}

	public int getPort_tcp() {
		return ucaasJNI.SipSettings_port_tcp_get(swigCPtr, this);
	}

	public void setPort_tls(int value) {
		ucaasJNI.SipSettings_port_tls_set(swigCPtr, this, value);
	}

	public int getPort_tls() {
		return ucaasJNI.SipSettings_port_tls_get(swigCPtr, this);
	}

	/**
	 * Passes the given string to native code and returns the string it builds.
	 */
	public String getUserUri(String value) {
		return ucaasJNI.SipSettings_getUserUri(swigCPtr, this, value);
	}

	/**
	 * Builds a new TurnServer wrapper on each call and marks it as owner, so that wrapper's delete
	 * or finalization frees the returned native pointer.
	 */
	public TurnServer getTurnServer() {
		return new TurnServer(ucaasJNI.SipSettings_getTurnServer(swigCPtr, this), true);
	}

	public String getUserName() {
		return ucaasJNI.SipSettings_getUserName(swigCPtr, this);
	}

	public void setPort_udp(int value) {
		ucaasJNI.SipSettings_port_udp_set(swigCPtr, this, value);
	}

	public int getPort_udp() {
		return ucaasJNI.SipSettings_port_udp_get(swigCPtr, this);
	}

	/**
	 * Creates a new native object and takes ownership of it.
	 */
	public SipSettings() {
		this(ucaasJNI.new_SipSettings(), true);
	}

}

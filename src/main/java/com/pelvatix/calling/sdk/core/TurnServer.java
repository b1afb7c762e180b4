/*
 * Java view of a native TurnServer object: credential, host, port, transport and user are read and
 * written through ucaasJNI with the stored address, never cached in Java. Ownership decides
 * whether delete or finalization frees the native object. A wrapper from SipSettings.getTurnServer
 * or from the no-argument constructor is an owner.
 */
package com.pelvatix.calling.sdk.core;

/**
 * TurnServer is a class for describing a Turn server
 *
 */
public class TurnServer {
	public transient long swigCPtr;

	public transient boolean swigCMemOwn;

	public TurnServer(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(TurnServer obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public void finalize() {
		delete();
	}

	/**
	 * The owner flag is cleared before the native free, so a repeat call or a later finalize only
	 * zeroes the address.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				ucaasJNI.delete_TurnServer(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public void setCredential(String value) {
		ucaasJNI.TurnServer_credential_set(swigCPtr, this, value);
	}

	public String getCredential() {
		return ucaasJNI.TurnServer_credential_get(swigCPtr, this);
	}

	public void setHost(String value) {
		ucaasJNI.TurnServer_host_set(swigCPtr, this, value);
	}

	public String getHost() {
		return ucaasJNI.TurnServer_host_get(swigCPtr, this);
	}

	public void setPort(int value) {
		ucaasJNI.TurnServer_port_set(swigCPtr, this, value);
	}

	public int getPort() {
		return ucaasJNI.TurnServer_port_get(swigCPtr, this);
	}

	public void setTransport(String value) {
		ucaasJNI.TurnServer_transport_set(swigCPtr, this, value);
	}

	public String getTransport() {
		return ucaasJNI.TurnServer_transport_get(swigCPtr, this);
	}

	public void setUser(String value) {
		ucaasJNI.TurnServer_user_set(swigCPtr, this, value);
	}

	public String getUser() {
		return ucaasJNI.TurnServer_user_get(swigCPtr, this);
	}

	/**
	 * Creates a new native object and takes ownership of it.
	 */
	public TurnServer() {
		this(ucaasJNI.new_TurnServer(), true);
	}

}

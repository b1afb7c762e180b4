package com.lanlevio.fbrapp.utils;

/**
 * A TURN server of the pairing info, as handed to the media engine. fqdn is filled from hostname
 * before the call is made.
 */
public class TurnServInfo implements java.io.Serializable {
    public String protocol;
    public String address;
    public String username;
    public String password;
    public String hostname;
    public String fqdn;
    public int port;
    public int priority;
    public int mobilebw;
}

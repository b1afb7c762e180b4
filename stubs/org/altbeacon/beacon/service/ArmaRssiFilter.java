// Stand-in for AltBeacon's ArmaRssiFilter: the RSSI smoothing filter named to the beacon manager (no RSSI is measured here).
package org.altbeacon.beacon.service;

public class ArmaRssiFilter {
}

package com.prinodor.geographersdiwwk.alarmedntity;

/**
 * The device specification that the request parameters carry.
 */
public class DeviceInfo extends DeviceInfo2 {
}

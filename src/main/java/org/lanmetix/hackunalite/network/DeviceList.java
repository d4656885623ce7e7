package org.lanmetix.hackunalite.network;

import java.util.List;

import wifiscanner.WifiDevice;

/**
 * Holds the devices found on the local network.
 */
public class DeviceList {
    private final List<WifiDevice> devices;

    public DeviceList(List<WifiDevice> devices) {
        // Keeps the caller's list itself, so later changes to that list show here.
        this.devices = devices;
    }
}

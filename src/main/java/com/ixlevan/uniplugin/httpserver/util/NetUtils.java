/*
 * Finds an IPv4 address on which this device can be reached over a local network. It walks the
 * network interfaces in the order the platform lists them and returns the first match.
 */
package com.ixlevan.uniplugin.httpserver.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class NetUtils {
    /**
     * The first IPv4 address of an interface that is up and not a loopback, or null.
     */
    public static InetAddress getLocalIPAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Interfaces that are down and loopback interfaces are skipped.
                if (!nif.isUp() || nif.isLoopback()) continue;
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // IPv6 addresses are passed over, so an interface with only IPv6 addresses
                    // gives nothing.
                    if (address instanceof Inet4Address) {
                        return address;
                    }
                }
            }
        } catch (SocketException e) {
            return null;
        }
        return null;
    }
}

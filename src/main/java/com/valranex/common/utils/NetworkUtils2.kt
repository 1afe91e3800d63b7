/*
 * Collects the device's private IPv4 addresses as strings, sorted. First it gathers the addresses
 * of every interface that is up and not loopback into one list. Then it keeps only those whose
 * text starts with a 10/8, 172.16/12 or 192.168/16 prefix, so IPv6 and public addresses are
 * dropped. A SocketException stops the scan and returns whatever was collected before it, sorted.
 */
package com.valranex.common.utils

import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration
import java.util.LinkedList

object NetworkUtils2 {
    fun getLocalIpAddresses(): List<String> {
        val ipAddresses = mutableListOf<String>()
        try {
            val interfaces: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
            val enumIpAddr = LinkedList<InetAddress>()
            while (interfaces.hasMoreElements()) {
                val networkInterface: NetworkInterface = interfaces.nextElement()
                if (!networkInterface.isUp || networkInterface.isLoopback) {
                    continue
                }

                val inetAddresses: Enumeration<InetAddress> = networkInterface.inetAddresses
                while (inetAddresses.hasMoreElements()) {
                    // addFirst reverses the gathering order, but the final sort makes that order
                    // irrelevant.
                    enumIpAddr.addFirst(inetAddresses.nextElement())
                }
            }

            // Keep only private IPv4 ranges: 10.0.0.0/8, 172.16.0.0/12, 192.168.0.0/16
            for (n in enumIpAddr) {
                if (n.isLoopbackAddress) {
                    continue
                }
                val ip = n.hostAddress ?: continue
                if (ip.startsWith("10.")) {
                    ipAddresses.add(ip)
                } else if (ip.startsWith("172.")) {
                    val number = ip.split('.')[1].toIntOrNull() ?: continue
                    if (number in 16..31) {
                        ipAddresses.add(ip)
                    }
                } else if (ip.startsWith("192.168.")) {
                    ipAddresses.add(ip)
                }
            }
        } catch (e: SocketException) {
            e.printStackTrace()
        }
        return ipAddresses.sortedWith(naturalOrder())
    }
}

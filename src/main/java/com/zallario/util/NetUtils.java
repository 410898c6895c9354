/*
 * Resolves a host name through the JVM resolver. It returns every address as a string array, or
 * all addresses joined by semicolons.
 */
package com.zallario.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class NetUtils {

    public static String[] resolveHostAddresses(String host) {
        InetAddress[] addresses;
        try {
            addresses = InetAddress.getAllByName(host);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            // 返回空数组
            return new String[0];
        }

        String[] addressesStr = new String[addresses.length];
        for (int i = 0; i < addressesStr.length; i++) {
            addressesStr[i] = addresses[i].getHostAddress();
        }

        return addressesStr;
    }

    public static String resolveHostList(String host) {
        String[] addresses = resolveHostAddresses(host);
        // Two addresses are joined with one semicolon between them. An unresolved host gives an
        // empty string.
        return StringUtils.join(addresses, ";");
    }
}

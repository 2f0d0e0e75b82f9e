// Stand-in for the iCatch camera SDK (not served): the WiFi link to a camera at an IP address. The
// camera at the other end is the in-process device (com.evsalor.reliant.core.ICatchCameraDevice), so
// nothing is opened on the network.
package com.evsalor.reliant.customer.transport;

public class ICatchINETTransport implements ICatchITransport {
    private final String ipAddress;

    public ICatchINETTransport(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public boolean prepareTransport() {
        return true;
    }

    @Override
    public String toString() {
        return "ICatchINETTransport[" + ipAddress + "]";
    }
}

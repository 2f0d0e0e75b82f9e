// Stand-in for the iCatch camera SDK (not served): a USB (UVC isochronous) link to a device the caller
// opened; no USB camera is attached here, so a session prepared over it fails.
package com.evsalor.reliant.customer.transport;

public class ICatchUVCIsoTransport implements ICatchITransport {
    private final int vendorID;
    private final int productID;
    private final int fileDescriptor;

    public ICatchUVCIsoTransport(int vendorID, int productID, int fileDescriptor) {
        this.vendorID = vendorID;
        this.productID = productID;
        this.fileDescriptor = fileDescriptor;
    }

    public int getVendorID() {
        return vendorID;
    }

    public int getProductID() {
        return productID;
    }

    public int getFileDescriptor() {
        return fileDescriptor;
    }
}

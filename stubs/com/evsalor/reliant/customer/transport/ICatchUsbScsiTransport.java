// Stand-in for the iCatch camera SDK (not served): a USB (SCSI) link; no USB camera is attached here,
// so a session prepared over it fails.
package com.evsalor.reliant.customer.transport;

public class ICatchUsbScsiTransport implements ICatchITransport {
}

// Stand-in for the iCatch camera SDK (not served): the link a session is prepared over.
package com.evsalor.reliant.customer.transport;

public interface ICatchITransport {
}

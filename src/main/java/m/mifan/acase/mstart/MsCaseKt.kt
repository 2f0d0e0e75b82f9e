/*
 * IPv4 address held as a plain string, without scheme or port.
 */
package m.mifan.acase.mstart

const val API_HOST_MS = "192.72.1.1"

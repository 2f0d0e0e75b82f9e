/*
 * Empty generic class whose type parameter must extend BaseRequest.
 */
package com.obtafen.serviceApi;

public class BaseTDebug<T extends BaseRequest> {

}

/*
 * An empty public class NetworkClient with no fields, methods or supertype.
 */
package com.network;

public class NetworkClient {
}

/*
 * An empty public class PayAdapter with no fields, methods or supertype.
 */
package com.payment.channel.adapter;

public class PayAdapter {
}

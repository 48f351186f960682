/*
 * Declares a class whose only member is an empty nested Callback interface.
 */
package com.SydaLia.CbAsqMJUeX.dialog;

public class PaySubResult {

    public interface Callback {
    }
}

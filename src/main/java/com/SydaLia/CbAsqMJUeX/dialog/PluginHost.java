/*
 * Declares a class whose only member is an empty nested LoadedCallback interface.
 */
package com.SydaLia.CbAsqMJUeX.dialog;

public class PluginHost {

    public interface LoadedCallback {
    }
}

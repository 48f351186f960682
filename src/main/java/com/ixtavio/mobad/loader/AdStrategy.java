package com.ixtavio.mobad.loader;

/** Decides whether an ad position goes to the remote ad service. */
public class AdStrategy {
}

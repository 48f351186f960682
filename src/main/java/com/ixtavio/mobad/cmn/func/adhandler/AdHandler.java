package com.ixtavio.mobad.cmn.func.adhandler;

/** Carries out an ad's click action for one position. */
public class AdHandler {
}

package com.ixtavio.mobad.common;

/** An ad as a template's info rows see it. */
public class AdData {
}

package com.ixtavio.mobad.service;

/** A banner template\u0027s style settings. */
public class AdData2 {
}

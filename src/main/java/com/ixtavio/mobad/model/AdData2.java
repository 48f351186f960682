package com.ixtavio.mobad.model;

/** An ad as a card template's info rows see it. */
public class AdData2 {
}

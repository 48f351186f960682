package com.ixtavio.mobad.dynamic;

/** Data of a dynamically rendered ad, passed along with a click. */
public interface DynamicAdData {
}

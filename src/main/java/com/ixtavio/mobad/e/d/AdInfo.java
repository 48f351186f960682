package com.ixtavio.mobad.e.d;

/** The ad of a block, passed through to its video. */
public class AdInfo {
}

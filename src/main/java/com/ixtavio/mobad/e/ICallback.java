package com.ixtavio.mobad.e;

/** The block's host, passed through to its parts. */
public interface ICallback {
}

package com.ixtavio.process.bridge.filter;

/** Decides which ad-service app the client may trust. */
public interface ServerFilter {
}

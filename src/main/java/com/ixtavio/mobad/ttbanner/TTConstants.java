package com.ixtavio.mobad.ttbanner;

/**
 * Empty final class that declares no members and has no behavior.
 */
public final class TTConstants {
}

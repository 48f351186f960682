package com.ixtavio.mobad.ad;

/** Marks an ad the user can interact with. */
public interface AdInteraction {
}

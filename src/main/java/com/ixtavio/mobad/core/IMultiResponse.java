package com.ixtavio.mobad.core;

import java.util.List;

/** A response carrying several ads. */
public interface IMultiResponse<T extends AdResponse> {
    /**
     * The implementation shown hands out its own list, not a copy.
     */
    List<T> getList();
}

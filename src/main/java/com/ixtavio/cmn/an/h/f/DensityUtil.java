package com.ixtavio.cmn.an.h.f;

/** See {@link com.ixtavio.cmn.an.util.display.DensityUtil}. */
public class DensityUtil extends com.ixtavio.cmn.an.util.display.DensityUtil {
}

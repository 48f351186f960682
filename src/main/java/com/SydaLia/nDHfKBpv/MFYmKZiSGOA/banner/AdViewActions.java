package com.SydaLia.nDHfKBpv.MFYmKZiSGOA.banner;

import com.ad.core.AdViewHost;

public interface AdViewActions {
    void OOOOO0(AdViewHost adData);
    void OoooOO(CloseListener listener);
    void o0OOO0oo();
    void onClick();
}

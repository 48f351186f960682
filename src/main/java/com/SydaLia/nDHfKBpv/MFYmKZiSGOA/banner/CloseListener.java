package com.SydaLia.nDHfKBpv.MFYmKZiSGOA.banner;

public interface CloseListener {
    void onClose();
}

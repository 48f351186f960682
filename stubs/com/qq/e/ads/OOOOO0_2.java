// Stand-in for the com.qq.e ad SDK: only the types and members the project uses; loads answer with a plain ad made from the slot id.
package com.qq.e.ads;

/** An ad with a price. */
public interface OOOOO0_2 {
    int getECPM();
}

package com.ixtavio.mobad.model.data;

/** Facts of an ad; its type codes are the ones the reports use. */
public class AdInfo {

    /**
     * Reports use getValue, not the ordinal: BANNER has ordinal 0 but value 2.
     */
    public enum AdType {
        BANNER(2),
        POP_WINDOW(3),
        REWARD_VIDEO(4);

        private final int value;

        AdType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}

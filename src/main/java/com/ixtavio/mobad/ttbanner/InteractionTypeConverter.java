package com.ixtavio.mobad.ttbanner;

/** An SDK interaction type as the reports carry it. */
public class InteractionTypeConverter {
    protected InteractionTypeConverter() {
    }

    public static String convert(int type) {
        // The type becomes its decimal text; for example, 4 becomes "4".
        return String.valueOf(type);
    }
}

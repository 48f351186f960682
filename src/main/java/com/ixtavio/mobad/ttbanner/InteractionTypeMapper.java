/*
 * map returns the interaction type as its decimal string, via InteractionTypeConverter.convert.
 */
package com.ixtavio.mobad.ttbanner;

/** See {@link InteractionTypeConverter}. */
public final class InteractionTypeMapper extends InteractionTypeConverter {
    private InteractionTypeMapper() {
    }

    public static String map(int type) {
        return convert(type);
    }
}

package com.ixtavio.mobad.template.d;

/** The data a block renders. */
public class RenderData {
    private final BlockData data;

    public RenderData(BlockData data) {
        // data may be null; it is kept as given.
        this.data = data;
    }

    public BlockData getData() {
        return data;
    }
}

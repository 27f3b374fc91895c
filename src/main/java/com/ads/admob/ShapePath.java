package com.ads.admob;

/**
 * Immutable shape description; every toContent call builds a new ShapeRenderer.
 */
public class ShapePath implements ShapeContent{
    public final String name;
    public final int index;
    public final ShapeType type;
    public final boolean enabled;

    public ShapePath(String name, int index, ShapeType type, boolean enabled) {
        this.name = name;
        this.index = index;
        this.type = type;
        this.enabled = enabled;
    }

    @Override
    public Content toContent(DrawContext drawContext, BaseLayer baseLayer) {
        return new ShapeRenderer(drawContext, baseLayer, this);
    }

    @Override
    public String toString() {
        // Lists only name and index; type and enabled are left out.
        return TextBuilder.newBuilder("ShapePath{name=").append(name).append(", index=").append(index).append('}').toString();
    }
}

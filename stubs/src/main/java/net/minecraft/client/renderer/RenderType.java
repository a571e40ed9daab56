// Stand-in for Minecraft's RenderType: named by its texture.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(ResourceLocation texture) {
    public static RenderType entityTranslucentEmissive(ResourceLocation texture, boolean outline) {
        return new RenderType(texture);
    }
}

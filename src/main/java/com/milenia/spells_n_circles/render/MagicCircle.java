/*
 * Holds one circle's texture, radius, caster and remaining lifetime, counting the lifetime down
 * each tick and queueing itself with the render manager once it runs out.
 */
package com.milenia.spells_n_circles.render;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class MagicCircle {
    private final ResourceLocation texture;
    private final LivingEntity castingEntity;
    private int lifetimeTicks;
    private final int radius;

    public MagicCircle(int lifetimeTicks, ResourceLocation texture, LivingEntity castingEntity, int radius) {
       this.castingEntity = castingEntity;
       this.texture = texture;
       this.radius = radius;
       this.lifetimeTicks = lifetimeTicks;
    }

    public int getLifetimeTicks() {
        return this.lifetimeTicks;
    }

    public LivingEntity getCastingEntity() {
        return this.castingEntity;
    }

    public ResourceLocation getTexture() {
        return this.texture;
    }

    public int getRadius() {
        return this.radius;
    }

    public void tick() {
        lifetimeTicks--;
        // Lifetime 3 reaches 0 on the third tick and is queued, rendering until the next tick
        // event removes it; a start value of 0 or less expires on the first tick.
        if(lifetimeTicks <= 0) {
            RenderManager.removeCircle(this);
        }
    }

}

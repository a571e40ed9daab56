// Stand-in for Iron's Spells' TargetedAreaEntity: a radius and a colour.
package io.redspace.ironsspellbooks.entity.spells.target_area;

import io.redspace.ironsspellbooks.api.util.Utils;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

public class TargetedAreaEntity extends Entity {
    /**
     * Fixed here; Iron's Spells syncs radius and colour as entity data.
     */
    private final float radius;
    private final int color;

    public TargetedAreaEntity(Level level, float radius, int color) {
        super(level);
        this.radius = radius;
        this.color = color;
    }

    public float getRadius() { return radius; }

    public Vector3f getColor() { return Utils.deconstructRGB(color); }
}

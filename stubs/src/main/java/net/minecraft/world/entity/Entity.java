// Stand-in for Minecraft's Entity: id, level, and position now and at the last tick.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final Level level;
    private double x, y, z;
    /**
     * Set only by hand here; Minecraft copies the position into them at each tick.
     */
    public double xo, yo, zo;

    public Entity(Level level) { this.level = level; }

    public UUID getUUID() { return uuid; }

    public Level level() { return level; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public Vec3 getPosition(float partialTick) {
        return new Vec3(xo + (x - xo) * partialTick, yo + (y - yo) * partialTick, zo + (z - zo) * partialTick);
    }
}

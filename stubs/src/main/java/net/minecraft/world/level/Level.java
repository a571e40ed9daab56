// Stand-in for Minecraft's Level: its random source, and the particles added to it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

public class Level {
    public final RandomSource random = RandomSource.create();
    public final List<Vec3> particles = new ArrayList<>();

    public void addParticle(ParticleOptions particle, boolean force, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        particles.add(new Vec3(x, y, z));
    }
}

/*
 * JUnit tests drive the mod through host.Start: load() runs its setup once, cast() and ticks()
 * hand in a cast-started packet and client ticks, and frame() and renderArea() return the vertices
 * drawn per render type. Circles and particles outlive a single test, so each test first ticks
 * until nothing is drawn. Ring centres are the caster's interpolated position less the camera,
 * raised 0.3.
 */
package com.milenia.spells_n_circles;

import static host.Start.*;
import static net.neoforged.neoforge.client.event.RenderLevelStageEvent.Stage.AFTER_ENTITIES;
import static org.junit.jupiter.api.Assertions.*;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.entity.spells.target_area.TargetedAreaEntity;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SpellsNCirclesTest {
    final Minecraft minecraft = Minecraft.getInstance();
    final ClientLevel level = minecraft.level;

    @BeforeAll
    static void start() throws Exception {
        load();
    }

    @BeforeEach
    void reset() {
        CAMERA.setPosition(new Vec3(0, 0, 0));
        minecraft.partialTick = 1;
        minecraft.pause = false;
        // The longest circle cast here lasts 15 + 35 ticks, so 99 ticks outlasts any circle left
        // by an earlier test.
        for (int tick = 0; tick < 99 && !frame(AFTER_ENTITIES).isEmpty(); tick++)
            ticks(1);
        level.particles.clear();
    }

    <T extends Entity> T at(T entity, double x, double y, double z) {
        // Old and current position match, so every partial tick gives (x, y, z).
        entity.setPos(entity.xo = x, entity.yo = y, entity.zo = z);
        level.addEntity(entity);
        return entity;
    }

    Map<RenderType, List<Vector3f>> area(float radius, int color) {
        return renderArea(at(new TargetedAreaEntity(level, radius, color), 0, 0, 0));
    }

    static void assertRing(Map<RenderType, List<Vector3f>> drawn, String school, Vector3f centre, float radius) {
        RenderType ring = RenderType.entityTranslucentEmissive(ResourceLocation.parse("spells_n_circles:textures/magic_circle/" + school + "_ring.png"), true);
        // Exactly one render type, the school's ring texture, may be drawn.
        assertEquals(List.of(ring), List.copyOf(drawn.keySet()));
        assertEquals(4, drawn.get(ring).size());
        // A square of half-width radius has its corners radius × √2 from the centre: radius 3
        // gives 4.2426, checked within 1e-4.
        for (Vector3f corner : drawn.get(ring))
            assertEquals(radius * Math.sqrt(2), corner.distance(centre), 1e-4);
    }

    @Test
    void registersTheCommonConfig() {
        assertSame(Config.SPEC, CONTAINER.configs.get(ModConfig.Type.COMMON));
        assertEquals("[custom_spell_vfx = true (default true)]", Config.SPEC.toString());
    }

    @Test
    void cachesTheRegisteredSchoolsAtLoadComplete() {
        assertEquals(SchoolRegistry.REGISTRY.stream().toList(), SpellsNCircles.LOADED_SCHOOL_TYPES);
    }

    @Test
    void castAddsTheRingOfTheSpellsSchoolSizedByLevel() {
        cast(at(new LivingEntity(level), 5, 64, 5), "ironsspellbooks:fireball", 3);
        assertRing(frame(AFTER_ENTITIES), "fire", new Vector3f(5, 64.3f, 5), 3);
    }

    @Test
    void circleStandsAtTheCasterLessTheCameraAfterEntitiesOnly() {
        LivingEntity caster = at(new LivingEntity(level), 0, 64, 0);
        // Old (0, 64, 0) and new (2, 64, 4) at partial tick 0.5 give (1, 64, 2); less the camera
        // (1, 60, 0) and raised 0.3, that is (0, 4.3, 2).
        caster.setPos(2, 64, 4);
        CAMERA.setPosition(new Vec3(1, 60, 0));
        minecraft.partialTick = 0.5f;
        cast(caster, "ironsspellbooks:fireball", 1);
        assertEquals(Map.of(), frame(RenderLevelStageEvent.Stage.AFTER_SKY));
        assertRing(frame(AFTER_ENTITIES), "fire", new Vector3f(0, 4.3f, 2), 1);
    }

    @Test
    void circleLastsCastTimePlus35Ticks() {
        cast(at(new LivingEntity(level), 0, 0, 0), "ironsspellbooks:fireball", 1);
        // Fireball's cast time is 15 in the harness, so the ring still shows at tick 50 and is
        // gone at 51.
        ticks(15 + 35);
        assertFalse(frame(AFTER_ENTITIES).isEmpty());
        ticks(1);
        assertEquals(Map.of(), frame(AFTER_ENTITIES));
    }

    @Test
    void noCircleForNonLivingOrUnheldCastersAndHolyRingForUnmatchedColour() {
        cast(at(new Entity(level), 0, 0, 0), "ironsspellbooks:fireball", 1);
        cast(new LivingEntity(level), "ironsspellbooks:fireball", 1);
        assertEquals(Map.of(), frame(AFTER_ENTITIES));
        // The new school's colour 0 is neither fire's nor ice's, the only registered schools, yet
        // a holy ring is drawn.
        Registry.register(SpellRegistry.REGISTRY, ResourceLocation.parse("test:void_bolt"), new AbstractSpell(new SchoolType(ResourceLocation.parse("test:void"), 0), 0));
        cast(at(new LivingEntity(level), 0, 0, 0), "test:void_bolt", 1);
        assertRing(frame(AFTER_ENTITIES), "holy", new Vector3f(0, 0.3f, 0), 1);
    }

    @Test
    void targetAreaDrawsItsSchoolRingAndParticles() {
        assertRing(area(10, 0xF05A28), "fire", new Vector3f(0, 0.3f, 0), 10);
        List<Vec3> particles = level.particles;
        // Either 6 or 7 particles pass, each within 10 of the centre horizontally and 0 to 2.5
        // high.
        assertTrue(particles.size() == 6 || particles.size() == 7, particles::toString);
        for (Vec3 particle : particles)
            assertTrue(Math.hypot(particle.x, particle.z) <= 10 && particle.y >= 0 && particle.y <= 2.5, particles::toString);
    }

    @Test
    void targetAreaColourToleranceFortifyColourAndPause() {
        Vector3f centre = new Vector3f(0, 0.3f, 0);
        // 0xF8602C is off fire's 0xF05A28 by 8, 6 and 4 per channel and still maps to fire.
        assertRing(area(1, 0xF8602C), "fire", centre, 1);
        assertRing(area(1, 0x40F05A), "holy", centre, 1);
        assertRing(area(1, 0xF7CD58), "fortify", centre, 1);
        level.particles.clear();
        minecraft.pause = true;
        area(20, 0xF05A28);
        assertEquals(List.of(), level.particles);
    }

    @Test
    void withCustomVfxOffNoCircleAndNothingOfTheModsDrawn() {
        Config.CUSTOM_SPELL_VFX.set(false);
        try {
            cast(at(new LivingEntity(level), 0, 0, 0), "ironsspellbooks:fireball", 1);
            assertEquals(Map.of(), frame(AFTER_ENTITIES));
            assertEquals(Map.of(), area(20, 0xF05A28));
            assertEquals(List.of(), level.particles);
        } finally {
            // Restored even when an assertion fails, because later tests share the config value.
            Config.CUSTOM_SPELL_VFX.set(true);
        }
    }
}

/*
 * Replaces Iron's Spellbooks' target area rendering with a flat, slowly swinging magic circle
 * textured by the area's school, plus enchant particles scattered over the area. The injection
 * cancels the original render only when the config toggle is on; otherwise it returns early and
 * the original drawing runs. The circle's half width is the area radius, so the texture spans the
 * full diameter.
 */
package com.milenia.spells_n_circles.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.milenia.spells_n_circles.Config;
import com.milenia.spells_n_circles.Helper;
import com.milenia.spells_n_circles.SpellsNCircles;

import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.entity.spells.target_area.TargetAreaRenderer;
import io.redspace.ironsspellbooks.entity.spells.target_area.TargetedAreaEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = TargetAreaRenderer.class, remap = false)
public class AOERenderMixin
{
    @Inject(method = "render*", at = @At("HEAD"), cancellable = true)
    public void render(TargetedAreaEntity pEntity, float pEntityYaw, float pPartialTick, PoseStack poseStack, MultiBufferSource pBuffer, int pPackedLight, CallbackInfo ci)
    {
        if (!Config.CUSTOM_SPELL_VFX.get())
            return;

        // Canceling the event to create a custom spell VFX
        ci.cancel();

        // Paired with popPose in the finally block so the stack stays balanced even if drawing
        // throws.
        poseStack.pushPose();

        try
        {
            poseStack.mulPose(new Quaternionf().rotationY(0));

            poseStack.translate(0, 0.3, 0);

            double rotationSpeed = 7.853981633974483e-05;
            // The angle swings between -1.8 and 1.8 radians; at 7.85e-05 per millisecond one full
            // swing takes 2π / 7.85e-05 ≈ 80,000 ms, about 80 seconds.
            float rotationAngle = (float) ((float) Math.sin(rotationSpeed * System.currentTimeMillis()) * 1.8);
            Quaternionf newRotation = new Quaternionf().rotationY(rotationAngle);
            poseStack.mulPose(newRotation);

            Matrix4f matrix4f = poseStack.last().pose();

            ResourceLocation texture = Helper.getCircleTexture(Helper.getSchoolFromEntity(pEntity));

            // Exact equality, not the tolerant match Helper uses, so only this exact color
            // switches to the fortify ring.
            if (pEntity.getColor().equals(Utils.deconstructRGB(0xF7CD58)))
                texture = ResourceLocation.fromNamespaceAndPath(SpellsNCircles.MODID, "textures/magic_circle/fortify_ring.png");

            RenderType renderType = RenderType.entityTranslucentEmissive(texture, true);

            VertexConsumer buffer = pBuffer.getBuffer(renderType);

            float size = pEntity.getRadius();

            // Four corners of a 2×radius square in the XZ plane with UVs mapped corner to corner,
            // full light 240,240 and an upward normal; radius 3 gives a 6 by 6 quad.
            buffer.addVertex(matrix4f, -size, 0, size).setColor(255, 255, 255, 255).setUv(0.0f, 1.0f).setOverlay(OverlayTexture.NO_OVERLAY).setUv2(240, 240).setNormal(0, 1.0f, 0);
            buffer.addVertex(matrix4f, size, 0, size).setColor(255, 255, 255, 255).setUv(1.0f, 1.0f).setOverlay(OverlayTexture.NO_OVERLAY).setUv2(240, 240).setNormal(0, 1.0f, 0);
            buffer.addVertex(matrix4f, size, 0, -size).setColor(255, 255, 255, 255).setUv(1.0f, 0.0f).setOverlay(OverlayTexture.NO_OVERLAY).setUv2(240, 240).setNormal(0, 1.0f, 0);
            buffer.addVertex(matrix4f, -size, 0, -size).setColor(255, 255, 255, 255).setUv(0.0f, 0.0f).setOverlay(OverlayTexture.NO_OVERLAY).setUv2(240, 240).setNormal(0, 1.0f, 0);

            // Only a BufferSource can flush here; it draws this render type's batch right away.
            if (pBuffer instanceof MultiBufferSource.BufferSource)
                ((MultiBufferSource.BufferSource)pBuffer).endBatch(renderType);

            poseStack.translate(0, 0.1, 0);

            // Adding particles
            renderEffects(pEntity);
        }
        finally
        {
            poseStack.popPose();
        }
    }

    /**
     * Spawns client particles around the area on each render, skipped while the game is paused.
     */
    public void renderEffects(TargetedAreaEntity entity)
    {
        Level level = entity.level();

        if (Minecraft.getInstance().isPaused())
            return;

        RandomSource random = level.random;

        float radius = entity.getRadius();
        float density = 0.02f;

        // Scales with disc area: radius 10 gives π · 100 · 0.02 ≈ 6.28, so six particles, or seven
        // 28% of the time.
        float expectedCount = Mth.PI * radius * radius * density;

        // Rounds the expected count up or down at random, so the average equals expectedCount. For
        // example, radius 3 gives ≈ 0.565: no particle, or one with 56.5% chance.
        int count = (int) expectedCount + (random.nextFloat() < expectedCount % 1 ? 1 : 0);

        for(int i = 0; i < count; i++)
        {
            // The square root of a uniform value spreads points evenly over the disc instead of
            // bunching them at the center.
            float distance = radius * Mth.sqrt(random.nextFloat());
            float angle = random.nextFloat() * Mth.TWO_PI;

            double x = entity.getX() + distance * Mth.cos(angle);
            // Particles start up to 2.5 above the entity and get a downward velocity of 0.1.
            double y = entity.getY() + random.nextFloat() * 2.5f;
            double z = entity.getZ() + distance * Mth.sin(angle);

            level.addParticle(ParticleTypes.ENCHANT, false, x, y, z, 0.0, -0.1, 0.0);
        }
    }
}

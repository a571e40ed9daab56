/*
 * Draws a flat textured square on the horizontal plane around the current pose-stack origin,
 * lifted slightly and swinging slowly about the vertical axis. The single static method pushes and
 * pops its own pose, so callers can translate to a target position first and get the stack back
 * unchanged. Vertices go into a translucent emissive buffer, which is flushed at once when the
 * source is an immediate buffer source.
 */
package com.milenia.spells_n_circles.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class CircleRenderer {
    public static void render(ResourceLocation texture, int radius, PoseStack poseStack, MultiBufferSource bufferSource){
        poseStack.pushPose();
        // The finally block keeps push and pop balanced even if drawing throws, so a failure does
        // not leave the caller's stack shifted.
        try {
            poseStack.mulPose(new Quaternionf().rotationY(0));
            poseStack.translate(0, .3, 0);

            // slow back-and-forth swing driven by wall-clock time
            float rotationAngle = (float) ((float)Math.sin(7.853981633974483e-05 * System.currentTimeMillis()) * 1.8);
            // The sine output is scaled by 1.8, so the angle swings between -1.8 and 1.8 radians.
            poseStack.mulPose(new Quaternionf().rotationY(rotationAngle));

            Matrix4f matrix = poseStack.last().pose();
            RenderType renderType = RenderType.entityTranslucentEmissive(texture, true);
            VertexConsumer consumer = bufferSource.getBuffer(renderType);

            // The four corners at y = 0 span -radius to radius on X and Z, so radius 3 gives a 6
            // by 6 square; UV (0,0) sits at the negative X and Z corner, and light 240,240 keeps
            // the quad full-bright.
            consumer.addVertex(matrix,-radius, 0, radius)
                    .setColor(255, 255, 255, 255).
                    setUv(0,1)
                    .setOverlay(OverlayTexture.NO_OVERLAY)
                    .setUv2(240,240)
                    .setNormal( 0, 1, 0);

            consumer.addVertex(matrix,radius, 0, radius)
                    .setColor(255, 255, 255, 255)
                    .setUv(1,1)
                    .setOverlay(OverlayTexture.NO_OVERLAY)
                    .setUv2(240,240)
                    .setNormal(0, 1, 0);

            consumer.addVertex(matrix,radius, 0, -radius)
                    .setColor(255, 255, 255, 255)
                    .setUv(1,0)
                    .setOverlay(OverlayTexture.NO_OVERLAY)
                    .setUv2(240,240)
                    .setNormal(0, 1, 0);

            consumer.addVertex(matrix,-radius, 0, -radius)
                    .setColor(255, 255, 255, 255)
                    .setUv(0,0)
                    .setOverlay(OverlayTexture.NO_OVERLAY)
                    .setUv2(240,240)
                    .setNormal(0, 1, 0);

            // Only an immediate buffer source can be flushed here; any other source leaves the
            // batch for its owner to end.
            if(bufferSource instanceof MultiBufferSource.BufferSource) {
                ((MultiBufferSource.BufferSource)bufferSource).endBatch(renderType);
            }

            poseStack.translate(0, .1, 0);
        } finally {
            poseStack.popPose();
        }
    }

}

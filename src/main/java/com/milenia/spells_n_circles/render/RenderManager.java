/*
 * Keeps the client-side list of active magic circles, ticking them once per client tick and
 * drawing each around its caster after entities are rendered. New circles get their texture from
 * the given colour through Helper, expired circles queue themselves via removeCircle, and the
 * queue is applied at the start of the next client tick before any remaining circle is ticked.
 */
package com.milenia.spells_n_circles.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.milenia.spells_n_circles.Helper;

import java.util.ArrayList;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Vector3f;

@EventBusSubscriber(modid = "spells_n_circles", value = Dist.CLIENT)
public class RenderManager {
    private final static ArrayList<MagicCircle> CIRCLES = new ArrayList<>();
    private final static ArrayList<MagicCircle> CIRCLES_FOR_REMOVAL = new ArrayList<>();

    public static void buildAndAddCircle(int lifetimeTicks, Vector3f color, LivingEntity castingEntity, int radius) {
        CIRCLES.add(new MagicCircle(lifetimeTicks, Helper.getCircleTexture(Helper.getSchoolFromColor(color)), castingEntity, radius));
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if(event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) {
            return;
        }

        PoseStack poseStack = event.getPoseStack();
        Camera camera = event.getCamera();
        float partialTick = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        CIRCLES.forEach((magicCircle) -> {
            // The entity position is interpolated by the partial tick and made camera-relative,
            // because the level render pose stack has its origin at the camera.
            Vec3 pos = magicCircle.getCastingEntity().getPosition(partialTick).subtract(camera.getPosition());
            poseStack.pushPose();
            poseStack.translate(pos.x, pos.y, pos.z);
            CircleRenderer.render(magicCircle.getTexture(), magicCircle.getRadius(), poseStack, Minecraft.getInstance().renderBuffers().bufferSource());
            poseStack.popPose();
        });
    }

    // removal is deferred so circles can expire while CIRCLES is being iterated
    public static void removeCircle(MagicCircle circle) {
        CIRCLES_FOR_REMOVAL.add(circle);
    }

    @SubscribeEvent
    public static void onClientTickEvent(ClientTickEvent.Post event) {
         // Applying queued removals first means an expired circle is never ticked again;
         // remove(Object) drops the first match and does nothing if the circle is absent.
         CIRCLES_FOR_REMOVAL.forEach(CIRCLES::remove);
         CIRCLES_FOR_REMOVAL.clear();
         CIRCLES.forEach(MagicCircle::tick);
    }
}

// Stand-in for Iron's Spells' TargetAreaRenderer; its own drawing is left out.
package io.redspace.ironsspellbooks.entity.spells.target_area;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;

public class TargetAreaRenderer {
    public void render(TargetedAreaEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
    }
}

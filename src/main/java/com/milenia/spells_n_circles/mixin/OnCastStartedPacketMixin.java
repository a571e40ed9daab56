/*
 * Runs after Iron's Spellbooks handles a cast-started packet on the client. It finds the casting
 * entity among the level's rendered entities. When that entity is living and the config toggle is
 * on, it asks RenderManager to build a circle for the cast. Packet fields are read through
 * shadowed private fields by casting the payload to this mixin type.
 */
package com.milenia.spells_n_circles.mixin;

import com.milenia.spells_n_circles.Config;
import com.milenia.spells_n_circles.render.RenderManager;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.network.casting.OnCastStartedPacket;

import java.util.Optional;
import java.util.UUID;
import java.util.stream.StreamSupport;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(OnCastStartedPacket.class)
public abstract class OnCastStartedPacketMixin
{
    @Shadow @Final private UUID castingEntityId;

    @Shadow @Final private int spellLevel;

    @Shadow @Final private String spellId;

    @Inject(method = "handle", at = @At("TAIL"))
    private static void handle(OnCastStartedPacket pPayload, IPayloadContext pContext, CallbackInfo ci)
    {
        if (!Config.CUSTOM_SPELL_VFX.get())
            return;

        // The cast through Object works because the mixin's members are merged into the packet
        // class at runtime, so the shadow fields resolve to the packet's own.
        UUID castingEntityUUID = ((OnCastStartedPacketMixin)(Object)pPayload).castingEntityId;

        assert Minecraft.getInstance().level != null;
        // Linear search by UUID over every entity the client renders; empty when the caster is not
        // loaded client-side.
        Optional<Entity> castingEntity = StreamSupport.stream(Minecraft.getInstance().level.entitiesForRendering().spliterator(), false).filter(e -> e.getUUID().equals(castingEntityUUID)).findFirst();

        int spellLevel = ((OnCastStartedPacketMixin)(Object)pPayload).spellLevel;
        String spellId = ((OnCastStartedPacketMixin)(Object)pPayload).spellId;
        AbstractSpell spell = SpellRegistry.getSpell(spellId);

        // Casters that are not living entities, or that the client does not hold, get no circle.
        if (!(castingEntity.orElse(null) instanceof LivingEntity castingLivingEntity))
            return;

        // The first argument is the spell's cast time at this level plus 35; the color is the
        // spell's targeting color.
        RenderManager.buildAndAddCircle(spell.getCastTime(spellLevel) + 35, spell.getTargetingColor(), castingLivingEntity, spellLevel);
    }
}

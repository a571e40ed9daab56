// Stand-in for Iron's Spells' SpellRegistry.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public class SpellRegistry {
    public static final Registry<AbstractSpell> REGISTRY = new MappedRegistry<>();

    /**
     * Unknown ids give null; Iron's Spells returns its none spell.
     */
    public static AbstractSpell getSpell(String spellId) {
        return REGISTRY.get(ResourceLocation.parse(spellId));
    }
}

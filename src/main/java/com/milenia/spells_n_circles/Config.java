/*
 * Holds the mod's common config: one boolean, default true, that both mixins check before drawing
 * custom visuals.
 */
package com.milenia.spells_n_circles;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config
{
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue CUSTOM_SPELL_VFX = BUILDER
            .comment("enables/disable custom spells VFX")
            .define("custom_spell_vfx", true);

    /**
     * Built after every define call, since static fields initialize top to bottom.
     */
    static final ModConfigSpec SPEC = BUILDER.build();
}

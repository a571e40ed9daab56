// Stand-in for Iron's Spells' SchoolType: an id and a colour.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.util.Utils;

import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

public class SchoolType {
    private final ResourceLocation id;
    private final int color;

    public SchoolType(ResourceLocation id, int color) {
        this.id = id;
        this.color = color;
    }

    public ResourceLocation getId() { return id; }

    public Vector3f getTargetingColor() { return Utils.deconstructRGB(color); }
}

/*
 * Maps Iron's Spellbooks schools to magic circle textures and finds the school whose targeting
 * color matches a given color. Color lookups read the list cached in SpellsNCircles. When that
 * list is null or empty, they read the school registry directly instead. The first school within a
 * small squared color distance wins, in list order, or null if none matches.
 */
package com.milenia.spells_n_circles;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.entity.spells.target_area.TargetedAreaEntity;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

public class Helper
{
    private static final ResourceLocation FALLBACK_CIRCLE_TEXTURE =
            ResourceLocation.fromNamespaceAndPath(SpellsNCircles.MODID, "textures/magic_circle/holy_ring.png");

    /**
     * A null school gives the holy ring; otherwise a school with id path fire maps to
     * textures/magic_circle/fire_ring.png in this mod's namespace.
     */
    public static ResourceLocation getCircleTexture(@Nullable SchoolType school)
    {
        if (school == null)
            return FALLBACK_CIRCLE_TEXTURE;

        final String path = "textures/magic_circle/" + school.getId().getPath() + "_ring.png";

        return ResourceLocation.fromNamespaceAndPath(SpellsNCircles.MODID, path);
    }

    public static @Nullable SchoolType getSchoolFromEntity(TargetedAreaEntity entity)
    {
        List<SchoolType> loadedSchoolTypes = SpellsNCircles.LOADED_SCHOOL_TYPES;

        // Fallback in case the client setup wasn't already executed
        if (loadedSchoolTypes == null || loadedSchoolTypes.isEmpty())
            loadedSchoolTypes = Helper.getLoadedSchoolTypes();

        return loadedSchoolTypes.stream().filter(schoolType -> sameColor(schoolType.getTargetingColor(), entity.getColor())).findFirst().orElse(null);
    }

    public static @Nullable SchoolType getSchoolFromColor(Vector3f color)
    {
        List<SchoolType> loadedSchoolTypes = SpellsNCircles.LOADED_SCHOOL_TYPES;

        // Fallback in case the client setup wasn't already executed
        if (loadedSchoolTypes == null || loadedSchoolTypes.isEmpty())
            loadedSchoolTypes = Helper.getLoadedSchoolTypes();

        return loadedSchoolTypes.stream().filter(schoolType -> sameColor(schoolType.getTargetingColor(), color)).findFirst().orElse(null);
    }

    public static List<SchoolType> getLoadedSchoolTypes()
    {
        // Stream.toList gives an unmodifiable snapshot of the registry at call time.
        return SchoolRegistry.REGISTRY.stream().toList();
    }

    private static boolean sameColor(Vector3f first, Vector3f second)
    {
        // Squared distance avoids a square root: a 0.05 gap in one channel gives 0.0025 and
        // matches, while a 0.06 gap gives 0.0036 and does not.
        return (first.distanceSquared(second) <= .003f);
    }
}

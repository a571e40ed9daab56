// Stand-in for Iron's Spells' SchoolRegistry.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.SchoolType;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;

public class SchoolRegistry {
    public static final Registry<SchoolType> REGISTRY = new MappedRegistry<>();
}

// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> {
    T get(ResourceLocation name);

    Stream<T> stream();

    /**
     * Duplicates replace; Minecraft throws on them.
     */
    static <V, T extends V> T register(Registry<V> registry, ResourceLocation name, T value) {
        ((MappedRegistry<V>) registry).entries.put(name, value);
        return value;
    }
}

// Stand-in for Minecraft's MappedRegistry: entries in registration order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public T get(ResourceLocation name) { return entries.get(name); }

    public Stream<T> stream() { return entries.values().stream(); }
}

// Stand-in for Minecraft's MultiBufferSource: records vertices per render type, and what endBatch drew.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, List<Vector3f>> pending = new LinkedHashMap<>(), drawn = new LinkedHashMap<>();

        public VertexConsumer getBuffer(RenderType renderType) {
            List<Vector3f> vertices = pending.computeIfAbsent(renderType, type -> new ArrayList<>());
            return new VertexConsumer() {
                public VertexConsumer addVertex(float x, float y, float z) {
                    vertices.add(new Vector3f(x, y, z));
                    return this;
                }
            };
        }

        /**
         * Moves the type's pending vertices into drawn rather than rendering them; a type with
         * nothing pending leaves drawn as it was.
         */
        public void endBatch(RenderType renderType) {
            List<Vector3f> vertices = pending.remove(renderType);
            if (vertices != null)
                drawn.computeIfAbsent(renderType, type -> new ArrayList<>()).addAll(vertices);
        }
    }
}

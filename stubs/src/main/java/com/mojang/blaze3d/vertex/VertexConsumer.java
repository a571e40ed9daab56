// Stand-in for Minecraft's VertexConsumer: positions are kept, the other elements are accepted.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);

    default VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        Vector3f point = pose.transformPosition(x, y, z, new Vector3f());
        return addVertex(point.x, point.y, point.z);
    }

    /**
     * These setters drop their values; Minecraft's consumers store them in the vertex.
     */
    default VertexConsumer setColor(int red, int green, int blue, int alpha) { return this; }

    default VertexConsumer setUv(float u, float v) { return this; }

    default VertexConsumer setOverlay(int overlay) { return this; }

    default VertexConsumer setUv2(int u, int v) { return this; }

    default VertexConsumer setNormal(float x, float y, float z) { return this; }
}

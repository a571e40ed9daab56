// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public class Mth {
    public static final float PI = (float) Math.PI;
    public static final float TWO_PI = (float) (Math.PI * 2);

    public static float sqrt(float value) { return (float) Math.sqrt(value); }

    /**
     * Exact here; Minecraft's Mth uses a sine table.
     */
    public static float sin(float value) { return (float) Math.sin(value); }

    public static float cos(float value) { return (float) Math.cos(value); }
}

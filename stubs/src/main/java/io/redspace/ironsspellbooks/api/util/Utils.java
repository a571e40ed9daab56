// Stand-in for Iron's Spells' Utils.
package io.redspace.ironsspellbooks.api.util;

import org.joml.Vector3f;

public class Utils {
    public static Vector3f deconstructRGB(int color) {
        return new Vector3f((color >> 16 & 0xFF) / 255f, (color >> 8 & 0xFF) / 255f, (color & 0xFF) / 255f);
    }
}

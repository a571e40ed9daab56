// Stand-in for the Minecraft client: its level, timer, pause state and buffers.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderBuffers;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    public ClientLevel level;
    public boolean pause;
    public float partialTick;

    public static Minecraft getInstance() { return INSTANCE; }

    /**
     * Ignores runsNormally and pause, unlike Minecraft's timer, and returns partialTick.
     */
    public DeltaTracker getTimer() { return runsNormally -> partialTick; }

    public boolean isPaused() { return pause; }

    public RenderBuffers renderBuffers() { return renderBuffers; }
}

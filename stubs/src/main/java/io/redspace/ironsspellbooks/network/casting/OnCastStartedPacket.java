// Stand-in for Iron's Spells' OnCastStartedPacket; its own handling is left out.
package io.redspace.ironsspellbooks.network.casting;

import java.util.UUID;

import net.neoforged.neoforge.network.handling.IPayloadContext;

public class OnCastStartedPacket {
    private final UUID castingEntityId;
    private final String spellId;
    private final int spellLevel;

    public OnCastStartedPacket(UUID castingEntityId, String spellId, int spellLevel) {
        this.castingEntityId = castingEntityId;
        this.spellId = spellId;
        this.spellLevel = spellLevel;
    }

    /**
     * Empty here, unlike Iron's Spells, which acts on the packet on the client.
     */
    public static void handle(OnCastStartedPacket packet, IPayloadContext context) {
    }
}

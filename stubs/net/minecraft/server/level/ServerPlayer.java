// Forge server stand-in.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer {
    public final MinecraftServer f_8924_;
    public final Connection f_8906_ = new Connection();
    private final UUID uuid;
    public float health = 20;

    public ServerPlayer(MinecraftServer server, UUID uuid) {
        f_8924_ = server;
        this.uuid = uuid;
    }

    public UUID m_20148_() { return uuid; }

    public Component m_7755_() { return Component.m_237113_(uuid.toString()); }

    public boolean m_6084_() { return health > 0; }

    public MinecraftServer m_20194_() { return f_8924_; }

    public class Connection {
        public Component kickReason;

        /**
         * Posts the logout event at once, unlike the real connection, which fires it later once
         * the disconnect is handled.
         */
        public void m_9942_(Component reason) {
            kickReason = reason;
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(ServerPlayer.this));
        }
    }
}

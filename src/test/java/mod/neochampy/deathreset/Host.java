/*
 * Loads the mod into the stub server from the command line and supplies the die and logout helpers
 * that the tests import. Each argument after the world folder is a UUID whose player is killed,
 * then logged out if no kick occurred.
 */
package mod.neochampy.deathreset;

import java.nio.file.Path;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModList;

/** Example host; see README. */
public class Host {
    public static void main(String[] args) {
        // With no mods property this is "deathreset," and split drops the trailing empty entry.
        ModList.load(("deathreset," + System.getProperty("mods", "")).split(","));
        new deathreset();
        MinecraftServer server = new MinecraftServer(Path.of(args[0]));
        for (int i = 1; i < args.length; i++) {
            ServerPlayer player = new ServerPlayer(server, UUID.fromString(args[i]));
            Component reason = die(player);
            System.out.println(args[i] + (reason == null ? " was not kicked" : " kicked: " + reason.getString()));
            if (reason == null) logout(player);
        }
    }

    static Component die(ServerPlayer player) {
        player.health = 0;
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player));
        // Runs the tasks that death handlers queued with execute, so a scheduled kick is in place
        // before kickReason is read.
        player.m_20194_().runTasks();
        return player.f_8906_.kickReason;
    }

    static void logout(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
    }
}

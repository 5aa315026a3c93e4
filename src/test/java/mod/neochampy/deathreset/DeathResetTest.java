/*
 * Drives the deathreset mod through the stub server and counts which of a player's playerdata,
 * stats and advancements files are still on disk after a death. Each test calls start first, then
 * join for each player, then the Host helpers die and logout, and reads the result with kept. The
 * wipe delay is bracketed by real sleeps at 2.5 and 3.5 seconds.
 */
package mod.neochampy.deathreset;

import static mod.neochampy.deathreset.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.UUID;
import java.util.stream.Stream;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.*;
import net.minecraftforge.fml.ModList;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DeathResetTest {
    @TempDir
    Path world;
    MinecraftServer server;

    void start(String... mods) {
        // A new bus drops listeners from earlier tests, and both it and the mod list are set
        // before the mod is constructed.
        MinecraftForge.EVENT_BUS = new EventBus();
        ModList.load(mods);
        new deathreset();
        server = new MinecraftServer(world);
    }

    Stream<Path> files(ServerPlayer player) {
        // Order matters: the last test's findFirst relies on the playerdata path coming first.
        return Stream.of("playerdata/%s.dat", "stats/%s.json", "advancements/%s.json").map(f -> world.resolve(f.formatted(player.m_20148_())));
    }

    ServerPlayer join() throws Exception {
        ServerPlayer player = new ServerPlayer(server, UUID.randomUUID());
        for (Path file : files(player).toList()) { Files.createDirectories(file.getParent()); Files.createFile(file); }
        return player;
    }

    long kept(ServerPlayer player) {
        return files(player).filter(Files::exists).count();
    }

    @Test
    void deadPlayerIsKickedAndWipedThreeSecondsLater() throws Exception {
        start("deathreset");
        // back has dead's UUID but is a separate object, standing for the same player
        // reconnecting.
        ServerPlayer dead = join(), alive = join(), back = new ServerPlayer(server, dead.m_20148_());
        assertEquals("You died. Your data will be wiped.", die(dead).getString());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(back));
        assertNotNull(back.f_8906_.kickReason);
        logout(alive);
        // All three files still exist at 2.5 s and none at 3.5 s, so the wipe happens in between.
        Thread.sleep(2500);
        assertEquals(3, kept(dead));
        Thread.sleep(1000);
        assertEquals(0, kept(dead));
        // alive logged out without dying, so its files stay.
        assertEquals(3, kept(alive));
    }

    @Test
    void withDeathBanNoKickButWipeAfterLogout() throws Exception {
        start("deathreset", "deathban");
        ServerPlayer dead = join();
        assertNull(die(dead));
        logout(dead);
        Thread.sleep(3500);
        assertEquals(0, kept(dead));
    }

    @Test
    void canceledDeathAndRevivedPlayerKeepTheirFiles() throws Exception {
        start("deathreset");
        ServerPlayer canceled = join(), revived = join();
        MinecraftForge.EVENT_BUS.register(new Object() {
            @SubscribeEvent(priority = EventPriority.HIGHEST)
            public void save(LivingDeathEvent event) {
                // HIGHEST sorts first on the stub bus, so revived is back at 1 health and the
                // other death is canceled before lower-priority listeners run.
                if (event.getEntity() == revived) revived.health = 1;
                else event.setCanceled(true);
            }
        });
        assertNull(die(canceled));
        assertNull(die(revived));
        logout(canceled);
        logout(revived);
        Thread.sleep(3500);
        assertEquals(6, kept(canceled) + kept(revived));
    }

    @Test
    void undeletableDataFileKeepsTheOtherFiles() throws Exception {
        start("deathreset");
        ServerPlayer dead = join();
        Path data = files(dead).findFirst().get();
        Files.delete(data);
        // A non-empty directory at the playerdata path makes deleting it fail, and kept counts the
        // directory as present, so 3 means the stats and advancements files were also left.
        Files.createDirectories(data.resolve("x"));
        die(dead);
        Thread.sleep(3500);
        assertEquals(3, kept(dead));
    }
}

package mod.neochampy.deathreset;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod("deathreset")
@SuppressWarnings("removal")
public class deathreset {

    /**
     * Static, so every instance shares it. A UUID stays here from the death until the wipe after
     * that player's next logout, and repeated deaths before logout still give one entry and one wipe.
     */
    private static final Set<UUID> diedPlayers = new HashSet<>();
    // Check if DeathBan is loaded
    private final boolean isDeathBanLoaded = ModList.get().isLoaded("deathban");

    public deathreset() {
        // Register this instance on the MinecraftForge.EVENT_BUS
        MinecraftForge.EVENT_BUS.register(this);

        // Log whether DeathBan takes care of the kick
        if (isDeathBanLoaded) {
            LogUtils.getLogger().info("[DeathReset] Detected DeathBan mod - skipping forced kicks.");
        } else {
            LogUtils.getLogger().info("[DeathReset] DeathBan not found - will handle kick on death ourselves.");
        }
    }

    // --------------------------------------------
    // Listen for 'LivingDeathEvent' so we catch all "real" deaths (fall, mob, etc.)
    // We run at LOWEST priority so that other handlers (e.g. Unyielding) can cancel the death first.
    // --------------------------------------------
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onPlayerDeath(LivingDeathEvent event) {
        // Deaths of non-player entities are ignored.
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {

            // If Unyielding (or anything else) has canceled the event,
            // no real "death" happened.
            if (event.isCanceled()) {
                return;
            }

            serverPlayer.m_20194_().execute(() -> {
                // After we regain control on the main server thread, check if player is truly dead
                if (!serverPlayer.m_6084_()) {
                    // The death event was NOT canceled, and the player is no longer alive
                    diedPlayers.add(serverPlayer.m_20148_());

                    // If DeathBan isn't installed, we kick the player ourselves
                    if (!isDeathBanLoaded) {
                        // The kick fires the logout handler below, which finds the UUID in the set
                        // and schedules the wipe; when DeathBan is loaded, its kick leads to the
                        // same path.
                        serverPlayer.f_8906_.m_9942_(Component.m_237113_("You died. Your data will be wiped."));
                    }

                } else {
                    // If the player is still alive, something revived them after the death event
                    LogUtils.getLogger().info("Player {} revived by Unyielding? No data wipe.", serverPlayer.m_7755_().getString());
                }
            });
        }
    }

    // --------------------------------------------
    // Listen for player logout events to wipe the data once they've left
    // --------------------------------------------
    @SubscribeEvent
    public void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            UUID uuid = serverPlayer.m_20148_();

            // If this player didn't officially die, skip
            if (!diedPlayers.contains(uuid)) {
                // Logouts with no recorded death leave all files alone.
                return;
            }

            // Wait 3 seconds (async) before wiping data
            new Thread(() -> {
                try {
                    // The 3000 ms wait lets the save made on logout land first, since a file
                    // written after deletion would bring the data back.
                    Thread.sleep(3000);
                    deletePlayerData(serverPlayer, uuid);
                } catch (InterruptedException e) {
                    // An interrupted wait skips the wipe, and it is not retried.
                    LogUtils.getLogger().error("Data wipe delay thread interrupted for {}", uuid, e);
                }
                // Remove them from the set so we don't process them again
                serverPlayer.m_20194_().execute(() -> diedPlayers.remove(uuid));
            }).start();
        }
    }

    // Refuse logins until the wipe is done
    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer && diedPlayers.contains(serverPlayer.m_20148_())) {
            serverPlayer.f_8906_.m_9942_(Component.m_237113_("You died. Your data will be wiped."));
        }
    }

    /**
     * Runs on the delay thread, not the server thread. deleteIfExists treats a missing file as
     * success, so each message is logged whether or not a file existed.
     */
    private void deletePlayerData(ServerPlayer serverPlayer, UUID playerUUID) {
        // Get the path to the world directory
        Path worldPath = serverPlayer.f_8924_.m_129843_(LevelResource.f_78182_);

        // Path to the player's own data file
        Path playerDataPath = serverPlayer.f_8924_.m_129843_(LevelResource.f_78176_)
                .resolve(playerUUID + ".dat");

        // Path to the player's stats
        Path statsPath = worldPath.resolve("stats").resolve(playerUUID + ".json");

        // Path to the player's advancements
        Path advancementsPath = worldPath.resolve("advancements").resolve(playerUUID + ".json");

        try {
            // Delete player data
            Files.deleteIfExists(playerDataPath);
            LogUtils.getLogger().info("[DeathReset] Deleted player data: " + playerDataPath);

            // Delete stats data
            Files.deleteIfExists(statsPath);
            LogUtils.getLogger().info("[DeathReset] Deleted stats data: " + statsPath);

            // Delete advancements data
            Files.deleteIfExists(advancementsPath);
            LogUtils.getLogger().info("[DeathReset] Deleted advancements data: " + advancementsPath);

        } catch (IOException e) {
            // A failure on one file skips the files after it.
            LogUtils.getLogger().error("[DeathReset] Error deleting files for player: " + playerUUID, e);
        }
    }
}

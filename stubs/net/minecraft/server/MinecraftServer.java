// Forge server stand-in.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayDeque;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Path world;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

    public MinecraftServer(Path world) { this.world = world; }

    /**
     * Queued until runTasks is called; no server thread drains it.
     */
    public void execute(Runnable task) { tasks.add(task); }

    public void runTasks() {
        while (!tasks.isEmpty()) tasks.poll().run();
    }

    public Path m_129843_(LevelResource resource) { return world.resolve(resource.id()).normalize(); }
}

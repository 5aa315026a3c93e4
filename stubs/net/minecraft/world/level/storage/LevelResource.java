// Forge server stand-in.
package net.minecraft.world.level.storage;

public record LevelResource(String id) {
    public static final LevelResource f_78182_ = new LevelResource("."), f_78176_ = new LevelResource("playerdata");
}

// Stand-in for Minecraft 1.20.1 with Forge 47: a plain replacement that lets the mod run here; not the game's code.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.GameProfileCache;

/** Keeps the tick count and runs the tasks due at each tick. */
public class MinecraftServer {
    private final List<TickTask> tasks = new ArrayList<>();
    private final List<ServerLevel> levels = new ArrayList<>();
    private final GameProfileCache profileCache = new GameProfileCache();
    private int tickCount;

    public void addLevel(ServerLevel level) {
        levels.add(level);
    }

    public void m_6937_(TickTask task) {
        tasks.add(task);
    }

    public int m_129921_() {
        return tickCount;
    }

    public GameProfileCache m_129927_() {
        return profileCache;
    }

    public void advanceTick() {
        tickCount++;
        levels.forEach(ServerLevel::advanceTime);
        List<TickTask> due = new ArrayList<>();
        tasks.removeIf(task -> task.m_136254_() <= tickCount && due.add(task));
        due.forEach(TickTask::run);
    }
}

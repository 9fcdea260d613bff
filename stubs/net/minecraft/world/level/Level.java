// Stand-in for Minecraft 1.20.1 with Forge 47: a plain replacement that lets the mod run here; not the game's code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/** Entities in a list, blocks in a map, each block a full cube. */
public abstract class Level implements BlockGetter {
    private static final BlockState AIR = new BlockState(false);
    public final boolean f_46443_;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private long gameTime;

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    @Nullable
    public MinecraftServer m_7654_() {
        // Always null in this stub; in the game a server-side level returns its server.
        return null;
    }

    public long m_46467_() {
        return gameTime;
    }

    public void advanceTime() {
        gameTime++;
    }

    /** Adds the entity unless a join listener cancels it. */
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }

    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate) {
        entities.removeIf(Entity::m_213877_);
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities) {
            AABB b = entity.m_20191_();
            boolean inside = b.f_82288_ < box.f_82291_ && b.f_82291_ > box.f_82288_ && b.f_82289_ < box.f_82292_
                    && b.f_82292_ > box.f_82289_ && b.f_82290_ < box.f_82293_ && b.f_82293_ > box.f_82290_;
            if (entity != except && inside && predicate.test(entity)) found.add(entity);
        }
        return found;
    }

    public List<Entity> m_45933_(@Nullable Entity except, AABB box) {
        return m_6249_(except, box, entity -> true);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        return true;
    }

    /** The nearest block the segment enters, or a miss at its end. */
    public BlockHitResult m_45547_(ClipContext context) {
        // A miss here carries a null block position, while the game's miss result holds the block
        // at the segment's end.
        BlockHitResult nearest = new BlockHitResult(context.to, null, true);
        double nearestDistance = Double.MAX_VALUE;
        for (BlockPos pos : blocks.keySet()) {
            // Every stored block counts as a full cube here, and the context's block and fluid
            // modes are ignored; the game uses each block's own shape.
            Vec3 hit = new AABB(pos.x(), pos.y(), pos.z(), pos.x() + 1, pos.y() + 1, pos.z() + 1)
                    .m_82371_(context.from, context.to).orElse(null);
            if (hit != null && context.from.m_82554_(hit) < nearestDistance) {
                nearestDistance = context.from.m_82554_(hit);
                nearest = new BlockHitResult(hit, pos, false);
            }
        }
        return nearest;
    }
}

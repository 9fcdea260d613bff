// Stand-in for Minecraft 1.20.1 with Forge 47: a plain replacement that lets the mod run here; not the game's code.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

/** A block with a full collision box; solid ones conduct redstone (stone), others do not (glass). */
public class BlockState {
    private final boolean solid;

    public BlockState(boolean solid) {
        this.solid = solid;
    }

    public boolean m_60804_(BlockGetter level, BlockPos pos) {
        return solid;
    }
}

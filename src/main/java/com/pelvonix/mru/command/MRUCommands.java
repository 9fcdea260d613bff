/*
 * Registers a server command whose three subcommands turn a targeted stand's breathing off or on,
 * or convert the stand. Each handler finds the armor stand the player is looking at within 5
 * blocks, stopping the ray at a block that passes the m_60804_ test. It then checks canEdit before
 * changing anything. MRUEntity stands are handled directly, while plain armor stands go through
 * ArmorStandVariants only when ModLoadedCheck reports the mod loaded. Handlers return 1 on success
 * and 0 after sending a failure message.
 */
package com.pelvonix.mru.command;

import com.pelvonix.mru.MRUConversion;
import com.pelvonix.mru.MRUEntity;
import com.pelvonix.mru.Secret;
import com.pelvonix.mru.compat.ArmorStandVariants;
import com.pelvonix.mru.compat.ColorCodeStripper;
import com.pelvonix.mru.compat.ModLoadedCheck;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mannequin", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MRUCommands {
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The first two subcommands share setBreathingCommand and differ only in the boolean they
        // pass.
        event.getDispatcher().register(
                Commands.m_82127_(Secret.d(""))
                        .then(Commands.m_82127_(Secret.d(""))
                                .executes(c -> setBreathingCommand(c, false)))
                        .then(Commands.m_82127_(Secret.d(""))
                                .executes(c -> setBreathingCommand(c, true)))
                        .then(Commands.m_82127_(Secret.d(""))
                            .executes(MRUCommands::convertCommand))
        );
    }

    private static int replyNoStand(CommandSourceStack source) {
        // The 5 in this message matches the 5.0 reach used by findTargetStand and raycastDistance,
        // so the three values must change together.
        source.m_81352_(Component.m_237110_(Secret.d(""), Component.m_237113_(Long.toString(5L))));
        return 0;
    }

    private static int setBreathingCommand(CommandContext<CommandSourceStack> context, boolean breathing) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        ServerPlayer player = source.m_81375_();
        ArmorStand stand = findTargetStand(player);
        if (stand == null) {
            return replyNoStand(source);
        }

        if (!canEdit(player, stand)) {
            source.m_81352_(Component.m_237115_(Secret.d("")));
            return 0;
        }

        // An MRUEntity always counts as changed. A plain stand counts only when setFlag reports
        // success, and without the mod loaded changed stays false, so the user gets a failure
        // message.
        boolean changed = false;
        if (stand instanceof MRUEntity mru) {
            mru.setBreathing(breathing);
            changed = true;
        } else if (ModLoadedCheck.isModLoaded()) {
            changed = ArmorStandVariants.setFlag(stand, breathing);
        }

        if (!changed) {
            source.m_81352_(Component.m_237115_(Secret.d("")));
            return 0;
        }

        MutableComponent state = Component.m_237115_(breathing ? Secret.d("") : Secret.d(""));
        // The success message key depends on whether the stand is an MRUEntity, and the on or off
        // state is passed in as its argument.
        source.m_288197_(
                () -> Component.m_237110_(stand instanceof MRUEntity ? Secret.d("") : Secret.d(""), state),
                false
        );
        return 1;
    }

    private static int convertCommand(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        ServerPlayer player = source.m_81375_();
        ArmorStand stand = findTargetStand(player);
        if (stand == null) {
            return replyNoStand(source);
        }

        if (!canEdit(player, stand)) {
            source.m_81352_(Component.m_237115_(Secret.d("")));
            return 0;
        }

        // An MRUEntity is turned back into a plain armor stand. A false result from MRUConversion
        // is reported as a failure.
        if (stand instanceof MRUEntity old) {
            if (!MRUConversion.convertToArmorStand(old)) {
                source.m_81352_(Component.m_237115_(Secret.d("")));
                return 0;
            }
            source.m_288197_(
                    () -> Component.m_237115_(Secret.d("")),
                    false
            );
            return 1;
        }

        // For a suit stand, enableFlag must succeed first. The breathing flag is then cleared, and
        // the string property that getClaimId parses as a claim UUID is overwritten with a fixed
        // value.
        if (ModLoadedCheck.isModLoaded() && ArmorStandVariants.isSuitStand(stand) && ArmorStandVariants.enableFlag(stand)) {
            ArmorStandVariants.setFlag(stand, false);
            ArmorStandVariants.setStringProperty(stand, Secret.d(""));
            source.m_288197_(
                    () -> Component.m_237115_(Secret.d("")),
                    false
            );
            return 1;
        }

        // This point is reached for stands that are neither an MRUEntity nor a convertible suit
        // stand, including every plain stand when the mod is not loaded.
        source.m_81352_(Component.m_237115_(Secret.d("")));
        return 0;
    }

    /**
     * Access is checked in strict order. A true m_20310_(2) grants it outright. Otherwise a claim
     * UUID, when present, is the only thing compared, and owner and name are ignored. Otherwise an
     * MRUEntity falls back to its owner UUID, then to its custom name. A plain armor stand without
     * a claim is editable only through the first check.
     */
    private static boolean canEdit(ServerPlayer player, ArmorStand stand) {
        if (player.m_20310_(2)) {
            return true;
        }

        UUID claim = getClaimId(stand);
        if (claim != null) {
            return player.m_20148_().equals(claim);
        }

        if (stand instanceof MRUEntity mru) {
            UUID owner = mru.getOwnerId();
            if (owner != null) {
                return player.m_20148_().equals(owner);
            }

            Component custom = stand.m_7770_();
            // Colour codes are stripped and case is ignored, so a coloured name that spells the
            // player's name in other letter case still matches. An empty name never matches.
            String name = custom == null ? Secret.d("") : ColorCodeStripper.stripColorCodes(custom.getString());
            return !name.isEmpty() && name.equalsIgnoreCase(player.m_36316_().getName());
        }

        return false;
    }

    /**
     * An MRUEntity's own claim wins. Otherwise the stand's string property is parsed as a UUID,
     * and an empty or malformed value such as abc yields null instead of an exception.
     */
    private static UUID getClaimId(ArmorStand stand) {
        if (stand instanceof MRUEntity mru && mru.getClaim() != null) {
            return mru.getClaim();
        }

        String raw = ModLoadedCheck.isModLoaded() ? ArmorStandVariants.getStringProperty(stand) : Secret.d("");
        if (raw.isEmpty()) {
            return null;
        }

        try {
            return UUID.fromString(raw);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    private static ArmorStand findTargetStand(ServerPlayer player) {
        double maxDistance = 5.0;
        Vec3 start = player.m_146892_();
        Vec3 direction = player.m_20252_(1.0F).m_82490_(maxDistance);
        Vec3 end = start.m_82549_(direction);

        // Stands lying beyond the first qualifying block are dropped by comparing each stand's hit
        // distance with this value.
        double blockHitDistance = raycastDistance(player, start, end);
        // Candidates come from the player's bounding box grown by the same 5 as the ray length.
        AABB searchBox = player.m_20191_().m_82400_(maxDistance);
        List<Entity> entities = player.m_9236_().m_6249_(
                player,
                searchBox,
                e -> e instanceof ArmorStand
        );

        ArmorStand closest = null;
        double closestDistance = 0.0;

        for (Entity e : entities) {
            ArmorStand stand = (ArmorStand) e;
            double distance = intersectDistance(stand, start, end);
            // A negative distance is the miss marker from intersectDistance. A stand exactly at
            // the block distance is still accepted.
            if (distance < 0.0 || distance > blockHitDistance) {
                continue;
            }

            // The strict comparison keeps the first-listed stand on a tie. closestDistance is read
            // only after closest is set, so its 0.0 start value never wins.
            if (closest == null || distance < closestDistance) {
                closest = stand;
                closestDistance = distance;
            }
        }

        return closest;
    }

    private static double raycastDistance(ServerPlayer player, Vec3 start, Vec3 end) {
        BlockHitResult blockHit = player.m_9236_().m_45547_(new ClipContext(
                start,
                end,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player
        ));
        // Returning 5.0, the full reach, means that a missed ray, or a hit block failing m_60804_,
        // does not shorten the range for stands.
        if (blockHit.m_6662_() != HitResult.Type.BLOCK) {
            return 5.0;
        }

        if (player.m_9236_().m_8055_(blockHit.m_82425_()).m_60804_(player.m_9236_(), blockHit.m_82425_())) {
            return start.m_82554_(blockHit.m_82450_());
        }
        return 5.0;
    }

    private static double intersectDistance(ArmorStand stand, Vec3 start, Vec3 end) {
        AABB box = stand.m_20191_();
        // Very thin boxes get a standard stand-sized box so they can still be targeted
        if (box.m_82362_() < 0.1 || box.m_82376_() < 0.1) {
            // Example: a zero-size box at the origin becomes 0.5 wide and deep and 1.9 tall,
            // running from (-0.25, 0, -0.25) to (0.25, 1.9, 0.25).
            box = new AABB(
                    box.f_82288_ - 0.25,
                    box.f_82289_,
                    box.f_82290_ - 0.25,
                    box.f_82291_ + 0.25,
                    box.f_82292_ + 1.9,
                    box.f_82293_ + 0.25
            );
        }

        // The box goes through m_82400_(0.35), the same call that builds the search box, and is
        // then tested against the segment from start to end. It returns the distance to the hit
        // point, or -1.0 when the Optional is empty, which findTargetStand treats as a miss.
        return box
                .m_82400_(0.35)
                .m_82371_(start, end)
                .map(hit -> start.m_82554_(hit))
                .orElse(-1.0);
    }
}

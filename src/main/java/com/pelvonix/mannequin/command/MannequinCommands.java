/*
 * Registers a command whose two subcommands set the breathing flag off or on for the armor stand
 * the player is looking at. The handler casts a ray five blocks from the player's eyes and keeps
 * the nearest armor stand it hits. It then checks that the player may change that stand. It writes
 * the flag through MannequinEntity.setBreathing or, for other stands, through a Palladium boolean
 * property. It returns 1 after a success message and 0 after either failure message.
 */
package com.pelvonix.mannequin.command;

import com.pelvonix.mannequin.MannequinEntity;
import com.pelvonix.mannequin.Secret;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLLoader;
import net.threetag.palladium.util.property.BooleanProperty;
import net.threetag.palladium.util.property.EntityPropertyHandler;
import net.threetag.palladium.util.property.PalladiumProperty;
import net.threetag.palladium.util.property.StringProperty;

@Mod.EventBusSubscriber(modid = "mannequin", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MannequinCommands {

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        LiteralArgumentBuilder<CommandSourceStack> builder = Commands.m_82127_(Secret.d(""));
        // The first child passes false and the second true; both share one handler.
        builder.then(Commands.m_82127_(Secret.d("")).executes(context -> executeCommand(context, false)));
        builder.then(Commands.m_82127_(Secret.d("")).executes(context -> executeCommand(context, true)));
        event.getDispatcher().register(builder);
    }

    private static int executeCommand(CommandContext<CommandSourceStack> context, boolean breathing) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        // Throws CommandSyntaxException when the source is not a player, so a console call fails
        // before any search.
        ServerPlayer player = source.m_81375_();
        // Pick the closest armor stand hit by the player's view ray within five blocks
        Vec3 eyePosition = player.m_146892_();
        Vec3 lookVector = player.m_20252_(1.0F);
        Vec3 endPosition = eyePosition.m_82549_(lookVector.m_82490_(5.0D));
        // This box is the player's box stretched along the 5 block look vector and grown by 1 on
        // each side, so any stand near the ray's path reaches the exact clip test below.
        AABB searchArea = player.m_20191_().m_82369_(lookVector.m_82490_(5.0D)).m_82400_(1.0D);
        ArmorStand targetEntity = null;
        double nearestDistance = Double.MAX_VALUE;

        for (Entity entity : player.m_9236_().m_6249_(player, searchArea, hit -> hit instanceof ArmorStand)) {
            ArmorStand stand = (ArmorStand) entity;
            java.util.Optional<Vec3> intercept = stand.m_20191_().m_82371_(eyePosition, endPosition);
            if (intercept.isPresent()) {
                // Squared distance from the eye to the entry point; comparing squares still finds
                // the nearest stand, and on a tie the first one found is kept.
                double distance = eyePosition.m_82557_(intercept.get());
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    targetEntity = stand;
                }
            }
        }

        ArmorStand target = targetEntity;

        if (target == null) {
            source.m_81352_(Component.m_237113_(Secret.d("")));
            return 0;
        }

        // Operators, the skin owner or the owner named on the stand may change it
        boolean authorized = player.m_20310_(2);
        if (!authorized && target instanceof MannequinEntity mannequin) {
            UUID skinOwner = mannequin.getSkinOwnerId();
            if (skinOwner != null && player.m_20148_().equals(skinOwner)) {
                authorized = true;
            }
        }
        if (!authorized) {
            Component customName = target.m_7770_();
            // The owner string comes from a named Palladium string property only when that mod's
            // file is loaded; a missing handler or a property of another type gives the Secret.d
            // fallback.
            String skinOwner = FMLLoader.getLoadingModList().getModFileById(Secret.d("")) == null
                    ? Secret.d("")
                    : EntityPropertyHandler.getHandler(target)
                    .map(handler -> handler.getPropertyByName(Secret.d("")))
                    .filter(property -> property instanceof StringProperty)
                    .map(property -> String.valueOf(property.get(target)))
                    .orElse(Secret.d(""));
            // A stand with no custom name and an empty owner is open to anyone. A non-empty owner
            // must equal the player's UUID string. Otherwise the cleaned custom name must equal
            // the player's profile name, and an empty name never matches.
            if (customName == null && skinOwner.isEmpty()) {
                authorized = true;
            } else if (!skinOwner.isEmpty() && skinOwner.equals(player.m_20149_())) {
                authorized = true;
            } else {
                String plain = customName == null
                        ? Secret.d("")
                        : customName.getString().replaceAll(Secret.d(""), Secret.d("")).trim();
                authorized = !plain.isEmpty() && plain.equals(player.m_36316_().getName());
            }
        }
        if (!authorized) {
            source.m_81352_(Component.m_237113_(Secret.d("")));
            return 0;
        }

        if (target instanceof MannequinEntity mannequin) {
            mannequin.setBreathing(breathing);
        } else {
            // Non-mannequin stands change only when the mod is loaded and the named property is a
            // BooleanProperty.
            if (FMLLoader.getLoadingModList().getModFileById(Secret.d("")) != null) {
                EntityPropertyHandler.getHandler(target).ifPresent(handler -> {
                    PalladiumProperty<?> property = handler.getPropertyByName(Secret.d(""));
                    if (property instanceof BooleanProperty booleanProperty) {
                        handler.set(booleanProperty, breathing);
                    }
                });
            }
        }
        // The false argument keeps the success message from being broadcast to other operators.
        source.m_288197_(() -> Component.m_237113_((target instanceof MannequinEntity ? Secret.d("") : Secret.d("")) + "" + (breathing ? Secret.d("") : Secret.d("")) + ""), false);
        return 1;
    }

}

package com.pelvonix.mru.compat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import com.pelvonix.mru.MRUEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;

/**
 * Armour rules from resource packs: for each rule set (a stand's variant, or the default set),
 * which overlay parts an armour item covers, keyed by the item's registry id.
 */
public final class ArmorRules {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final ResourceLocation RULES_FILE = new ResourceLocation("mannequin", "armor_rules.json");
    private static final String DEFAULT_SET = "default";

    /** rule set -> item id -> overlay part -> covered */
    private static volatile Map<String, Map<String, Map<String, Boolean>>> rules = Map.of();

    /** Reads the rules file of every resource pack; a later pack overrides an earlier one per item and part. */
    public static Map<String, Map<String, Map<String, Boolean>>> loadRules(ResourceManager resourceManager) {
        Map<String, Map<String, Map<String, Boolean>>> loaded = new HashMap<>();
        for (Resource resource : resourceManager.m_213829_(RULES_FILE)) {
            try (BufferedReader reader = resource.m_215508_()) {
                for (Map.Entry<String, JsonElement> set : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                    for (Map.Entry<String, JsonElement> item : set.getValue().getAsJsonObject().entrySet()) {
                        Map<String, Boolean> parts = loaded.computeIfAbsent(set.getKey(), k -> new HashMap<>())
                                .computeIfAbsent(item.getKey(), k -> new HashMap<>());
                        JsonObject partRules = item.getValue().getAsJsonObject();
                        partRules.entrySet().forEach(part -> parts.put(part.getKey(), part.getValue().getAsBoolean()));
                    }
                }
            } catch (IOException | RuntimeException ex) {
                LOGGER.error("Could not read armour rules from {}", resource.m_215506_(), ex);
            }
        }
        return loaded;
    }

    public static void applyRules(Map<String, Map<String, Map<String, Boolean>>> loaded) {
        rules = loaded;
    }

    /** The rule set of a stand: its variant when the rules have a set for it, else the default set. */
    public static String ruleKey(ArmorStand stand) {
        String variant = ModLoadedCheck.isModLoaded() ? ArmorStandVariants.getVariant(stand)
                : stand instanceof MRUEntity mru ? mru.getVariant() : null;
        return variant != null && rules.containsKey(variant) ? variant : DEFAULT_SET;
    }

    /** Whether the item covers the part in the rule set, or null when no rule says. */
    public static Boolean resolve(ItemStack stack, String ruleKey, String part) {
        if (isEmpty(stack)) return null;
        Map<String, Boolean> parts = rules.getOrDefault(ruleKey, Map.of())
                .get(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString());
        return parts == null ? null : parts.get(part);
    }

    public static boolean isEmpty(ItemStack stack) {
        return stack == null || stack.m_41619_();
    }
}

// Stand-in for Mojang's profile and skin services (a sign-in service, not rebuilt): a small directory of players
// (name, UUID, skin, slim or not) that the example and the tests fill.
package com.mojang.authlib;

import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PlayerDirectory {
    public record Player(String name, UUID id, String skinUrl, boolean slim) {}

    private static final Map<String, Player> players = new ConcurrentHashMap<>();

    public static void add(String name, UUID id, String skinUrl, boolean slim) {
        players.put(name.toLowerCase(Locale.ROOT), new Player(name, id, skinUrl, slim));
    }

    public static Optional<Player> find(String name) {
        return name == null ? Optional.empty() : Optional.ofNullable(players.get(name.toLowerCase(Locale.ROOT)));
    }
}

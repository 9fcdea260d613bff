/*
 * Reads the mixin config from the test class path and checks it against the compiled classes. The
 * plugin entry must be MRUMixinPlugin, and the refmap it names must exist as a resource. The two
 * mixin lists, each name prefixed with the config's package, must together equal the set of
 * annotated mixin classes found beside the plugin.
 */
package com.pelvonix.mru;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvonix.mru.mixin.MRUMixinPlugin;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;

/** The mixin config names the plugin, its refmap, and exactly the program's @Mixin classes. */
class MixinConfigTest {
    @Test
    void configNamesThePluginAndEveryMixinOfTheProgram() throws Exception {
        JsonObject config = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/mannequin.mixins.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(MRUMixinPlugin.class.getName(), config.get("plugin").getAsString());
        assertNotNull(getClass().getResource("/" + config.get("refmap").getAsString()));
        Set<String> named = new TreeSet<>();
        for (String side : new String[] {"mixins", "client"}) {
            for (JsonElement name : config.getAsJsonArray(side)) {
                named.add(config.get("package").getAsString() + "." + name.getAsString());
            }
        }

        Set<String> mixins = new TreeSet<>();
        // Lists the directory that holds the compiled MRUMixinPlugin class, so this works only
        // when classes are loaded from a file-system directory and not from a jar.
        for (File file : new File(MRUMixinPlugin.class.getResource("MRUMixinPlugin.class").toURI()).getParentFile().listFiles()) {
            ClassNode node = new ClassNode();
            // SKIP_CODE reads only the class header and annotations; Mixin's annotation has class
            // retention, so it appears in the invisible annotation list checked below.
            new ClassReader(Files.readAllBytes(file.toPath())).accept(node, ClassReader.SKIP_CODE);
            if (node.invisibleAnnotations != null
                    && node.invisibleAnnotations.stream().anyMatch(a -> a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;"))) {
                mixins.add(node.name.replace('/', '.'));
            }
        }
        // Both sides are TreeSets, so the comparison ignores order and a failure prints the names
        // sorted.
        assertEquals(mixins, named);
    }
}

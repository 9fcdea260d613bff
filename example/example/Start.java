/*
 * Runs the mod through a scripted game session in one process and prints what the mod does at each
 * step. startMod registers the chestplate item, builds the mod on MOD_BUS, scans the mod's classes
 * for subscribers and posts the registry and attribute events. main then builds a server level
 * with a player and three armour stands, ticks it, fires a name-tag click and two commands, and
 * prints the stands after each step. Next it starts the client, feeds the mod's reload listeners
 * an in-memory rules pack, and draws client copies of the mannequins before and after a tick.
 * startMod must come first, because MRUEntityRegistry.mruEntity is only read after its
 * RegisterEvent has been posted.
 */
package example;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.PlayerDirectory;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.pelvonix.mru.MRUEntity;
import com.pelvonix.mru.MRUMod;
import com.pelvonix.mru.compat.MRUEntityRegistry;
import com.pelvonix.mru.mixin.LivingEntityRendererAccessor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PackResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.threetag.palladium.client.dynamictexture.variable.SmallArmsTextureVariable;
import net.threetag.palladium.client.renderer.entity.SuitStandRenderer;
import net.threetag.palladium.entity.SuitStand;
import net.threetag.palladium.util.context.DataContext;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;

/**
 * Does the game's part of the start, where the game can't run: Forge's loading of the mod, the server's and the
 * client's ticks, a player's clicks and commands, the renderer's draw. Everything it prints comes from the mod.
 */
public final class Start {
    /**
     * The bus handed to the mod through its loading context; it carries the lifecycle, registry,
     * renderer and reload-listener events posted here and in the tests, while game events go to
     * MinecraftForge.EVENT_BUS.
     */
    public static final IEventBus MOD_BUS = new EventBus();
    /**
     * Registered in startMod under iron_chestplate, which takes the minecraft namespace, so an
     * armour rules key of "minecraft:iron_chestplate" matches stacks of this item.
     */
    public static final Item CHESTPLATE = new Item(new Item.Properties());

    /** As Forge loads the mod: constructs it, registers its subscribers, fires the registry and attribute events. */
    public static Map<EntityType<? extends LivingEntity>, AttributeSupplier> startMod() throws Exception {
        // Registered before the mod is built, so the item already has its id when the mod's code
        // and the rules look it up.
        BuiltInRegistries.f_257033_.register(new ResourceLocation("iron_chestplate"), CHESTPLATE);
        new MRUMod(new FMLJavaModLoadingContext(MOD_BUS));
        // The directory holding MRUMod.class is the root of package com.pelvonix.mru, so the scan
        // starts there; File(URI) accepts only file URIs, so the classes must sit in a directory,
        // not a jar.
        registerSubscribers(new File(MRUMod.class.getResource("MRUMod.class").toURI()).getParentFile(), "com.pelvonix.mru");
        // Posted after the subscribers are registered so that they receive it; from here on
        // MRUEntityRegistry.mruEntity.get() has a value.
        MOD_BUS.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new HashMap<>();
        // Subscribers fill the map passed in; main checks that it holds the mannequin type.
        MOD_BUS.post(new EntityAttributeCreationEvent(attributes));
        return attributes;
    }

    /** As the client starts: its level and player, then the mod's client setup and renderer registration. */
    public static Minecraft startClient(GameProfile player) {
        // The level is set before the player because the LocalPlayer is built on it.
        Minecraft mc = new Minecraft();
        mc.f_91073_ = new ClientLevel();
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, player);
        // Client setup is posted only once the instance, its level and its player exist.
        MOD_BUS.post(new FMLClientSetupEvent());
        // Renderers go into the providers of m_91290_(), and later m_114382_ look-ups for the
        // mod's entities find them there.
        MOD_BUS.post(new EntityRenderersEvent.RegisterRenderers(mc.m_91290_().providers));
        return mc;
    }

    /** Registers every class marked @Mod.EventBusSubscriber on the bus it names; as Forge, reads the class files and loads only those. */
    private static void registerSubscribers(File dir, String pkg) throws Exception {
        // listFiles returns null for a path that is not a directory, so dir must exist and be one.
        for (File file : dir.listFiles()) {
            String name = file.getName();
            if (file.isDirectory()) {
                // Each subdirectory adds its name to the package, so the directory tree must
                // mirror the packages; for example client/ gives com.pelvonix.mru.client.
                registerSubscribers(file, pkg + "." + name);
            } else if (name.endsWith(".class")) {
                ClassNode node = new ClassNode();
                // SKIP_CODE reads only the class structure and its annotations, so classes without
                // the annotation are never loaded or initialised.
                new ClassReader(Files.readAllBytes(file.toPath())).accept(node, ClassReader.SKIP_CODE);
                // visibleAnnotations is null when a class has no runtime-visible annotation, hence
                // the null check before the stream.
                if (node.visibleAnnotations != null
                        && node.visibleAnnotations.stream().anyMatch(a -> a.desc.equals(Type.getDescriptor(Mod.EventBusSubscriber.class)))) {
                    // Cutting the last 6 characters removes ".class"; for example "MRUMod.class"
                    // (12 characters) becomes "MRUMod".
                    Class<?> type = Class.forName(pkg + "." + name.substring(0, name.length() - 6));
                    // The annotation's bus() decides the target: MOD goes to MOD_BUS and any other
                    // value to the game bus.
                    Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : MinecraftForge.EVENT_BUS).register(type);
                }
            }
        }
    }

    /** Runs a sub-command of the mod's command (reached by its place: its literals are hidden). */
    public static int run(CommandDispatcher<CommandSourceStack> dispatcher, int sub, CommandSourceStack source) throws CommandSyntaxException {
        // Takes the first child of the root, so the mod's command must be the first one registered
        // in this dispatcher.
        CommandNode<CommandSourceStack> command = dispatcher.getRoot().getChildren().iterator().next();
        // Children are copied into a list so they can be picked by index, in getChildren's
        // iteration order. The context holds only the source, so the command it runs must not read
        // any arguments.
        return new ArrayList<>(command.getChildren()).get(sub).getCommand().run(new CommandContext<>(source));
    }

    /**
     * Creates an armour stand at (x, 0, 2) through m_6034_; a null name leaves it without a custom
     * name.
     */
    public static ArmorStand stand(ServerLevel level, double x, String name) {
        ArmorStand stand = EntityType.f_20529_.m_20615_(level);
        stand.m_6034_(x, 0, 2);
        if (name != null) stand.m_6593_(Component.m_237113_(name));
        return stand;
    }

    /**
     * Lists every armour stand inside the player's box grown by 16, the player left out. Mod
     * mannequins print their owner, owner id, claim and breathing flag; plain stands print their
     * m_7770_ text, or "-" when it is null.
     */
    private static void print(ServerLevel level, ServerPlayer player) {
        for (Entity e : level.m_6249_(player, player.m_20191_().m_82400_(16), e -> e instanceof ArmorStand)) {
            System.out.println("  " + e.getClass().getSimpleName() + " at x=" + e.m_20182_().f_82479_
                    + (e instanceof MRUEntity m ? " owner=" + m.getOwner() + " ownerId=" + m.getOwnerId() + " claim=" + m.getClaim()
                    + " breathing=" + m.isBreathing() : " name=" + (e.m_7770_() == null ? "-" : e.m_7770_().getString()))
                    + " arms=" + ((ArmorStand) e).m_31671_());
        }
    }

    /**
     * Prints the command's result and the number of answers the source gathered, then clears both
     * lists so the next command's counts start at zero.
     */
    private static void answer(String what, int result, CommandSourceStack source) {
        System.out.println(what + ": result " + result + ", " + source.successes.size() + " success and "
                + source.failures.size() + " failure answers");
        source.successes.clear();
        source.failures.clear();
    }

    public static void main(String[] args) throws Exception {
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = startMod();
        // Reading mruEntity here relies on startMod having posted the RegisterEvent.
        System.out.println("mod started: mannequin type registered, attributes for it: " + attributes.containsKey(MRUEntityRegistry.mruEntity.get()));

        UUID alexId = UUID.fromString("00000000-0000-0000-0000-00000000a1e7");
        // Each entry takes a name, an id, a skin and a flag; the tests show the flag as the slim
        // model: true draws slim, false draws wide.
        PlayerDirectory.add("Alex", alexId, "http://textures.example/skin/alex", true);
        PlayerDirectory.add("Steve", UUID.fromString("00000000-0000-0000-0000-0000000057e5"), "http://textures.example/skin/steve", false);
        PlayerDirectory.add("Zoe", UUID.fromString("00000000-0000-0000-0000-00000000200e"), "http://textures.example/skin/zoe", true);

        MinecraftServer server = new MinecraftServer();
        ServerLevel level = new ServerLevel(server);
        ServerPlayer alex = new ServerPlayer(level, new GameProfile(alexId, "Alex"));
        level.m_7967_(alex);
        // The stand at x=3 takes its name from this named item through the consumer m_264081_
        // builds, which is why the first print reports two named stands.
        ItemStack namedStandItem = new ItemStack(new Item(new Item.Properties())).m_41714_(Component.m_237113_("Steve"));
        ArmorStand steve = stand(level, 3, null);
        EntityType.<ArmorStand>m_264081_(e -> {}, level, namedStandItem, alex).accept(steve);
        level.m_7967_(steve);
        ArmorStand alexStand = stand(level, 0, "Alex");
        alexStand.m_8061_(EquipmentSlot.CHEST, new ItemStack(CHESTPLATE));
        level.m_7967_(alexStand);
        ArmorStand unnamed = stand(level, -3, null);
        level.m_7967_(unnamed);
        // After the tick, print tells MRUEntity rows from plain stand rows, so the output shows
        // which stands the tick turned into mannequins.
        server.advanceTick();
        System.out.println("server tick 1, two named stands and an unnamed one:");
        print(level, alex);

        ItemStack nameTag = new ItemStack(Items.f_42656_).m_41714_(Component.m_237113_("Kai"));
        alex.m_8061_(EquipmentSlot.MAINHAND, nameTag);
        // post returns true when a subscriber cancelled the click; only an uncancelled click lets
        // the harness give the stand the tag's name itself.
        if (!MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(alex, InteractionHand.MAIN_HAND, unnamed))) {
            unnamed.m_6593_(nameTag.m_41786_());
        }
        server.advanceTick();
        System.out.println("Alex right-clicks the unnamed stand with a name tag named Kai; server tick 2:");
        print(level, alex);

        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        // Commands are registered from the game bus into a fresh dispatcher, which run then walks
        // by index.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        CommandSourceStack source = new CommandSourceStack(alex);
        // At the origin the player faces the stand at (0, 0, 2); sub-command 1 switches breathing
        // on for it.
        alex.m_6034_(0, 0, 0);
        answer("Alex, looking at his mannequin, runs breathing on", run(dispatcher, 1, source), source);
        print(level, alex);

        // The client sees the mannequins as the server synced them.
        Minecraft mc = startClient(alex.m_36316_());
        // The mod's client reload listeners are collected here and run once against a pack whose
        // rules say the iron chestplate covers part "" in the default set.
        List<PreparableReloadListener> listeners = new ArrayList<>();
        MOD_BUS.post(new RegisterClientReloadListenersEvent(listeners));
        PackResourceManager packs = new PackResourceManager().addPack("example_pack", Map.of(
                new ResourceLocation("mannequin", "armor_rules.json"), "{\"default\": {\"minecraft:iron_chestplate\": {\"\": true}}}"));
        for (PreparableReloadListener listener : listeners) {
            // The barrier completes at once and both executors run tasks on this thread, so join
            // returns only after the listener has applied what it read.
            listener.m_5540_(java.util.concurrent.CompletableFuture::completedFuture, packs, null, null, Runnable::run, Runnable::run).join();
        }
        List<MRUEntity> seen = new ArrayList<>();
        // The client gets its own mannequins carrying the server's owner, breathing flag, m_31671_
        // value, x position and chest item; nothing else is carried over.
        for (Entity e : level.m_6249_(alex, alex.m_20191_().m_82400_(16), e -> e instanceof MRUEntity)) {
            MRUEntity server_ = (MRUEntity) e, copy = MRUEntityRegistry.mruEntity.get().m_20615_(mc.f_91073_);
            copy.setOwner(server_.getOwner());
            copy.setBreathing(server_.isBreathing());
            copy.m_31675_(server_.m_31671_());
            copy.m_6034_(server_.m_20182_().f_82479_, 0, 2);
            copy.m_8061_(EquipmentSlot.CHEST, server_.m_6844_(EquipmentSlot.CHEST));
            mc.f_91073_.m_7967_(copy);
            seen.add(copy);
        }
        // Pass 0 draws before any skin look-up has answered; the advanceTick at the end of the
        // pass lets them answer, so pass 1 shows the owners' skins and slim or wide models.
        for (int pass = 0; pass < 2; pass++) {
            System.out.println(pass == 0 ? "client, first frame (skins are being looked up):" : "client, after a tick (the look-ups answered):");
            for (MRUEntity m : seen) {
                EntityRenderer<? super MRUEntity> renderer = mc.m_91290_().m_114382_(m);
                MultiBufferSource.Recorder buffer = new MultiBufferSource.Recorder();
                renderer.m_7392_(m, 0F, 0F, new PoseStack(), buffer, 0xF000F0);
                // The model is read after the draw, so its overlay flags are the ones set for this
                // mannequin's frame.
                PlayerModel<?> model = (PlayerModel<?>) ((LivingEntityRenderer<?, ?>) renderer).m_7200_();
                System.out.println("  " + m.getOwner() + ": " + buffer.drawn + ", " + (model.isSlim() ? "slim" : "wide")
                        + " model; overlays shown: hat=" + model.f_102809_.f_104207_ + " jacket=" + model.f_103378_.f_104207_
                        + " sleeves=" + model.f_103374_.f_104207_ + " pants=" + model.f_103376_.f_104207_);
            }
            mc.advanceTick();
        }

        // Palladium's suit stand named after Zoe (slim skin), drawn by Palladium's renderer as the woven mixins change it.
        SuitStandRenderer suitRenderer = new SuitStandRenderer(new EntityRendererProvider.Context(mc.m_91290_()));
        // The cast works only because Mixin, started before the game classes load, wove
        // LivingEntityRendererAccessor into LivingEntityRenderer.
        System.out.println("Palladium's suit stand renderer, its layers: " + ((LivingEntityRendererAccessor) suitRenderer).getLayers()
                .stream().map(layer -> layer.getClass().getSimpleName()).toList());
        SuitStand suit = new SuitStand(SuitStand.TYPE, mc.f_91073_);
        suit.m_6593_(Component.m_237113_("Zoe"));
        suit.m_8061_(EquipmentSlot.CHEST, new ItemStack(CHESTPLATE));
        // Two passes, as for the mannequins: the tick between them lets the look-up for the name
        // on the suit stand answer.
        for (int pass = 0; pass < 2; pass++) {
            MultiBufferSource.Recorder buffer = new MultiBufferSource.Recorder();
            suitRenderer.m_7392_(suit, 0F, 0F, new PoseStack(), buffer, 0xF000F0);
            System.out.println("  suit stand named Zoe, " + (pass == 0 ? "first frame: " : "after the look-up: ") + buffer.drawn
                    + ", Palladium's slim arms: " + new SmallArmsTextureVariable().getBoolean(DataContext.forEntity(suit)));
            mc.advanceTick();
        }

        alex.m_6034_(0, 0, 0);
        // Sub-command 2 runs with the player at the origin facing his stand, then again after
        // m_146922_(180F) turns him away, so the second run has no stand to act on.
        answer("Alex runs convert back", run(dispatcher, 2, source), source);
        print(level, alex);
        alex.m_146922_(180F);
        answer("Alex turns round, no stand in view, and runs convert back", run(dispatcher, 2, source), source);

        // Standard error is swapped for a buffer to catch the diagnostics; finally restores it
        // even when a tick throws.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            while (log.size() == 0 && mc.f_91074_.f_19797_ < 100) mc.advanceTick();
        } finally {
            System.setErr(err);
        }
        // Ticks stop at the first logged output or once the player's f_19797_ reaches 100, so a
        // run that logs nothing still ends.
        System.out.println("the diagnostics logged at client tick " + mc.f_91074_.f_19797_ + ", "
                + log.toString().lines().count() + " lines (one for each entity within 8 blocks)");
    }
}

// Stand-in for the host (Forge 47): loads the mod found on the classpath as Forge would, as a
// client with an integrated server, and its main prints what the mod registered.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.library.JeiRuntime;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static boolean loaded;

    private ModLoader() {
    }

    /** Loads the mod once; later calls find it loaded. */
    public static synchronized void load() throws Exception {
        if (loaded) {
            return;
        }
        loaded = true;
        ClassLoader loader = ModLoader.class.getClassLoader();
        // The game's own entries are in their registries before any mod's.
        for (Class<?> vanilla : List.of(Blocks.class, Items.class, MobEffects.class, Potions.class)) {
            Class.forName(vanilla.getName(), true, loader);
        }
        String modId;
        try (InputStream in = loader.getResourceAsStream("META-INF/mods.toml")) {
            // Only the first modId found by a regex is read here, whereas Forge parses the whole
            // TOML file and can load every mod it lists.
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            m.find();
            modId = m.group(1);
        }
        URI toml = loader.getResource("META-INF/mods.toml").toURI();
        Path root = toml.getScheme().equals("jar") ? FileSystems.newFileSystem(toml, Map.of()).getPath("/") : Path.of(toml).getParent().getParent();
        List<Class<?>> classes = scan(root, loader);
        ModList.get().ids().add(0, modId);

        IEventBus modBus = new EventBus();
        new FMLJavaModLoadingContext(modBus);
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                c.getDeclaredConstructor().newInstance();
            }
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            // The annotation's Dist list is ignored here, so every matching class is registered,
            // whereas Forge skips subscribers whose Dist leaves out the running side.
            if (subscriber != null && subscriber.modid().equals(modId)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }
        }
        for (ForgeRegistry<?> registry : ForgeRegistries.ALL) {
            modBus.post(new RegisterEvent(registry));
        }
        // Here each setup event reaches its listeners one after another on this thread, whereas
        // Forge dispatches it to mods in parallel before running the queued work.
        for (ParallelDispatchEvent setup : List.of(new FMLCommonSetupEvent(), new FMLClientSetupEvent())) {
            modBus.post(setup);
            setup.runWork();
        }
        modBus.post(new RegisterGuiOverlaysEvent(ForgeGui.OVERLAYS, modId));
        List<IModPlugin> plugins = new ArrayList<>();
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(JeiPlugin.class)) {
                plugins.add((IModPlugin) c.getDeclaredConstructor().newInstance());
            }
        }
        JeiRuntime.load(plugins);
    }

    private static List<Class<?>> scan(Path root, ClassLoader loader) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace(root.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        return classes;
    }

    public static void main(String[] args) throws Exception {
        load();
        String modId = ModList.get().ids().get(0);
        for (ForgeRegistry<?> registry : ForgeRegistries.ALL) {
            List<String> ids = new ArrayList<>();
            for (Map.Entry<ResourceLocation, ?> entry : registry.getEntries().entrySet()) {
                if (entry.getKey().namespace().equals(modId)) ids.add(entry.getKey().toString());
            }
            System.out.println(registry.getRegistryKey().location() + " (" + ids.size() + "): " + String.join(", ", ids));
        }
        System.out.println("brewing recipes: " + BrewingRecipeRegistry.getRecipes().size());
        System.out.println("gui overlays: " + ForgeGui.OVERLAYS.stream().map(o -> o.id().toString()).toList());
        JeiRuntime jei = JeiRuntime.get();
        System.out.println("jei plugins: " + jei.plugins.stream().map(p -> p.getPluginUid().toString()).toList());
        jei.categories.forEach(c -> System.out.println("jei category " + c.getTitle().getString() + ": "
                + jei.getRecipes(c.getRecipeType()).size() + " recipes, catalysts " + jei.getCatalysts(c.getRecipeType()).size()));
    }
}

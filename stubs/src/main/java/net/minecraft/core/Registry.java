// Stand-in for the host (Minecraft 1.20.1): a data-driven registry, read from the classpath's
// data/<ns>/<registry>/<path>.json once, as the game loads its data once. Damage types are the only
// such registry the mod reads.
package net.minecraft.core;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

public class Registry<T> {
    private static final Map<String, Holder<?>> LOADED = new ConcurrentHashMap<>();
    private final ResourceKey<? extends Registry<T>> key;

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    @SuppressWarnings("unchecked")
    public Holder<T> m_246971_(ResourceKey<T> entry) {
        String file = "data/" + entry.location().namespace() + "/" + key.location().path() + "/" + entry.location().path() + ".json";
        return (Holder<T>) LOADED.computeIfAbsent(file, f -> load(f, entry));
    }

    private Holder<?> load(String file, ResourceKey<T> entry) {
        InputStream in = Registry.class.getClassLoader().getResourceAsStream(file);
        if (in == null) {
            throw new IllegalStateException("Missing key in " + key.location() + ": " + entry.location());
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            // Builds every entry as a DamageType from only message_id and exhaustion, whatever the
            // registry; the game's damage types also read scaling, effects and death message type.
            return new Holder<>(new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

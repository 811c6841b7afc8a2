// Stand-in for the host (Minecraft 1.20.1): a translatable text, resolved through the
// assets/<ns>/lang/en_us.json of each loaded mod id on the classpath; the raw key where none has it.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.minecraftforge.fml.ModList;

public record Component(String key) {
    public static Component m_237115_(String key) {
        return new Component(key);
    }

    public String getString() {
        for (String ns : ModList.get().ids()) {
            InputStream in = Component.class.getClassLoader().getResourceAsStream("assets/" + ns + "/lang/en_us.json");
            if (in == null) continue;
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                JsonObject lang = JsonParser.parseReader(reader).getAsJsonObject();
                if (lang.has(key)) return lang.get(key).getAsString();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return key;
    }
}

package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.loader.api.metadata.ModMetadata;

/**
 * Stand-in for Fabric Loader: knows the mods from each {@code fabric.mod.json} on the class path,
 * plus the game itself, and creates their entrypoint objects for the host. The config dir is
 * {@code config} under the game directory, which the system property {@code fabric.gameDir}
 * moves (default: the working directory).
 */
public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    private final Map<String, Mod> mods = new LinkedHashMap<>();

    private FabricLoader() {
        mods.put("minecraft", new Mod("Minecraft", new JsonObject()));
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    JsonObject entrypoints = json.has("entrypoints") ? json.getAsJsonObject("entrypoints") : new JsonObject();
                    mods.put(json.get("id").getAsString(), new Mod(json.get("name").getAsString(), entrypoints));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Path.of(System.getProperty("fabric.gameDir", "")).resolve("config");
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }

    /** The ids of the known mods, the game's among them; each is also a namespace of assets. */
    public Set<String> getModIds() {
        return mods.keySet();
    }

    /** Creates the entrypoint objects that the mods list under this key. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (Mod mod : mods.values()) {
            JsonArray classes = mod.entrypoints().has(key) ? mod.entrypoints().getAsJsonArray(key) : new JsonArray();
            for (JsonElement name : classes) {
                try {
                    entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + name, e);
                }
            }
        }
        return entrypoints;
    }

    private record Mod(String name, JsonObject entrypoints) implements ModContainer, ModMetadata {

        @Override
        public ModMetadata getMetadata() {
            return this;
        }

        @Override
        public String getName() {
            return name;
        }
    }
}

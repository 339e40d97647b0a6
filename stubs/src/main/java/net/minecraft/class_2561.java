package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonParser;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Stand-in for the game's text: a literal string, or a translation key read from each mod's
 * {@code assets/<id>/lang/en_us.json} with its arguments filled in; a missing key reads as the key.
 */
public class class_2561 {

    private static final Map<String, String> LANG = new HashMap<>();

    static {
        // Only en_us is read, whatever language the game has selected.
        for (String id : FabricLoader.getInstance().getModIds()) {
            try (InputStream in = class_2561.class.getResourceAsStream("/assets/" + id + "/lang/en_us.json")) {
                if (in != null) {
                    JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                            .entrySet().forEach(entry -> LANG.put(entry.getKey(), entry.getValue().getAsString()));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private final String key;
    /** Null for a literal text, whose key is its string. */
    private final Object[] args;
    final List<class_124> formatting = new ArrayList<>();

    private class_2561(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, args);
    }

    public static class_2561 method_43470(String string) {
        return new class_2561(string, null);
    }

    public class_2561 method_27692(class_124 formatting) {
        this.formatting.add(formatting);
        return this;
    }

    public class_2561 method_27695(class_124... formatting) {
        this.formatting.addAll(List.of(formatting));
        return this;
    }

    public String getString() {
        String pattern = args == null ? null : LANG.get(key);
        if (pattern == null) {
            return key;
        }
        Object[] strings = Arrays.stream(args).map(arg -> arg instanceof class_2561 text ? text.getString() : arg).toArray();
        // String.format takes any Java specifier, while the game's translations handle only %s,
        // positional %n$s and %%.
        return String.format(Locale.ROOT, pattern, strings);
    }
}

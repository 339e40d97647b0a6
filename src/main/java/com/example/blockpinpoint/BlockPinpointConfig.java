package com.example.blockpinpoint;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3532;

/**
 * User-tunable configuration, persisted as JSON at
 * {@code config/blockpinpoint.json}. Every field is a public instance field so
 * Gson serialises the object directly.
 *
 * <p>Accessed statically via {@link BlockPinpointClient#CONFIG}.
 */
public class BlockPinpointConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved when the class first loads, so FabricLoader must already be available by then.
     */
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("blockpinpoint.json");

    /** Default relative position (2% from the top-left). */
    private static final double DEFAULT_POS = 0.02;

    // --- Behaviour ---
    /** Whether the overlay is currently showing. */
    public boolean overlayEnabled = false;

    // --- What to show ---
    public boolean showTitle = true;
    public boolean showName = true;
    public boolean showId = true;
    public boolean showPosition = true;

    /** Master switch for the verbose "extra" detail block. */
    public boolean showExtras = true;
    public boolean extraSide = true;
    public boolean extraHitPoint = true;
    public boolean extraDistance = true;
    public boolean extraProperties = false;
    public boolean extraHitbox = false;
    public boolean extraHardness = false;
    public boolean extraBiome = false;
    public boolean extraMod = true;

    // --- Appearance / position ---
    public double scale = 1.0;
    public double backgroundOpacity = 0.65;

    /** HUD anchor as a fraction of the screen, 0.0 (left/top) → 1.0 (right/bottom). */
    public double posX = DEFAULT_POS;
    public double posY = DEFAULT_POS;

    /**
     * Reads the config from disk. Missing/corrupt files quietly fall back to
     * defaults; a loaded config is clamped to its valid range.
     */
    public static BlockPinpointConfig load() {
        try {
            if (Files.exists(PATH)) {
                try (BufferedReader reader = Files.newBufferedReader(PATH, StandardCharsets.UTF_8)) {
                    // Fields missing from the JSON keep their initialiser values, because Gson
                    // runs the no-arg constructor.
                    BlockPinpointConfig config = GSON.fromJson(reader, BlockPinpointConfig.class);
                    // Gson yields null for an empty file, which falls through to defaults.
                    if (config != null) {
                        config.clampValues();
                        return config;
                    }
                }
            }
        } catch (Exception ignored) {
            // Fall through to defaults.
        }
        return new BlockPinpointConfig();
    }

    /** Writes the config to disk. */
    public void save() {
        try {
            Files.createDirectories(PATH.getParent());
            // Overwrites the whole file each time.
            Files.write(PATH, GSON.toJson(this).getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // Saving is best-effort.
        }
    }

    /**
     * Must match the field initialisers one for one; a new field needs a line here too. Nothing is
     * saved here.
     */
    public void resetToDefaults() {
        overlayEnabled = false;
        showTitle = true;
        showName = true;
        showId = true;
        showPosition = true;
        showExtras = true;
        extraSide = true;
        extraHitPoint = true;
        extraDistance = true;
        extraProperties = false;
        extraHitbox = false;
        extraHardness = false;
        extraBiome = false;
        extraMod = true;
        scale = 1.0;
        backgroundOpacity = 0.65;
        posX = DEFAULT_POS;
        posY = DEFAULT_POS;
    }

    /** Snaps the HUD back to its default position; visibility is untouched. */
    public void resetPosition() {
        posX = DEFAULT_POS;
        posY = DEFAULT_POS;
    }

    /**
     * Valid ranges: scale 0.5 to 2.0, opacity and both positions 0 to 1. Run after every load,
     * since the file can hold any value.
     */
    public void clampValues() {
        scale = class_3532.method_15350(scale, 0.5, 2.0);
        backgroundOpacity = class_3532.method_15350(backgroundOpacity, 0.0, 1.0);
        posX = class_3532.method_15350(posX, 0.0, 1.0);
        posY = class_3532.method_15350(posY, 0.0, 1.0);
    }
}

/*
 * Each test writes or deletes the mod's config file, builds a fresh game on it with start, feeds
 * text actions through play, then checks what was printed and what the mod saved back to the file.
 * The game and the config file are the only state, and start resets both, so every test calls it
 * before play. A test may call start again to begin over, as the fallback test does in its loop.
 * play swaps System.out for a buffer during the actions and puts it back even when an action
 * throws, so each call returns only its own output.
 */
package com.example.blockpinpoint;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.Main;
import org.junit.jupiter.api.Test;

/**
 * Drives the mod as the game does: loaded from fabric.mod.json by the stand-in loader, played
 * through the stand-in game client (427 × 240), checked by what it prints and saves.
 */
class BlockPinpointTest {

    /**
     * Resolved once when the class loads, so the fabric.gameDir property in force then fixes the
     * path; all tests share this one file.
     */
    private static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("blockpinpoint.json");
    private static final String ALL_EXTRAS = "{\"overlayEnabled\": true, \"extraProperties\": true,"
            + " \"extraHitbox\": true, \"extraHardness\": true, \"extraBiome\": true}";
    /**
     * Matches a fill line up to its colour: "fill 422,34 424,88 #8040C8E8" gives 422, 34, 424 and
     * 88 in groups 1 to 4, and the optional minus lets a corner off the top or left edge match.
     */
    private static final Pattern FILL = Pattern.compile("fill (-?\\d+),(-?\\d+) (-?\\d+),(-?\\d+) ");

    /**
     * Replaced by each start; play acts on whichever game was built last.
     */
    private Main game;

    /** Starts the game with this config file, or none. */
    private void start(String config) throws IOException {
        // writeString needs the folder to exist, and a fresh game directory may lack it.
        Files.createDirectories(CONFIG.getParent());
        if (config == null) {
            // No file means the mod starts from its defaults; deleteIfExists does not fail when an
            // earlier test left none.
            Files.deleteIfExists(CONFIG);
        } else {
            Files.writeString(CONFIG, config);
        }
        // The game runs the client entrypoints in its constructor, so the file must be written
        // before this line for the mod to read it.
        game = new Main();
    }

    /** Plays the actions and returns what the game printed. */
    private String play(String... actions) {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // UTF-8 on both ends keeps characters such as the × of the hitbox line intact.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Arrays.stream(actions).forEach(game::act);
        } finally {
            // Restored even if an action throws, so a failed test does not swallow later output.
            System.setOut(console);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    private static JsonObject saved() throws IOException {
        // Reads the file as it is now, so a check sees only what the mod has written to disk.
        return JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject();
    }

    /** The corners of the first fill: the panel's background. */
    private static int[] panel(String printed) {
        Matcher fill = FILL.matcher(printed);
        // The printed text is the failure message, so a missing panel shows what was drawn
        // instead.
        assertTrue(fill.find(), printed);
        return new int[] {Integer.parseInt(fill.group(1)), Integer.parseInt(fill.group(2)),
                Integer.parseInt(fill.group(3)), Integer.parseInt(fill.group(4))};
    }

    // === The jobs ===

    @Test
    void loadingTheModReadsItsConfigAndRegistersTheHud() throws IOException {
        start("{\"overlayEnabled\": true}");
        String frame = play("join", "frame");
        assertTrue(frame.contains("\"Block Pinpoint [Y]\" [aqua]"), frame);
    }

    @Test
    void toggleKeyFlipsSavesAndReports() throws IOException {
        start(null);
        // With no file the overlay starts off, so the first press turns it on; the key only counts
        // the press, and the message comes at the tick.
        assertEquals("action bar: Block Pinpoint overlay enabled\n", play("join", "key Y", "tick"));
        assertTrue(saved().get("overlayEnabled").getAsBoolean());
    }

    @Test
    void settingsKeyOpensSettingsOnlyInAWorld() throws IOException {
        start(null);
        // A press outside a world is used up, so joining later opens nothing.
        assertEquals("", play("key U", "tick", "join", "tick"));
        assertEquals("screen: Block Pinpoint Settings\n", play("key U", "tick"));
    }

    @Test
    void commandOpensSettings() throws IOException {
        start(null);
        assertEquals("screen: Block Pinpoint Settings\n", play("join", "/blockpinpoint"));
    }

    @Test
    void toggleCommandFlipsTheOverlay() throws IOException {
        start(null);
        assertEquals("action bar: Block Pinpoint overlay enabled\n", play("join", "/blockpinpoint toggle"));
        assertTrue(saved().get("overlayEnabled").getAsBoolean());
    }

    @Test
    void moveCommandOpensMoveScreenThatClosesToTheGame() throws IOException {
        start(null);
        // The move screen opens even before join; Escape closes it back to no screen.
        assertEquals("screen: Move Overlay\nscreen: game\n", play("/blockpinpoint move", "key ESCAPE"));
    }

    @Test
    void hudShowsTargetedBlockWithExtras() throws IOException {
        start(ALL_EXTRAS);
        // Looking north aims at the face centre: z is 3 + 0.5 − 0.5, giving the hit point 3.00.
        // From the join position (0.5, 65.62, 0.5), the distance is √(1.12² + 2.5²) ≈ 2.74, shown
        // as 2.7.
        String frame = play("join", "set 0 64 3 oak_log axis=x", "look 0 64 3 north", "frame");
        for (String line : new String[] {"Block: Oak Log", "ID: minecraft:oak_log", "Position: 0, 64, 3",
                "Side: North", "Hit point: 0.50, 64.50, 3.00", "Distance: 2.7", "Properties: axis=x",
                "Hitbox: 1.00 × 1.00 × 1.00", "Hardness: 2.0 (blast resistance 2.0)", "Biome: minecraft:plains",
                "Mod: Minecraft"}) {
            assertTrue(frame.contains("\"" + line + "\""), line + " in\n" + frame);
        }
        // posX and posY 0.02 of the free space; opacity 0.65 is alpha 0xA6.
        assertTrue(frame.startsWith("fill 4,2 "), frame);
        assertTrue(frame.contains("#A6121218"), frame);
        // A miss draws only the gray italic notice, with none of the block lines.
        String none = play("look none", "frame");
        assertTrue(none.contains("\"No block targeted\" [gray, italic]"), none);
        assertFalse(none.contains("Block:"), none);
    }

    @Test
    void settingsScreenToggleSavesAndDoneReturnsToTheGame() throws IOException {
        start(null);
        play("join", "/blockpinpoint");
        // The click at 100, 65 lands on the overlay switch: one click sound, and the new value is
        // on disk at once.
        assertEquals("sound: minecraft:ui.button.click\n", play("click 100 65"));
        assertTrue(saved().get("overlayEnabled").getAsBoolean());
        // The click at 300, 220 is Done, which sounds, then closes to the game.
        assertEquals("sound: minecraft:ui.button.click\nscreen: game\n", play("click 300 220"));
    }

    @Test
    void moveScreenClickStoresThePositionTheHudAnchorsBackTo() throws IOException {
        start("{\"overlayEnabled\": true}");
        // frame 100 50 moves the mouse, and the preview's top-left corner follows it.
        String preview = play("join", "/blockpinpoint move", "frame 100 50");
        assertEquals(100, panel(preview)[0]);
        assertEquals(50, panel(preview)[1]);
        // The click sounds, saves, reports and closes, in that order.
        assertEquals("sound: minecraft:ui.button.click\naction bar: Overlay position saved\nscreen: game\n",
                play("click 100 50"));
        // The stored fractions bring the HUD panel back to the same pixels the preview had.
        assertArrayEquals(panel(preview), panel(play("frame")));
        assertTrue(saved().get("posX").getAsDouble() > 0.3);
    }

    @Test
    void configMissingGivesDefaultsAndSavesPrettyJson() throws IOException {
        start(null);
        play("key Y", "tick");
        String json = Files.readString(CONFIG);
        // Two-space indents, with overlayEnabled first and showTitle next.
        assertTrue(json.startsWith("{\n  \"overlayEnabled\": true,\n  \"showTitle\": true,"), json);
        assertEquals(1.0, saved().get("scale").getAsDouble());
        assertEquals(0.02, saved().get("posX").getAsDouble());
    }

    @Test
    void modMenuOpensSettingsOverItsParent() throws IOException {
        start(null);
        // No world is joined, yet the move screen opens and becomes the parent of the settings
        // screen, so Done returns to it.
        play("/blockpinpoint move");
        assertEquals("screen: Block Pinpoint Settings\n", play("modmenu"));
        assertTrue(play("click 300 220").endsWith("screen: Move Overlay\n"));
    }

    // === The rules the jobs rest on ===

    @Test
    void togglePressesAreAllHandledWithOrWithoutAPlayer() throws IOException {
        start(null);
        // Without a player the flag still flips and saves, with no message.
        assertEquals("", play("key Y", "tick"));
        assertTrue(saved().get("overlayEnabled").getAsBoolean());
        // Two presses before one tick are both handled, each flipping the flag and reporting, so
        // it ends enabled again.
        assertEquals("action bar: Block Pinpoint overlay disabled\naction bar: Block Pinpoint overlay enabled\n",
                play("join", "key Y", "key Y", "tick"));
        assertTrue(saved().get("overlayEnabled").getAsBoolean());
    }

    @Test
    void hudHiddenWhenDisabledByF1OutsideAWorldAndWhileMoving() throws IOException {
        start("{\"overlayEnabled\": true}");
        // Outside a world nothing is drawn, though the game fires the HUD callbacks every frame.
        assertEquals("", play("frame"));
        assertTrue(play("join", "frame").contains("fill"));
        assertEquals("", play("f1", "frame"));
        // With the move screen open only its preview shows the panel.
        String moving = play("f1", "/blockpinpoint move", "frame 50 50");
        // Splitting with limit -1 keeps trailing pieces, so pieces minus one counts the title
        // exactly: once, from the preview alone.
        assertEquals(1, moving.split("Block Pinpoint \\[Y]", -1).length - 1, moving);
        // After Escape and a toggle off, only screen and action-bar lines may appear; the frame
        // itself prints nothing.
        assertEquals("", play("key ESCAPE", "key Y", "tick", "frame").replaceAll("(screen|action bar): .*\n", ""));
    }

    @Test
    void hudExtraLinesFollowTheBlock() throws IOException {
        start(ALL_EXTRAS);
        String bedrock = play("join", "set 0 64 3 bedrock", "look 0 64 3 up", "frame");
        // Bedrock's hardness of -1 is shown as infinite.
        assertTrue(bedrock.contains("\"Hardness: infinite (blast resistance 3600000.0)\""), bedrock);
        // set replaces the block under the same aim, so the next frame follows the new state.
        String slab = play("set 0 64 3 oak_slab", "frame");
        assertTrue(slab.contains("\"Hitbox: 1.00 × 0.50 × 1.00\""), slab);
        // A spot never set reads as air, which still counts as a hit but has no properties and no
        // outline, so those lines go.
        String air = play("look 0 70 0 up", "frame");
        assertTrue(air.contains("\"Block: Air\""), air);
        assertFalse(air.contains("Properties:") || air.contains("Hitbox:"), air);
    }

    @Test
    void panelAnchorsByItsScaledSizeAndPinsToZeroWhenTooWide() throws IOException {
        // Scale 2 with both positions at 1 puts the panel's far corner on the screen's, 427 × 240.
        start("{\"overlayEnabled\": true, \"scale\": 2.0, \"posX\": 1.0, \"posY\": 1.0, \"extraProperties\": true}");
        int[] corners = panel(play("join", "look none", "frame"));
        assertEquals(427, corners[2]);
        assertEquals(240, corners[3]);
        // The slab's properties make the panel wider than the screen, so its left edge pins to 0
        // and the right runs past 427.
        corners = panel(play("set 0 64 3 oak_slab", "look 0 64 3 north", "frame"));
        assertEquals(0, corners[0]);
        assertTrue(corners[2] > 427);
    }

    @Test
    void extraTogglesIgnoreClicksWhileExtrasAreOff() throws IOException {
        start(null);
        // Scrolled 24 px: the extras switch is at y 164, the side row at 186.
        play("join", "/blockpinpoint", "scroll 10 10 -1", "click 100 170");
        assertFalse(saved().get("showExtras").getAsBoolean());
        // The side row ignores the click: no sound, and extraSide keeps its default.
        assertEquals("", play("click 100 195"));
        assertTrue(saved().get("extraSide").getAsBoolean());
        // With extras back on, the same click turns the side row off.
        play("click 100 170", "click 100 195");
        assertFalse(saved().get("extraSide").getAsBoolean());
    }

    @Test
    void sliderSnapsToItsStepStaysInRangeAndSavesWhenRemoved() throws IOException {
        start(null);
        // Scrolled 312 px: the scale slider's track is at y 111 to 127, x 54 to 372.
        play("join", "/blockpinpoint", "scroll 10 10 -13", "frame", "click 154 115");
        assertTrue(play("frame").contains("\"95%\""));
        // Dragging past the track's end holds the value at the 200% top.
        assertTrue(play("drag 500 115", "frame").contains("\"200%\""));
        // After the release a drag moves nothing, so the 50% from dragging to x 0 stays.
        assertTrue(play("drag 0 115", "release 0 115", "drag 300 115", "frame").contains("\"50%\""));
        // Replacing the screen removes it, which saves.
        play("/blockpinpoint move");
        // The 0.5 is read only after the screen is replaced, which is when the slider's value is
        // saved.
        assertEquals(0.5, saved().get("scale").getAsDouble());
    }

    @Test
    void scrollStaysWithinZeroAndItsMaximum() throws IOException {
        start(null);
        play("join", "/blockpinpoint");
        // Scrolling up at the top changes nothing: the scrollbar thumb stays at y 34 to 88.
        assertTrue(play("scroll 10 10 1", "frame").contains("fill 422,34 424,88 #8040C8E8"));
        // Past the end the thumb stops at 154 to 208, still 54 px tall, and one more notch adds
        // nothing.
        assertTrue(play("scroll 10 10 -100", "scroll 10 10 -1", "frame").contains("fill 422,154 424,208 #8040C8E8"));
    }

    @Test
    void settingsButtonsMoveResetPositionAndResetAll() throws IOException {
        start("{\"posX\": 0.5, \"scale\": 1.5, \"showTitle\": false}");
        // Scrolled to the end: the move and reset-position buttons are at y 184.
        play("join", "/blockpinpoint", "scroll 10 10 -100", "click 300 190");
        assertEquals(0.02, saved().get("posX").getAsDouble());
        assertEquals(1.5, saved().get("scale").getAsDouble());
        // The click at 100, 220 is reset all, which also restores the title.
        play("click 100 220");
        assertEquals(1.0, saved().get("scale").getAsDouble());
        assertTrue(saved().get("showTitle").getAsBoolean());
        // The move button opens over settings, and Escape returns to them.
        assertTrue(play("click 100 190", "key ESCAPE").endsWith("screen: Move Overlay\nscreen: Block Pinpoint Settings\n"));
    }

    @Test
    void moveScreenKeepsThePanelInsideAndEscapeOrNoWorldMovesNothing() throws IOException {
        start("{\"overlayEnabled\": true, \"posX\": 0.5}");
        play("/blockpinpoint move");
        // No world: no preview, and a click changes nothing.
        assertEquals(1, play("frame 100 50").split("fill", -1).length - 1);
        // The click neither sounds nor saves.
        assertEquals("", play("click 100 50"));
        play("key ESCAPE", "join", "/blockpinpoint move");
        // With the mouse at 0, 0, the panel is held 2 px in from the edges.
        assertArrayEquals(new int[] {2, 2}, Arrays.copyOf(panel(play("frame 0 0")), 2));
        int[] corners = panel(play("frame 1000 1000"));
        // At 1000, 1000 the far corner stops 2 px inside the 427 × 240 screen.
        assertEquals(425, corners[2]);
        assertEquals(238, corners[3]);
        play("key ESCAPE");
        // Escape leaves the stored posX as it was.
        assertEquals(0.5, saved().get("posX").getAsDouble());
    }

    @Test
    void configFallsBackToDefaultsAndClampsOnLoad() throws IOException {
        // An empty file and cut-off JSON both give the whole set of defaults; the scale 1.5 read
        // before the break is not kept.
        for (String broken : new String[] {"", "{\"scale\": 1.5, \"posX\": "}) {
            start(broken);
            // A toggle saves, which puts the loaded values on disk to be read.
            play("key Y", "tick");
            assertEquals(1.0, saved().get("scale").getAsDouble(), broken);
            assertEquals(0.02, saved().get("posX").getAsDouble(), broken);
        }
        // Out-of-range values are clamped on load: scale to 2, opacity to 0, positions into 0 to
        // 1.
        start("{\"scale\": 5, \"backgroundOpacity\": -1, \"posX\": 2, \"posY\": -3}");
        play("key Y", "tick");
        JsonObject clamped = saved();
        assertEquals(2.0, clamped.get("scale").getAsDouble());
        assertEquals(0.0, clamped.get("backgroundOpacity").getAsDouble());
        assertEquals(1.0, clamped.get("posX").getAsDouble());
        assertEquals(0.0, clamped.get("posY").getAsDouble());
    }
}

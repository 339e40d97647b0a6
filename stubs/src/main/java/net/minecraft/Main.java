package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Stand-in game client, not the game: does the host's part and no more. Loads the mods through
 * the stand-in loader, calls their client entrypoints, registers their client commands, then
 * plays one typed action a line (listed in the README) in a small world of a few blocks.
 */
public final class Main {

    private static final class_238 FULL = new class_238(0, 0, 0, 1, 1, 1);

    static {
        block("air", 0, 0, null);
        block("stone", 1.5F, 6, FULL);
        block("bedrock", -1, 3600000, FULL);
        block("oak_log", 2, 2, FULL, new class_2769("axis", "y"));
        block("oak_slab", 2, 6, new class_238(0, 0, 0, 1, 0.5, 1),
                new class_2769("type", "bottom"), new class_2769("waterlogged", "false"));
    }

    /** The default window's scaled size at GUI scale 2. */
    private final class_310 client = new class_310(new class_1041(427, 240));
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private double mouseX;
    private double mouseY;

    /** Starts outside a world and loads the mods; the static registries are emptied first. */
    public Main() {
        // The game builds one client per process; here every new Main empties these shared static
        // lists, so an earlier instance's bindings and listeners do not fire alongside the new
        // ones.
        class_304.ALL.clear();
        ClientTickEvents.END_CLIENT_TICK.listeners().clear();
        HudRenderCallback.EVENT.listeners().clear();
        ClientCommandRegistrationCallback.EVENT.listeners().clear();
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
        ClientCommandRegistrationCallback.EVENT.listeners()
                .forEach(listener -> listener.register(dispatcher, new class_7157()));
    }

    public static void main(String[] args) throws IOException {
        Main game = new Main();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            game.act(line);
        }
    }

    /** Plays one action; an unknown or malformed one is reported. */
    public void act(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "join" -> join();
                case "set" -> set(words);
                case "look" -> look(words);
                case "key" -> key(words[1]);
                case "tick" -> {
                    ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(client));
                    client.runTasks();
                }
                case "frame" -> frame(words);
                case "click", "drag", "release", "scroll" -> mouse(words);
                case "f1" -> client.field_1690.field_1842 = !client.field_1690.field_1842;
                case "modmenu" -> FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).forEach(
                        api -> client.method_1507(api.getModConfigScreenFactory().create(client.field_1755)));
                default -> {
                    if (!line.startsWith("/")) {
                        throw new IllegalArgumentException();
                    }
                    command(line.substring(1));
                }
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            System.out.println("unknown action: " + line);
        }
    }

    private static void block(String path, float hardness, float blastResistance, class_238 outline,
                              class_2769... properties) {
        class_7923.field_41175.register(new class_2960(path),
                new class_2248(hardness, blastResistance, outline, properties));
    }

    private void join() {
        class_2680 air = class_7923.field_41175.get(new class_2960("air")).defaultState();
        client.field_1687 = new class_638(air, new class_6880<>(null, new class_5321<>(new class_2960("plains"))));
        client.field_1724 = new class_746(new class_243(0.5, 65.62, 0.5));
    }

    /** {@code set X Y Z ID [name=value ...]}. */
    private void set(String[] words) {
        class_2248 block = class_7923.field_41175.get(new class_2960(words[4]));
        if (client.field_1687 == null || block == null) {
            throw new IllegalArgumentException();
        }
        class_2680 state = block.defaultState();
        for (String pair : Arrays.copyOfRange(words, 5, words.length)) {
            String name = pair.substring(0, pair.indexOf('='));
            class_2769 property = block.properties.stream().filter(p -> p.name().equals(name)).findFirst()
                    .orElseThrow(IllegalArgumentException::new);
            state.values.put(property, pair.substring(pair.indexOf('=') + 1));
        }
        client.field_1687.states.put(pos(words), state);
    }

    /** {@code look X Y Z SIDE} targets that face at its centre; {@code look none} is a miss. */
    private void look(String[] words) {
        if (words[1].equals("none")) {
            // A miss here carries no position, block or side; the game's missed block hit still
            // has all three, so code that reads them on a miss gets null only here.
            client.field_1765 = new class_3965(class_239.class_240.field_1333, null, null, null);
            return;
        }
        class_2338 pos = pos(words);
        class_2350 side = Arrays.stream(class_2350.values()).filter(d -> d.method_10151().equals(words[4]))
                .findFirst().orElseThrow(IllegalArgumentException::new);
        class_243 hit = new class_243(pos.x() + 0.5 + side.x * 0.5, pos.y() + 0.5 + side.y * 0.5,
                pos.z() + 0.5 + side.z * 0.5);
        client.field_1765 = new class_3965(class_239.class_240.field_1332, hit, pos, side);
    }

    private static class_2338 pos(String[] words) {
        return new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    /** With no screen open, the bindings on the key count a press; a screen only hears Escape. */
    private void key(String name) {
        if (client.field_1755 != null) {
            if (name.equals("ESCAPE")) {
                client.field_1755.method_25419();
            }
        } else if (name.length() == 1) {
            int code = Character.toUpperCase(name.charAt(0));
            class_304.ALL.stream().filter(binding -> binding.code == code).forEach(binding -> binding.presses++);
        }
    }

    private void command(String input) {
        try {
            dispatcher.execute(input, () -> client);
        } catch (CommandSyntaxException e) {
            System.out.println("command failed: " + e.getMessage());
        }
        client.runTasks();
    }

    /** {@code frame [X Y]}: the HUD callbacks, then the open screen at the mouse position. */
    private void frame(String[] words) {
        if (words.length > 1) {
            mouse(words);
        }
        class_332 context = new class_332();
        // The HUD callbacks fire every frame, in a world or not and with F1 on; the game draws its
        // HUD only while a world is loaded, so any hiding seen here is the mod's own.
        HudRenderCallback.EVENT.listeners().forEach(listener -> listener.onHudRender(context, 1.0F));
        if (client.field_1755 != null) {
            client.field_1755.method_25394(context, (int) mouseX, (int) mouseY, 1.0F);
        }
    }

    /** Moves the mouse, then gives the open screen the click, drag, release or scroll. */
    private void mouse(String[] words) {
        double x = Double.parseDouble(words[1]);
        double y = Double.parseDouble(words[2]);
        double deltaX = x - mouseX;
        double deltaY = y - mouseY;
        mouseX = x;
        mouseY = y;
        class_437 screen = client.field_1755;
        if (screen != null) {
            switch (words[0]) {
                case "click" -> screen.method_25402(x, y, words.length > 3 ? Integer.parseInt(words[3]) : 0);
                case "drag" -> screen.method_25403(x, y, 0, deltaX, deltaY);
                case "release" -> screen.method_25406(x, y, 0);
                case "scroll" -> screen.method_25401(x, y, Double.parseDouble(words[3]));
                default -> {
                    // A frame only moves the mouse.
                }
            }
        }
    }
}

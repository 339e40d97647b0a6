package com.example.blockpinpoint;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

/**
 * Client-side entry point: registers the toggle/settings keybinds, the
 * matching client commands, and the HUD renderer.
 */
public class BlockPinpointClient implements ClientModInitializer {

    /** The in-memory configuration, loaded once at mod init. */
    public static BlockPinpointConfig CONFIG;

    public static class_304 toggleKey;
    public static class_304 settingsKey;

    @Override
    public void onInitializeClient() {
        // CONFIG must be loaded before the tick handler and HUD are registered, since both read it
        // without a null check.
        CONFIG = BlockPinpointConfig.load();

        // Defaults to Y.
        toggleKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.blockpinpoint.toggle", class_3675.class_307.field_1668, GLFW.GLFW_KEY_Y, "category.blockpinpoint"));
        // Defaults to U; opens the settings screen while in a world.
        settingsKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.blockpinpoint.settings", class_3675.class_307.field_1668, GLFW.GLFW_KEY_U, "category.blockpinpoint"));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop repeats while method_1436 returns true, so every pending press is handled;
            // two presses in one tick leave the overlay as it was.
            while (toggleKey.method_1436()) {
                toggleOverlay(client);
            }
            while (settingsKey.method_1436()) {
                // Presses outside a world are still consumed by the loop, just without opening
                // anything.
                if (client.field_1687 != null && client.field_1724 != null) {
                    client.method_1507(new BlockPinpointSettingsScreen(null));
                }
            }
        });

        registerCommands();
        BlockPinpointHud.register();
    }

    /** Flips the overlay flag, persists it, and shows an action-bar message. */
    private static void toggleOverlay(class_310 client) {
        CONFIG.overlayEnabled = !CONFIG.overlayEnabled;
        // Saved on every flip so the state survives a restart.
        CONFIG.save();
        // Without a player the flag is still flipped and saved; only the message is skipped.
        if (client.field_1724 != null) {
            client.field_1724.method_7353(class_2561.method_43471(
                    CONFIG.overlayEnabled ? "text.blockpinpoint.enabled" : "text.blockpinpoint.disabled"), true);
        }
    }

    /**
     * Registers the client commands.
     *
     * <pre>
     *   /blockpinpoint          - open the settings screen
     *   /blockpinpoint toggle   - toggle the HUD overlay
     *   /blockpinpoint move     - click to reposition the HUD overlay
     * </pre>
     */
    private void registerCommands() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
                ClientCommandManager.literal("blockpinpoint")
                        .executes(ctx -> {
                            // Deferred through execute so the screen is set after the command
                            // handler returns, not inside it.
                            ctx.getSource().getClient().execute(() ->
                                    ctx.getSource().getClient().method_1507(new BlockPinpointSettingsScreen(null)));
                            // Returning 1 reports success to Brigadier.
                            return 1;
                        })
                        .then(ClientCommandManager.literal("toggle")
                                .executes(ctx -> {
                                    ctx.getSource().getClient().execute(() ->
                                            toggleOverlay(ctx.getSource().getClient()));
                                    return 1;
                                }))
                        .then(ClientCommandManager.literal("move")
                                .executes(ctx -> {
                                    class_310 client = ctx.getSource().getClient();
                                    client.execute(() -> client.method_1507(new BlockPinpointMoveScreen(null)));
                                    return 1;
                                }))));
    }
}

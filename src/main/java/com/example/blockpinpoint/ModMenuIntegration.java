/*
 * Gives ModMenu a factory that builds the settings screen, passing along the screen it was opened
 * from as parent.
 */
package com.example.blockpinpoint;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Opens the in-game settings screen from ModMenu.
 */
public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> new BlockPinpointSettingsScreen(parent);
    }
}

package com.terraformersmc.modmenu.api;

/** Stand-in for the mod menu's entrypoint type. */
public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}

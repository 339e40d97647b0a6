package net.fabricmc.loader.api.metadata;

/** Stand-in for Fabric Loader's mod metadata: only the name. */
public interface ModMetadata {
    String getName();
}

package com.telsafen.welcomer.minecraft;

/**
 * Minecraft servers VersionsList enumeration
 */
public enum VersionsList {
    v1_8,
    v1_9,
    v1_10,
    v1_11,
    v1_12,
    v1_13,
    v1_14,
    v1_15,
    v1_16,
    v1_17,
    v1_18,
    v1_19,
    /**
     * Never returned by MinecraftVersions.getVersion, which gives null instead.
     */
    Unknown
}

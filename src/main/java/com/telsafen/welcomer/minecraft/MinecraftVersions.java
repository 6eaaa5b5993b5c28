/*
 * Detects the server's Minecraft release line by taking the number inside the "(MC: x.y.z)" part
 * of Bukkit.getVersion() and mapping it to a VersionsList constant. It returns null when that part
 * is absent or when the number matches none of 1.8 through 1.19, so callers must handle null.
 */
package com.telsafen.welcomer.minecraft;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;

public final class MinecraftVersions {
    public static VersionsList getVersion() {
        final Pattern versionPattern = Pattern.compile("(\\(MC: )([\\d\\.]+)(\\))");
        final Matcher matcher= versionPattern.matcher(Bukkit.getVersion());

        // The checks run in order and the first substring hit wins; for example, a version string
        // holding (MC: 1.16.5) gives group 2 as 1.16.5, which contains 1.16 and returns v1_16.
        if(matcher.find()) {
            String version = matcher.group(2);
            if (version.contains("1.8")) {
                return VersionsList.v1_8;
            } else if (version.contains("1.9")) {
                return VersionsList.v1_9;
            } else if (version.contains("1.10")) {
                return VersionsList.v1_10;
            } else if (version.contains("1.11")) {
                return VersionsList.v1_11;
            } else if (version.contains("1.12")) {
                return VersionsList.v1_12;
            } else if (version.contains("1.13")) {
                return VersionsList.v1_13;
            } else if (version.contains("1.14")) {
                return VersionsList.v1_14;
            } else if (version.contains("1.15")) {
                return VersionsList.v1_15;
            } else if (version.contains("1.16")) {
                return VersionsList.v1_16;
            } else if (version.contains("1.17")) {
                return VersionsList.v1_17;
            } else if (version.contains("1.18")) {
                return VersionsList.v1_18;
            } else if (version.contains("1.19")) {
                return VersionsList.v1_19;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}

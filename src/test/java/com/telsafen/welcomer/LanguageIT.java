package com.telsafen.welcomer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class LanguageIT extends ServerHarness {
    @Test
    void setInCapitalsReadsTheFileItFound() throws Exception {
        start();
        Player bob = join("Bob op");
        read(bob);

        server.handle("Bob /w language set FR");
        assertEquals(List.of("[Welcomer] La langue est passée de EN à FR."), read(bob));
        assertEquals("fr", YamlConfiguration.loadConfiguration(file("configurations/settings.yml")).getString("Language"));
    }
}

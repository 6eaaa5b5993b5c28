/*
 * Checks the first start and starts with an edited Language key: the files copied to the data
 * folder, the console report, and how a capitalised, missing or empty language is saved back.
 * Settings written before start() create the data-folder file from the bundled copy, so the plugin
 * finds an existing file.
 */
package com.telsafen.welcomer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class StartIT extends ServerHarness {
    @Test
    void startCopiesTheFilesAndAPlayerGetsTheHelp() throws Exception {
        start();

        for (String path : List.of("configurations/settings.yml", "messages/translations_en.yml", "messages/translations_fr.yml", "menus/translations_en.yml", "menus/translations_fr.yml")) {
            assertTrue(file(path).isFile(), path);
        }
        assertTrue(console().contains("Version -> [4.0.3]."));
        assertTrue(console().contains("Language loaded -> Language successfully loaded."));
        assertTrue(console().contains("You are currently using the language [EN]."));
        Player alice = join("Alice");
        read(alice);
        server.handle("Alice /w help");
        assertEquals(List.of("[Welcomer] Welcomer commands:", "[Welcomer] /w - about the plugin.", "[Welcomer] /w help - this list.",
                "[Welcomer] /w language <set/open> - change the language.", "[Welcomer] /w reload - reload the files."), read(alice));
        server.handle("Alice /welcomer help");
        // /welcomer is expected to answer like /w, with the same five help lines.
        assertEquals(5, read(alice).size());
    }

    @Test
    void anExistingFileIsKeptAndACapitalisedLanguageSavedInLowerCase() throws Exception {
        // The Kept tag surviving start shows the existing file is not overwritten.
        settings("Language", "Fr");
        settings("Prefix.Global.Tag", "[Kept] ");
        start();

        assertEquals("fr", language());
        assertEquals("[Kept] ", YamlConfiguration.loadConfiguration(file("configurations/settings.yml")).getString("Prefix.Global.Tag"));
        assertTrue(console().contains("[ERROR] Language loaded -> Your language cannot be capitalized"));
    }

    @Test
    void aMissingLanguageIsWrittenBackAsEnglish() throws Exception {
        // A null value removes the Language key from the file.
        settings("Language", null);
        start();

        assertEquals("en", language());
        assertTrue(console().contains("You are currently using the language [EN]."));
        // Removing the key again after start checks that reload also writes English back and still
        // confirms.
        settings("Language", null);
        Player alice = player("Alice op");
        server.handle("Alice /w reload");
        assertEquals("en", language());
        assertTrue(console().contains("[ERROR] Language loaded -> Your language cannot be null"));
        assertEquals(List.of("[Welcomer] The files have been reloaded."), read(alice));
    }

    @Test
    void anEmptyLanguageIsOnlyReported() throws Exception {
        settings("Language", "");
        start();

        // Unlike the missing and capitalised cases, an empty value stays on disk as it is.
        assertEquals("", language());
        assertTrue(console().contains("[ERROR] Language loaded -> You can't put a language that is empty."));
    }
}

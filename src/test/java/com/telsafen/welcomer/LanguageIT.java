/*
 * Exercises /w language and how the loaded language shapes replies. It covers switching with set,
 * the answers to malformed forms, the prefix picked from settings, hex colours by Minecraft
 * version, and the fallbacks for a language with no file or a settings file that cannot be parsed.
 * language() reads the Language key from settings.yml on disk, so the tests check what the plugin
 * saved as well as what it said.
 */
package com.telsafen.welcomer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class LanguageIT extends ServerHarness {
    @Test
    void setSwitchesToFrenchAndLaterMessagesAreFrench() throws Exception {
        start();
        Player bob = player("Bob op");

        server.handle("Bob /w language set fr");
        assertEquals(List.of("[Welcomer] La langue est passée de EN à FR."), read(bob));
        assertEquals("fr", language());
        server.handle("Bob /w help x");
        assertEquals(List.of("[Welcomer] Trop d'arguments, tapez /w help."), read(bob));
    }

    @Test
    void theOtherFormsOfLanguage() throws Exception {
        start();
        Player bob = player("Bob op");

        // Each form is sent in turn, the empty one being /w language alone, and the seven replies
        // are compared in order. Set en is already the language, and de has no file.
        for (String args : List.of("", " set", " set en", " set de", " nope", " x y z", " set fr x")) {
            server.handle("Bob /w language" + args);
        }
        assertEquals(List.of("[Welcomer] Usage: /w language <set/open>", "[Welcomer] Usage: /w language set <en/fr>",
                "[Welcomer] The language is already EN.", "[Welcomer] The language DE does not exist.",
                "[Welcomer] This argument does not exist, type /w language.", "[Welcomer] Too many arguments, type /w language.",
                "[Welcomer] Too many arguments, type /w language."), read(bob));
        assertEquals("en", language());
        server.handle("Bob /w language open");
        // open shows Bob a nine-slot inventory titled Languages.
        assertEquals("Languages", bob.getOpenInventory().getTitle());
        assertEquals(9, bob.getOpenInventory().getSize());
    }

    @Test
    void setInCapitalsReadsTheFileItFound() throws Exception {
        start();
        Player bob = player("Bob op");

        // Upper-case FR still finds the fr file and is saved in lower case, as is eN below.
        server.handle("Bob /w language set FR");
        assertEquals(List.of("[Welcomer] La langue est passée de EN à FR."), read(bob));
        assertEquals("fr", language());
        server.handle("Bob /w language set eN");
        assertEquals("en", language());
        assertTrue(console().endsWith("You are currently using the language [EN].\n" + "-".repeat(72)));
    }

    @Test
    void thePrefixIsTheGlobalTagElseTheLanguageTag() throws Exception {
        start();
        Player bob = player("Bob op");

        // The three runs cover global tag on, global tag off with the language tag on, and both
        // off. Messages are compared raw up to Too, since read would strip the colour codes.
        server.handle("Bob /w help x");
        settings("Prefix.Global.Enabled", false);
        settings("Prefix.Languages.Enabled", true);
        server.handle("Bob /w help x");
        settings("Prefix.Languages.Enabled", false);
        server.handle("Bob /w help x");
        assertEquals(List.of("\u00a7e[\u00a79Welcomer\u00a7e] \u00a7cToo", "\u00a7b[Welcomer] \u00a7cToo", "\u00a7cToo"),
                bob.getMessages().stream().map(m -> m.substring(0, m.indexOf("Too") + 3)).toList());
    }

    @Test
    void hexColoursFromMinecraft116On() throws Exception {
        start();
        Player bob = player("Bob op");

        // Messages are not cleared between the two runs, so the 1.15.2 heading sits at index 5,
        // after the five lines of the first help.
        System.setProperty("standin.minecraft", "1.16.5");
        server.handle("Bob /w help");
        assertTrue(bob.getMessages().get(0).endsWith("\u00a7x\u00a7F\u00a7F\u00a7A\u00a7A\u00a70\u00a70Welcomer commands:"));
        System.setProperty("standin.minecraft", "1.15.2");
        server.handle("Bob /w help");
        assertTrue(bob.getMessages().get(5).endsWith("#FFAA00Welcomer commands:"));
    }

    @Test
    void aLanguageWithoutAFileFallsBackToEnglish() throws Exception {
        start();
        Player bob = player("Bob op");
        // de has no bundled file, so the English reply is expected.
        settings("Language", "de");

        server.handle("Bob /w help x");
        assertEquals(List.of("[Welcomer] Too many arguments, type /w help."), read(bob));
    }

    @Test
    void aBrokenSettingsFileIsMovedAsideAndTheDefaultLoaded() throws Exception {
        // An unclosed flow sequence makes the file unparsable. It should be kept as
        // settings.yml.old with its text intact and replaced by the bundled copy.
        file("configurations").mkdirs();
        Files.writeString(file("configurations/settings.yml").toPath(), "Language: [en\n");
        start();

        assertEquals("Language: [en\n", Files.readString(file("configurations/settings.yml.old").toPath()));
        assertEquals(new String(getClass().getResourceAsStream("/configurations/settings.yml").readAllBytes()),
                Files.readString(file("configurations/settings.yml").toPath()));
        assertTrue(console().contains("Language loaded -> Language successfully loaded."));
    }
}

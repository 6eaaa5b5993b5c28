/*
 * Plays /w and its subcommands on the test server's console as if typed by players, and checks
 * each exact reply. Tests edit settings.yml between commands to switch permissions, commands or
 * the language. Permission nodes follow the name on the join line, as in "Bob welcomer.reload".
 * player() and read clear earlier messages, so each list holds only the replies since the last
 * read.
 */
package com.telsafen.welcomer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class CommandsIT extends ServerHarness {
    /**
     * The English reload confirmation with the default prefix, colour codes stripped.
     */
    private static final String RELOADED = "[Welcomer] The files have been reloaded.";

    @Test
    void wAloneListsItsLinesThenTheUsage() throws Exception {
        start();
        Player alice = player("Alice");

        server.handle("Alice /w");
        assertEquals(List.of("[Welcomer] Welcomer 4.0.3 greets the players who join and quit.", "[Welcomer] Type /w help to see the commands.",
                "Usage: /w [help|language|reload]"), read(alice));
    }

    @Test
    void helpWithMoreWordsIsRejected() throws Exception {
        start();
        Player alice = player("Alice");

        server.handle("Alice /w help x");
        assertEquals(List.of("[Welcomer] Too many arguments, type /w help."), read(alice));
    }

    @Test
    void reloadAppliesAnEditedLanguage() throws Exception {
        start();
        Player alice = player("Alice welcomer.reload");
        // The language is changed on disk first, so the reply to this reload is already French.
        settings("Language", "fr");

        server.handle("Alice /w reload");
        assertEquals(List.of("[Welcomer] Les fichiers ont été rechargés."), read(alice));
        assertTrue(console().contains("You are currently using the language [FR]."));
        // An extra word after reload is refused, also in French while FR is loaded.
        server.handle("Alice /w reload x");
        assertEquals(List.of("[Welcomer] Trop d'arguments, tapez /w reload."), read(alice));
        settings("Language", "EN");
        server.handle("Alice /w reload");
        assertEquals(List.of(RELOADED), read(alice));
    }

    @Test
    void anUnknownWordIsNotFoundAndWithMoreWordsInvalid() throws Exception {
        start();
        Player alice = player("Alice");

        server.handle("Alice /w nope");
        // The unknown word alone is reported as not existing, but with a second word the reply
        // becomes too many arguments.
        server.handle("Alice /w nope more");
        assertEquals(List.of("[Welcomer] This command does not exist, type /w help.", "[Welcomer] Too many arguments, type /w help."), read(alice));
    }

    @Test
    void eachCommandAsksItsOwnNodeWhereItsPermissionIsOn() throws Exception {
        start();
        Player alice = player("Alice");
        Player bob = player("Bob welcomer.reload");
        read(alice);

        // With default settings reload asks for welcomer.reload, so Alice without it is refused
        // and Bob with it is not.
        server.handle("Alice /w reload");
        assertEquals(List.of("[Welcomer] You do not have the permission to use /w reload."), read(alice));
        server.handle("Bob /w reload");
        assertEquals(List.of(RELOADED), read(bob));
    }

    @Test
    void onlyTheGlobalNodeIsAskedWhenItsPermissionIsOnAndNoneWhenPermissionsAreOff() throws Exception {
        start();
        // With the global permission on, welcomer.use alone lets Bob reload, while Alice without
        // it is refused even help.
        settings("Commands.Global.Permission-Enabled", true);
        Player alice = player("Alice");
        Player bob = player("Bob welcomer.use");
        read(alice);

        server.handle("Alice /w help");
        assertEquals(List.of("[Welcomer] You do not have the permission to use the Welcomer commands."), read(alice));
        server.handle("Bob /w reload");
        assertEquals(List.of(RELOADED), read(bob));
        settings("Commands.Global.Permissions-Enabled", false);
        server.handle("Alice /w reload");
        assertEquals(List.of(RELOADED), read(alice));
    }

    @Test
    void aSwitchedOffCommandAnswersItsDisabledMessage() throws Exception {
        start();
        Player alice = player("Alice");

        // Each switch is wider than the last: help only, then /w with its subcommands, then all
        // commands. Each reply names the level that is off.
        settings("Commands.W-Help.Enabled", false);
        server.handle("Alice /w help");
        settings("Commands.W.Enabled", false);
        server.handle("Alice /w help");
        settings("Commands.Global.Enabled", false);
        server.handle("Alice /w");
        assertEquals(List.of("[Welcomer] The command /w help is disabled.", "[Welcomer] The command /w is disabled.",
                "[Welcomer] The Welcomer commands are disabled."), read(alice));
    }

    @Test
    void theConsoleIsAnInvalidSender() throws Exception {
        start();

        // A line starting with a slash runs as the console, so the reply lands in the console
        // text, not with a player.
        server.handle("/w help");
        assertTrue(console().endsWith("[Welcomer] Only a player can use this command."));
    }

    @Test
    void theWNodeIsAskedWhateverThePrefix() throws Exception {
        start();
        // With the global tag off the reply has no prefix, yet the /w node is still asked.
        settings("Prefix.Global.Enabled", false);
        settings("Commands.W.Permission-Enabled", true);
        Player alice = player("Alice");

        server.handle("Alice /w");
        assertEquals(List.of("You do not have the permission to use /w."), read(alice));
    }
}

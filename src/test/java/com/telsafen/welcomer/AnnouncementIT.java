/*
 * Checks how the plugin replaces the server's own join and quit lines with a framed announcement
 * of header, rank message and footer. Each test starts the built plugin and may edit settings.yml
 * or a translation file. It then plays joins and quits on the test server's console and compares
 * what each player received, with colour codes removed. Because read empties a player's messages,
 * each assertion sees only what arrived since the previous read.
 */
package com.telsafen.welcomer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class AnnouncementIT extends ServerHarness {
    private static final String LINE = "-------------------------------";

    @Test
    void joinReplacesTheServerMessageWithHeaderRankMessageAndFooter() throws Exception {
        start();
        Player alice = join("Alice");
        // Alice's own announcement is dropped so the next read holds only Bob's.
        read(alice);
        Player bob = join("Bob");

        assertEquals(List.of(LINE, "Bob has joined the server.", LINE), read(alice));
        assertEquals(List.of(LINE, "Bob has joined the server.", LINE), read(bob));
        assertFalse(console().contains("joined the game"));
    }

    @Test
    void quitAnnouncesTheRankToThoseStillOnline() throws Exception {
        start();
        Player alice = join("Alice");
        // Bob joins as an operator, which is expected to give the Founder rank in his quit line.
        join("Bob op");
        read(alice);
        server.handle("quit Bob");

        assertEquals(List.of(LINE, "[Founder] Bob has left the server.", LINE), read(alice));
        assertFalse(console().contains("left the game"));
    }

    @Test
    void theServerMessageStaysWhenTheSystemOrTheRankIsOff() throws Exception {
        start();
        settings("Join.Global.Systems-Enabled", false);
        settings("Quit.Ranks.Default.System-Enabled", false);
        Player alice = join("Alice");
        read(alice);
        join("Bob");
        // With the join system and the default quit rank off, Alice gets the server's plain lines.
        server.handle("quit Bob");

        assertEquals(List.of("Bob joined the game", "Bob left the game"), read(alice));
    }

    @Test
    void othersOnlyLeavesOutThePlayerItselfNotNamesContainingIt() throws Exception {
        start();
        settings("Join.Global.Broadcasts.Yourself", false);
        settings("Quit.Global.Broadcasts.Yourself", false);
        Player anna = join("Anna");
        // Anna's name contains Ann's, yet only Ann is left out: Anna still receives both of Ann's
        // announcements while Ann receives none.
        Player ann = join("Ann");

        assertEquals(List.of(LINE, "Ann has joined the server.", LINE), read(anna));
        assertEquals(List.of(), read(ann));
        server.handle("quit Ann");
        assertEquals(List.of(LINE, "Ann has left the server.", LINE), read(anna));
        assertEquals(List.of(), read(ann));
    }

    @Test
    void yourselfAloneReachesOnlyTheJoinerAndBothOffReachEveryone() throws Exception {
        start();
        settings("Join.Global.Broadcasts.Players", false);
        Player alice = join("Alice");
        read(alice);
        Player bob = join("Bob");
        assertEquals(List.of(), read(alice));
        assertEquals(List.of(LINE, "Bob has joined the server.", LINE), read(bob));

        // With Players and Yourself both off, the announcement reaches everyone, Alice included.
        settings("Join.Global.Broadcasts.Yourself", false);
        Player carol = join("Carol");
        assertEquals(List.of(LINE, "Carol has joined the server.", LINE), read(alice));
        assertEquals(List.of(LINE, "Carol has joined the server.", LINE), read(carol));
    }

    @Test
    void theRankIsFounderForAnOperatorElseTheLastNodeHeldElseDefault() throws Exception {
        start();
        for (String rank : List.of("VIP", "Helper")) {
            settings("Join.Ranks." + rank + ".System-Enabled", true);
            set("messages/translations_en.yml", "Join.Ranks." + rank + ".Message", rank + " <player_displayname>");
        }
        settings("Join.Global.Broadcasts.Players", false);

        // Carol holds join.Helper and join.VIP and should get Helper's message; index 1 is the
        // line between header and footer.
        assertEquals("Helper Carol", read(join("Carol join.Helper join.VIP")).get(1));
        assertEquals("[Founder] Erin has joined the server.", read(join("Erin op join.VIP")).get(1));
        assertEquals("Frank has joined the server.", read(join("Frank join.Other")).get(1));
    }

    @Test
    void theDelayedAnnouncementComesWholeAfterTheDelay() throws Exception {
        start();
        settings("Join.Global.Tasks.Systems-Enabled", true);
        Player alice = join("Alice");

        // Nothing arrives in the 39 ticks after the join, and all three lines arrive on the 40th,
        // so the announcement waits exactly 40 ticks.
        server.tick(39);
        assertEquals(List.of(), read(alice));
        server.tick(1);
        assertEquals(List.of(LINE, "Alice has joined the server.", LINE), read(alice));
    }
}

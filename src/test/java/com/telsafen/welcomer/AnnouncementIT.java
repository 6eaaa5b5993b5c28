package com.telsafen.welcomer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class AnnouncementIT extends ServerHarness {
    private static final String LINE = "-------------------------------";

    @Test
    void othersOnlyLeavesOutThePlayerItselfNotNamesContainingIt() throws Exception {
        start();
        settings("Join.Global.Broadcasts.Yourself", false);
        settings("Quit.Global.Broadcasts.Yourself", false);
        Player anna = join("Anna");
        Player ann = join("Ann");

        assertEquals(List.of(LINE, "Ann has joined the server.", LINE), read(anna));
        assertEquals(List.of(), read(ann));
        server.handle("quit Ann");
        assertEquals(List.of(LINE, "Ann has left the server.", LINE), read(anna));
        assertEquals(List.of(), read(ann));
    }
}

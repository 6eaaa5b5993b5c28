package com.telsafen.welcomer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class CommandsIT extends ServerHarness {
    @Test
    void theWNodeIsAskedWhateverThePrefix() throws Exception {
        start();
        settings("Prefix.Global.Enabled", false);
        settings("Commands.W.Permission-Enabled", true);
        Player alice = join("Alice");
        read(alice);

        server.handle("Alice /w");
        assertEquals(List.of("You do not have the permission to use /w."), read(alice));
    }
}

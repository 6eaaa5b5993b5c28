/*
 * Binds the welcomer command to a new CommandsHandler, which then handles each of its invocations.
 */
package com.telsafen.welcomer.managers;

import com.telsafen.welcomer.Welcomer;
import com.telsafen.welcomer.commands.CommandsHandler;

public final class CommandsManager {

    public void getCommandsManager() {
        Welcomer.getInstance().getCommand("welcomer")
                .setExecutor(new CommandsHandler());
    }
}

/* Stand-in for the Bukkit API (see README): fired before a player enters the server. */
package org.bukkit.event.player;

import org.bukkit.event.Event;

public class PlayerPreLoginEvent extends Event {

    private Result result = Result.ALLOWED;
    private String kickMessage = "";

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public String getKickMessage() {
        return kickMessage;
    }

    public void setKickMessage(String kickMessage) {
        this.kickMessage = kickMessage;
    }

    public enum Result {
        ALLOWED, KICK_OTHER
    }
}

/*
 * Stand-in for the BungeeCord proxy (see README): decodes what the server sends on the
 * "BungeeCord" channel and prints it. It moves no one.
 */
package standin;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.bukkit.entity.Player;

public class BungeeCordProxy {

    private final StandInServer server;

    public BungeeCordProxy(StandInServer server) {
        this.server = server;
    }

    public void receive(Player player, byte[] message) {
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(message))) {
            String request = in.readUTF();
            server.print("[BungeeCord] " + request + " " + player.getName()
                    + (request.equals("Connect") ? " -> " + in.readUTF() : ""));
        } catch (IOException e) {
            server.error("[BungeeCord] unreadable message from " + player.getName(), e);
        }
    }
}

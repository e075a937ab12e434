package de.syletix.rtdg.util;

import de.syletix.rtdg.RTDGPlugin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bukkit.entity.Player;

public class Utility {
	
	/**
	 * Send a player to another server of the BungeeCord network
	 * @param player - the player to send
	 * @param server - the name of the target server
	 */
	
	public static void sendPlayerToServer(Player player, String server) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeUTF("Connect");
			out.writeUTF(server);
		} catch (IOException e) {
			e.printStackTrace();
		}
		player.sendPluginMessage(RTDGPlugin.getInstance(), "BungeeCord", bytes.toByteArray());
	}
	
}

/*
 * Turns internal keys into player-facing text in the language named by the plugin config's
 * "Langurage" value. There are two tables, "de" and "en", each a string switch: getNamebyLang
 * covers effect keys and getMessage covers game and updater messages. Returned text keeps § colour
 * codes and %Name% placeholders as literals. A language other than those two, or a key missing
 * from the chosen table, falls through to a fixed fallback string instead of throwing.
 */
package de.syletix.rtdg.util;

import de.syletix.rtdg.RTDGPlugin;

/**
 *
 * Messages and namebyLanguage class
 *
 */

public class Messages {

    /**
     * Return the new displayname from a typeName
     *
     * @param name - the typeName
     * @return the displayname in the configured language or "Name not found"
     */

    public static String getNamebyLang(String name) {
        // The language is read from the plugin config on every call, so nothing is cached here. If
        // the "Langurage" key is absent, getString returns null and the equalsIgnoreCase call
        // below throws NullPointerException, so the key must exist.
        String lang = RTDGPlugin.getInstance().getConfig().getString("Langurage");

        // Matching ignores case, so "DE" or "De" select this table just as "de" does.
        if (lang.equalsIgnoreCase("de")) {
            // A switch on a String throws NullPointerException when name is null; keys are
            // compared with equals, so "Fly" matches no case.
            switch (name) {
                case "fly":
                    // The leading §2, §4 or §6 is a Minecraft colour code (dark green, dark red,
                    // gold) and is part of the returned name.
                    return "§2FLIEGEN";
                case "speed":
                    return "§2SCHNELLIGKEIT";
                case "jump":
                    return "§2SPRINGEN";
                case "god":
                    return "§2GOTT";
                case "op_sword":
                    return "§2OP SCHWERT";
                case "more_hearts":
                    return "§2MEHR HERZEN";
                case "berzerk":
                    return "§2BERZERKER";
                case "no_move":
                    return "§2KEINE BEWEGUNG";
                case "no_food":
                    return "§4KEIN ESSEN";
                case "one_heart":
                    return "§4EIN HERZT";
                case "only_bow":
                    return "§6NUR BOGEN";
                case "full_inventory":
                    return "§4VOLLES INVENTAR";
                case "empty_inventory":
                    return "§4LEERES INVENTAR";
                case "blindness":
                    return "§4BLINDHEIT";
                case "large_armor":
                    return "§4SCHWACHE RÜSTUNG";
                case "no_armor":
                    return "§4KEINE RÜSTUNG";
                default:
                    // Breaking out instead of returning lets an unknown key share the fallback at
                    // the end of the method with unknown languages.
                    break;
            }
        } else if (lang.equalsIgnoreCase("en")) {
            // The English table uses the same sixteen keys as the German one; a key added to only
            // one table yields the fallback in the other language.
            switch (name) {
                case "fly":
                    return "§2FLY";
                case "speed":
                    return "§2SPEED";
                case "jump":
                    return "§2JUMP";
                case "god":
                    return "§2GOD";
                case "op_sword":
                    return "§2OP SWORD";
                case "more_hearts":
                    return "§2MORE HEARTS";
                case "berzerk":
                    return "§2BERZERK";
                case "no_move":
                    return "§4NO MOVE";
                case "no_food":
                    return "§4NO FOOD";
                case "one_heart":
                    return "§4ONE HEART";
                case "only_bow":
                    return "§6ONLY BOW";
                case "full_inventory":
                    return "§4FULL INVENTORY";
                case "empty_inventory":
                    return "§4EMPTY INVENTORY";
                case "blindness":
                    return "§4BLINDNESSE";
                case "large_armor":
                    return "§4LARGE ARMOR";
                case "no_armor":
                    return "§4NO ARMOR";
                default:
                    break;
            }
        }

        // Example: lang "fr" with name "fly", or lang "en" with name "invisible", both end here,
        // so callers cannot tell which lookup missed.
        return "Name not found";
    }

    /**
     * Return the message for an code
     *
     * @param code - code to get the message
     * @return Return the message for the code or "Message not found"
     */

    public static String getMessage(String code) {
        // Same language lookup as getNamebyLang, with the same null precondition and
        // case-insensitive match.
        String lang = RTDGPlugin.getInstance().getConfig().getString("Langurage");
        // The plugin prefix is prepended to game messages only; the update messages below carry
        // their own fixed bracketed tag, the same tag the updater writes before its failure lines.
        String prefix = RTDGPlugin.PREFIX;

        if (lang.equalsIgnoreCase("de")) {
            switch (code) {
                case "JoinMessage":
                    // Placeholders such as %Player%, %NowPlayer% and %MaxPlayer% come back
                    // verbatim; substituting real values is left to the caller, e.g. replacing
                    // %Player% with a player name.
                    return prefix + "Der Spieler §c%Player% §ehat das Spiel betreten.. [§c%NowPlayer%§e/§c%MaxPlayer%§e]";
                case "QuitMessage":
                    return prefix + "Der Spieler: %Player% hat das Spiel verlassen.";
                case "SetLobbyMessage":
                    return prefix + "Du hast die Lobby gesetzt.";
                case "SetSpawnMessage":
                    return prefix + "Du hast den Spawn gesetzt.";
                case "CountdownMessage":
                    return prefix + "Das Spiel startet in: §c%Seconds% §eSekunden.";
                case "GameTimeMessage":
                    return prefix + "Das Spiel endet in: §c%Time% §eMinuten";
                case "RestartMessage":
                    return prefix + "Der Server restartet in: §c%Seconds% §eSeconds";
                case "NeedPlayerMessage":
                    return prefix + "Nicht genügend Spieler. Mindest Spieler: %MinPlayer%";
                case "DeathMessage":
                    return prefix + "Der Spieler §c%Death% §ewurde von §c%Killer% §egetötet.";
                case "WinnerMessage":
                    return prefix + "Der Gewinner ist: §c%Winner% §e- §c%Kills%";
                case "NotInMySQL":
                    return prefix + "Der Spieler %Player% hat diesen Modus nicht gespielt";
                // From here on, the texts omit the prefix and begin with their own literal tag.
                case "UpdateAviable":
                    return "§7[§eRollTheDiceGame§7] §2Ein Update ist verfügbar";
                case "NotUpdate":
                    return "§7[§eRollTheDiceGame§7] §2Kein Update verfügbar";
                case "UpdateStartCommand":
                    return "§7[§eRollTheDiceGame§7] §2/rtdg update_start - zum starten des Updates";
                case "UpdateStart":
                    return "§7[§eRollTheDiceGame§7] §2Upadte startet";
                case "UpdateFinish":
                    return "§7[§eRollTheDiceGame§7] §2Update ist fertig. Restarte den Server oder das Plugin.";
                default:
                    break;
            }
        } else if (lang.equalsIgnoreCase("en")) {
            // The English table holds the same sixteen codes as the German one, so a new code
            // needs an entry in both to avoid the fallback in either language.
            switch (code) {
                case "JoinMessage":
                    return prefix + "The Player §c%Player% §ejoined the Lobby. [§c%NowPlayer%§e/§c%MaxPlayer%§e]";
                case "QuitMessage":
                    return prefix + "The Player: %Player% left the Game";
                case "SetLobbyMessage":
                    return prefix + "You set the Lobby.";
                case "SetSpawnMessage":
                    return prefix + "You set the Spawn.";
                case "CountdownMessage":
                    return prefix + "The Game start in: §c%Seconds% §eSeconds.";
                case "GameTimeMessage":
                    return prefix + "The Game is in: §c%Time% §eMinutes over.";
                case "RestartMessage":
                    return prefix + "The Server restarted in: §c%Seconds% §eSeconds";
                case "NeedPlayerMessage":
                    return prefix + "Not enough Player. MinPlayers: %MinPlayer%";
                case "DeathMessage":
                    return prefix + "The Player §c%Death% §ewas killed by §c%Killer%";
                case "WinnerMessage":
                    return prefix + "The Winner is: §c%Winner% §e- §c%Kills%";
                case "NotInMySQL":
                    return prefix + "The Player %Player% don't play this mode";
                case "UpdateAviable":
                    return "§7[§eRollTheDiceGame§7] §2Update is available";
                case "NotUpdate":
                    return "§7[§eRollTheDiceGame§7] §2No update available";
                case "UpdateStartCommand":
                    return "§7[§eRollTheDiceGame§7] §2/rtdg update_start - To start the Update.";
                case "UpdateStart":
                    return "§7[§eRollTheDiceGame§7] §2Upadte started";
                case "UpdateFinish":
                    return "§7[§eRollTheDiceGame§7] §2Update finished! Please restart the Server.";
                default:
                    break;
            }
        }

        // Unlike getNamebyLang's fallback, this one ends in an exclamation mark; an unknown code
        // and an unsupported language both return it.
        return "Message not found!";
    }
}

/*
 * Unchecked exception whose fixed message asks for the lobby to be set.
 */
package de.syletix.rtdg.util;

public class LocationNotFoundException extends RuntimeException{

    public LocationNotFoundException() {
        super("The Location couldn't found. [Lobby] Please set the Lobby first");
    }
}

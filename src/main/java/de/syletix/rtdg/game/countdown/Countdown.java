/*
 * Runnable timer that callers switch on with start and off with stop.
 */
package de.syletix.rtdg.game.countdown;

public interface Countdown extends Runnable
{
    void start();
    void stop();
}

/* Stand-in for the Bukkit API (see README): one line of an objective. */
package org.bukkit.scoreboard;

public class Score {

    private final String entry;
    private int score;

    Score(String entry) {
        this.entry = entry;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }

    public String getEntry() {
        return entry;
    }
}

/* Stand-in for the Bukkit API (see README). */
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Objective {

    private final Map<String, Score> scores = new LinkedHashMap<>();
    private String displayName;
    private DisplaySlot displaySlot;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDisplaySlot(DisplaySlot displaySlot) {
        this.displaySlot = displaySlot;
    }

    public DisplaySlot getDisplaySlot() {
        return displaySlot;
    }

    public Score getScore(String entry) {
        return scores.computeIfAbsent(entry, Score::new);
    }

    /** The title, then the entries with the highest score first, as a sidebar shows them. */
    @Override
    public String toString() {
        List<Score> lines = new ArrayList<>(scores.values());
        lines.sort(Comparator.comparingInt(Score::getScore).reversed());
        StringBuilder text = new StringBuilder(displayName);
        lines.forEach(score -> text.append(" | ").append(score.getEntry()));
        return text.toString();
    }
}

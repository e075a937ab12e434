/* Stand-in for the Bukkit API (see README). */
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;

public class Scoreboard {

    private final List<Objective> objectives = new ArrayList<>();

    public Objective registerNewObjective(String name, String criteria) {
        Objective objective = new Objective();
        objectives.add(objective);
        return objective;
    }

    /** The sidebar objective's lines. */
    @Override
    public String toString() {
        for (Objective objective : objectives) {
            if (objective.getDisplaySlot() == DisplaySlot.SIDEBAR) {
                return objective.toString();
            }
        }
        return "none";
    }
}

package com.draneren.block.resource.mcpe;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the media engine's priority manager: keeps count of each priority held.
 */
public final class PriorityManager {
    public static final PriorityManager instance = new PriorityManager();

    private final Map<Integer, Integer> held = new HashMap<>();

    public synchronized void add(int priority) {
        held.merge(priority, 1, Integer::sum);
    }

    public synchronized void remove(int priority) {
        Integer count = held.get(priority);
        if (count == null) throw new IllegalStateException("priority " + priority + " is not held");
        if (count == 1) held.remove(priority);
        else held.put(priority, count - 1);
    }

    /** How many times the priority is held now. */
    public synchronized int held(int priority) {
        Integer count = held.get(priority);
        return count == null ? 0 : count;
    }
}

package com.ixtavio.libs.statemachine;

import com.ixtavio.cmn.an.log.LogTool;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * States and the moves allowed between them; a move not declared is refused and its action is not
 * run.
 */
public class StateMachine {
    /**
     * From-state to the states it may move to; a state with no entry allows no move.
     */
    private final Map<Integer, Set<Integer>> transitions;
    private int state;

    private StateMachine(Builder builder) {
        this.state = builder.initial;
        // This is the builder's own map, so transitions added to the builder after build reach
        // this machine too.
        this.transitions = builder.transitions;
    }

    public synchronized int getState() {
        return state;
    }

    /**
     * Runs the action for an allowed move, under the machine's lock; the state changes when the
     * action returns true. Errors from the action are logged and leave the state as it was.
     */
    public synchronized boolean changeState(int to, Callable<Boolean> action) {
        // The check and the move share the lock, so the state cannot change between them.
        Set<Integer> allowed = transitions.get(state);
        if (allowed == null || !allowed.contains(to)) {
            return false;
        }
        try {
            // Only exactly TRUE moves the state; false or null leave it and return false.
            if (Boolean.TRUE.equals(action.call())) {
                state = to;
                return true;
            }
        } catch (Exception e) {
            LogTool.warn("StateMachine", "change to ", to, " failed", e);
        }
        return false;
    }

    public static class Builder {
        private final int initial;
        private final Map<Integer, Set<Integer>> transitions = new HashMap<>();

        public Builder(int initial) {
            this.initial = initial;
        }

        /**
         * This adds to any targets already declared for from, and the set drops duplicates; with
         * no targets, from is still registered with an empty set.
         */
        public Builder addTransitions(int from, int... to) {
            Set<Integer> targets = transitions.computeIfAbsent(from, key -> new HashSet<>());
            for (int target : to) {
                targets.add(target);
            }
            return this;
        }

        public StateMachine build() {
            return new StateMachine(this);
        }
    }
}

/*
 * Applies eight commands to a DnsCommandQueue and checks how they split between its command list
 * and its extra list.
 */
package com.heytap.httpdns.command;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DnsCommandQueueTest {

    /**
     * Renders each command as cmd@version so whole lists compare as strings; CommandInfo(2, 12,
     * null) becomes "2@12".
     */
    private static List<String> names(List<CommandInfo> commands) {
        List<String> names = new ArrayList<>();
        for (CommandInfo command : commands) {
            names.add(command.getCmd() + "@" + command.getVersion());
        }
        return names;
    }

    @Test
    public void hostCommandsFollowTheLocalClockAndGlobalOnesTheServerClock() {
        DnsCommandQueue queue = new DnsCommandQueue(10, 100, "h", true);
        queue.apply(new CommandInfo(1, 11, null));
        queue.apply(new CommandInfo(1, 11, null));
        queue.apply(new CommandInfo(5, 100, null));
        queue.apply(new CommandInfo(5, 101, null));
        queue.apply(new CommandInfo(2, 12, null));
        queue.apply(new CommandInfo(1, 13, null));
        queue.apply(new CommandInfo(6, 14, null));
        queue.apply(new CommandInfo(3, 15, null));
        // Only 2@12, 6@14 and 3@15 stay, in the order applied; every command 1 entry is dropped,
        // the repeated one included.
        assertEquals(List.of("2@12", "6@14", "3@15"), names(queue.getCommands()));
        // Both command 5 entries go to the extra list, which holds just the later version.
        assertEquals(List.of("5@101"), names(queue.getExtraCommands()));
    }
}

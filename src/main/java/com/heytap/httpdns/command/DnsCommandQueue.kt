/*
 * Keeps the command lists for one host, filtering each incoming CommandInfo by version and by an
 * enabled flag. Global commands are compared against the server timestamp and all others against
 * the local one. A command not newer than its timestamp is dropped, while a newer one advances
 * that timestamp before the switch runs. Codes 2 and 6 turn the flag off and on, codes 1, 3 and 4
 * are ignored while it is off, and code 5 goes to a separate list regardless of it. Both getters
 * return copies.
 */
package com.heytap.httpdns.command

internal class DnsCommandQueue(
    private var localTimestamp: Long,
    private var serverTimestamp: Long,
    private val host: String,
    private var isEnbale: Boolean
) {
    private val commands = mutableListOf<CommandInfo>()
    private val extraCommands = mutableListOf<CommandInfo>()

    fun apply(
        commandInfo: CommandInfo
    ) {
        val cmd = commandInfo.cmd
        val timestamp = commandInfo.version
        val dataInfo = commandInfo.args
        if (CommandScope.isGlobal(cmd)) {
            // Equal versions are rejected too, so replaying a command is a no-op; the timestamp
            // still advances for commands later ignored while disabled or with an unknown code.
            if (timestamp <= serverTimestamp) {
                return
            } else {
                serverTimestamp = timestamp
            }
        } else {
            if (timestamp <= localTimestamp) {
                return
            } else {
                localTimestamp = timestamp
            }
        }
        when (cmd) {
            1 -> {
                if (!isEnbale) {
                    return
                }
                commands.add(CommandInfo(cmd, timestamp, dataInfo))
            }
            2 -> {
                // Code 2 disables and clears every earlier command, leaving only its own entry.
                isEnbale = false
                commands.clear()
                commands.add(CommandInfo(cmd, timestamp, dataInfo))
            }

            3 -> {
                if (!isEnbale) {
                    return
                }
                // An entry replaces older entries of the same code: holding version 5 and
                // receiving 7 removes 5 and adds 7.
                commands.removeAll { command -> command.cmd == cmd && command.version <= timestamp }
                commands.add(
                    CommandInfo(cmd, timestamp, dataInfo)
                )
            }

            4 -> {
                if (!isEnbale) {
                    return
                }
                commands.removeAll { command -> command.cmd == cmd && command.version <= timestamp }
                commands.add(
                    CommandInfo(cmd, timestamp, dataInfo)
                )
            }
            5 -> {
                // 该指令不受启用状态影响，单独保存
                extraCommands.removeAll { command -> command.cmd == cmd && command.version <= timestamp }
                extraCommands.add(
                    CommandInfo(cmd, timestamp, dataInfo)
                )
            }
            6 -> {
                // Re-enabling does not clear the list, so the code-6 entry is appended after any
                // code-2 entry.
                isEnbale = true
                commands.add(CommandInfo(cmd, timestamp, dataInfo))
            }
        }
    }

    fun getExtraCommands() : List<CommandInfo>{
        return extraCommands.toList()
    }

    fun getCommands(): List<CommandInfo> {
        return commands.toList()
    }
}

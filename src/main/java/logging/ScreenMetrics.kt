package logging

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A small tree-based logger: [logger] hands each message to every planted [Tree] that finds it
 * loggable.
 */
object ScreenMetrics {
    /**
     * Copy-on-write, so plant may run while log iterates on another thread; each iteration sees a
     * snapshot.
     */
    private val forest = CopyOnWriteArrayList<Tree>()

    abstract class Tree {
        open fun isLoggable(tag: String?, priority: Int): Boolean = true

        /** Logs at INFO; the message is formatted only when args are given. */
        fun i(message: String, vararg args: Any?) {
            if (isLoggable(null, Log.INFO)) {
                // Without args the message isn't formatted, so a literal % is printed as is rather
                // than read as a format.
                log(Log.INFO, null, if (args.isEmpty()) message else String.format(message, *args), null)
            }
        }

        abstract fun log(priority: Int, tag: String?, message: String, t: Throwable?)
    }

    val logger: Tree = object : Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            // Each tree is checked with its own isLoggable. With none planted, the message is
            // dropped.
            forest.forEach {
                if (it.isLoggable(tag, priority)) {
                    it.log(priority, tag, message, t)
                }
            }
        }
    }

    fun plant(tree: Tree) {
        // There is no duplicate check, so planting the same tree twice logs each message twice
        // through it.
        forest.add(tree)
    }
}

/*
 * Races two attempts to produce a ResultTask and returns whichever succeeds first, or a failure
 * when both fail. racing schedules firstTask at once and delayTask after delay milliseconds,
 * passing this helper to each as its Callback. onResult accepts only the first result and wakes
 * the waiting caller. The lock guards resultState, exceptionState and result, and the condition
 * carries the one wake-up. The caller blocks for at most timeout milliseconds and then shuts the
 * pool down, so executor must be called before racing.
 */
package com.heytap.nearx.okhttp3.internal.connection

import com.heytap.nearx.okhttp3.internal.http2.ErrorCode
import com.heytap.nearx.okhttp3.internal.http3.QuicTimeoutRetryException
import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class RaceHelper : Callback {

    /**
     * Counts failed attempts; reaching 2 means both failed and the stored result becomes an
     * exception.
     */
    private var exceptionState = 0

    private val lock: Lock = ReentrantLock()
    private var resultState = 0
    private val condition: Condition = lock.newCondition()

    private var result = ResultTask.EMPTY
    private var service: ScheduledExecutorService = Executors.newScheduledThreadPool(2)
    fun executor(executorService: ScheduledExecutorService) {
        this.service = executorService
    }

    override fun onResult(result: ResultTask): Boolean {
        lock.withLock {
            // A later success is refused with false and does not replace the stored result.
            if (resultState != 0) return false
            this.resultState = 1
            this.result = result
            condition.signal()
        }
        return true
    }

    @Throws(IOException::class)
    fun racing(
        timeout: Long,
        delay: Long,
        firstTask: RaceTask,
        delayTask: RaceTask
    ): ResultTask {

        service.schedule(
            {
                Thread.currentThread().name = "Racing"
                try {
                    firstTask.execute(this)
                } catch (e: Exception) {
                    lock.withLock {
                        ++exceptionState
                        if (exceptionState == 2) {
                            result = ResultTask.withException(e)
                            condition.signal()
                        }
                    }
                }
            },
            0,
            TimeUnit.MILLISECONDS
        )

        service.schedule(
            {
                Thread.currentThread().name = "RacingFinished"
                // If the first attempt has already delivered a result by the delay, the second
                // attempt is not started; e.g. with delay 300 and a result at 120 ms, only
                // firstTask runs.
                if (resultState != 1) {
                    try {
                        delayTask.execute(this)
                    } catch (e: Exception) {
                        lock.withLock {
                            ++exceptionState
                            if (exceptionState == 2) {
                                // A failure of the delayed attempt is wrapped as a QUIC timeout
                                // retry, while a failure of the first attempt is stored as thrown.
                                val value = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT)
                                value.initCause(e)
                                result = ResultTask.withException(value)
                                condition.signal()
                            }
                        }
                    }
                }
            },
            delay,
            TimeUnit.MILLISECONDS
        )
        try {

            lock.withLock {
                // Skips waiting when the outcome was recorded before the lock was taken, since
                // that signal has already fired and an await would then run to the full timeout.
                if (resultState == 1 || exceptionState == 2) return@withLock
                // Only one signal is ever sent, so a single await is used; it ends at the timeout
                // with no result.
                condition.await(timeout, TimeUnit.MILLISECONDS)
            }
        } catch (e: InterruptedException) {

            Thread.currentThread().interrupt()
            throw InterruptedIOException()
        } finally {
            // Attempts still scheduled run to their end; the pool's threads end with them.
            service.shutdown()
        }

        // After a timeout with no outcome this is still EMPTY, whose execute does nothing.
        return result
    }

}

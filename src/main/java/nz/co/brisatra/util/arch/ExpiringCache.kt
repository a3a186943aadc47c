package nz.co.brisatra.util.arch

import android.os.SystemClock
import androidx.collection.ArrayMap
import java.util.concurrent.TimeUnit

/**
 * A class that determines if we should fetch data for a key (with expiry).
 */
class ExpiringCache<in KEY>(timeout: Int, timeUnit: TimeUnit) {

    private val lastFetchTimes = ArrayMap<KEY, Long>()

    private val timeoutMillis = timeUnit.toMillis(timeout.toLong())

    /**
     * Returns true if data of [key] should be fetched. In other cases returns false.
     * @param key key to be checked
     */
    @Synchronized
    fun shouldFetch(key: KEY): Boolean {
        val lastFetched = lastFetchTimes[key]
        val now = now()
        when {
            lastFetched == null -> {
                lastFetchTimes[key] = now
                return true
            }
            now - lastFetched > timeoutMillis -> {
                lastFetchTimes[key] = now
                return true
            }
            else -> return false
        }
    }

    /**
     * uptimeMillis stops during deep sleep, so time asleep does not count toward expiry.
     */
    private fun now() = SystemClock.uptimeMillis()

    /**
     * Resets the cache for the given [key].
     */
    @Synchronized
    fun reset(key: KEY) {
        lastFetchTimes.remove(key)
    }
}

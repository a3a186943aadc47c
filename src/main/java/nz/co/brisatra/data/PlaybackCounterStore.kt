/*
 * App-wide singleton holding a mutable map of integer counts by string key.
 */
package nz.co.brisatra.data

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PlaybackCounterStore @Inject constructor() {
    val counts = HashMap<String, Int>()
}

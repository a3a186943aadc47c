/*
 * Commits fragment transactions for screens that host a fragment_container. Each helper begins and
 * commits its own transaction, and commit() schedules the change rather than applying it on the
 * spot.
 */
package nz.co.brisatra.view.extension

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import nz.co.brisatra.R

/**
 * Fragment transactions of the screens that swap fragments in their fragment_container.
 */
object FragmentManagerHelper {

    /** Removes every fragment the manager holds. */
    fun clear(fragmentManager: FragmentManager) {
        // This is a snapshot of the fragments held when the call is made.
        val fragments = fragmentManager.fragments
        // When no fragments are held, no transaction is begun at all.
        if (fragments.isNotEmpty()) {
            fragmentManager.beginTransaction().apply { fragments.forEach { remove(it) } }.commit()
        }
    }

    /** Adds the fragment to the screen's fragment_container under the tag. */
    fun addFragment(fragmentManager: FragmentManager, fragment: Fragment, tag: String) {
        // The fragment is added, not swapped in, so any fragments already in the container stay
        // there.
        fragmentManager.beginTransaction()
            .add(R.id.fragment_container, fragment, tag)
            .commit()
    }

    /** Runs the block in a transaction of this activity's fragment manager and commits it. */
    fun FragmentActivity.fragmentTransaction(block: FragmentTransaction.() -> Unit) {
        // The block runs on the transaction before commit, so anything it adds or removes goes out
        // in that one commit.
        supportFragmentManager.beginTransaction().apply(block).commit()
    }
}

/*
 * Makes the main screen's bottom navigation show every tab's label at all times, not just the
 * selected one.
 */
package nz.co.brisatra.view.extension

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.LabelVisibilityMode

/**
 * Look of the main screen's bottom navigation.
 */
object BottomNavigationHelper {

    /** Every tab shows its label, whichever is selected. */
    fun setup(navigation: BottomNavigationView) {
        navigation.labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED
    }
}

/*
 * Hosts PayPerViewFragment under a toolbar with a cast button, and shows a service message bound
 * to ServiceMessageViewModel. The cast context is refreshed on create and on each resume. Back
 * navigation either pops normally or returns to MainActivity, depending on how this activity was
 * started.
 */
package nz.co.brisatra.view

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.cast.framework.CastButtonFactory
import java.util.UUID
import javax.inject.Inject
import nz.co.brisatra.R
import nz.co.brisatra.config2.ServiceMessageViewModel
import nz.co.brisatra.databinding.PayPerViewActivityBinding
import nz.co.brisatra.tracking.Scene
import nz.co.brisatra.tracking.SceneInfo
import nz.co.brisatra.view.content.PayPerViewFragment
import nz.co.brisatra.view.extension.FragmentManagerHelper.fragmentTransaction

class PayPerViewActivity : LoggedInActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var activityBinding: PayPerViewActivityBinding
    private var screenInfo = SceneInfo(UUID.randomUUID(), Scene.PPV)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityBinding = PayPerViewActivityBinding.inflate(layoutInflater)
        activityBinding.lifecycleOwner = this

        setContentView(activityBinding.root)

        setupActionBar(activityBinding.updateBannerToolbar, true, true)

        val fragmentManager: FragmentManager = supportFragmentManager
        // After recreation the fragment manager already holds the tagged fragment, so a new one is
        // placed only on first creation.
        if (fragmentManager.findFragmentByTag(PayPerViewFragment.getTag()) == null) {
            fragmentTransaction {
                replace(R.id.fragment_container, PayPerViewFragment.createFragment(), PayPerViewFragment.getTag())
            }
        }

        val factory = viewModelFactory
        val viewModel: ServiceMessageViewModel = ViewModelProvider(this, factory)
            .get(ServiceMessageViewModel::class.java)
        activityBinding.setViewModel(viewModel)
        updateCastContext(this)
    }

    override fun onBackPressed() {
        // A normal back is used only when another activity lies beneath this one and the intent
        // has no action. A deep-link start, such as the ACTION_VIEW intent sent by MainActivity,
        // or a start as task root opens MainActivity and finishes this one.
        if (!isTaskRoot && intent?.action == null) {
            super.onBackPressed()
        } else {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_menu, menu)
        // The shared toolbar menu is reused, but its search item is hidden on this screen.
        menu.findItem(R.id.search_menu_item)?.isVisible = false
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
        return true
    }

    override fun onResume() {
        super.onResume()
        updateCastContext(this)
    }

    override fun onCastSessionReset() {
    }
}

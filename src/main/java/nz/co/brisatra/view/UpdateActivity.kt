/*
 * Screen with a single button that sends the user to this app's store listing and then closes. The
 * store's own scheme is tried first, and the web listing is opened only when no installed app can
 * handle that scheme.
 */
package nz.co.brisatra.view

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import nz.co.brisatra.databinding.ActivityUpdateBinding

class UpdateActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityUpdateBinding.inflate(layoutInflater)
        binding.updateButton.setOnClickListener(::onUpdateClick)
        setContentView(binding.root)
    }

    private fun onUpdateClick(it: View?) = openStore()

    /**
     * The package name is read at click time, so the listing always matches the installed
     * application id.
     */
    private fun openStore() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (e: ActivityNotFoundException) {
            // ActivityNotFoundException means no app handles the market scheme, so the same
            // listing opens as a web page.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
        // Runs after either launch, so the update screen is not left on the back stack.
        finish()
    }
}

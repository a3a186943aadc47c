/*
 * Inflates the account layout and binds it to a SettingsViewModel and to the Navigator object. The
 * fragment has no factory of its own and borrows the hosting MainActivity's, so the fragment only
 * works inside that activity.
 */
package nz.co.brisatra.view.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import nz.co.brisatra.databinding.AccountFragmentBinding
import nz.co.brisatra.home.rails.SettingsViewModel
import nz.co.brisatra.view.MainActivity
import nz.co.brisatra.view.helper.Navigator

/**
 * The More tab: the signed-in account, plan, links and settings of account_fragment. It takes
 * its view model from the main screen's factory, as the tab lives only there.
 */
class AccountFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast throws a ClassCastException if this fragment is ever attached to any activity
        // other than MainActivity.
        val factory = (requireActivity() as MainActivity).viewModelFactory
        // The view model is scoped to this fragment, not the activity, so it is kept across this
        // fragment's view and configuration changes only.
        val viewModel = ViewModelProvider(this, factory).get(SettingsViewModel::class.java)
        val binding = AccountFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setAccountModel(viewModel)
        // Navigator itself is bound as the layout's viewModel variable, so the layout's click
        // bindings call into it directly.
        binding.setViewModel(Navigator)
        return binding.root
    }
}

/*
 * Shows a confirmation screen with two buttons: close returns to the menu, and continue moves on
 * to the main screen through the generated navigation action. The view model is scoped to the
 * activity, so fragments in the same activity share one instance instead of each creating its own.
 */
package com.fenlano.app.ui.main.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.fenlano.app.R
import com.fenlano.app.databinding.FragmentYouAreInBinding
import com.fenlano.app.extensions.navigateSafely
import com.fenlano.app.navigation.YouAreInFragmentDirections
import com.fenlano.app.ui.base.BaseMenuFragment
import com.fenlano.app.ui.viewmodel.YouAreInViewModel
import com.fenlano.app.util.configure

class YouAreInFragment : BaseMenuFragment() {
    private val viewModel by activityViewModels<YouAreInViewModel>()
    private val binding get() = viewBinding as FragmentYouAreInBinding

    private fun onBackClicked(view: View) {
        // Close goes back to the menu screen and keeps it on the stack, instead of stepping back
        // one destination.
        findNavController().popBackStack(R.id.menuFragment, false)
    }

    private fun onContinueClicked(view: View) {
        // Moves to the main fragment using the action generated for this screen.
        navigateSafely(YouAreInFragmentDirections.actionYouAreInFragmentToMainFragment())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false lets the fragment framework attach the root, while the container only
        // supplies layout parameters.
        viewBinding = FragmentYouAreInBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
        binding.closeButton.setOnClickListener { onBackClicked(it) }
        binding.continueButton.setOnClickListener { onContinueClicked(it) }
    }
}

/*
 * Shows the sign-up screen. It puts its own inflated binding into the base class's slot, then
 * turns the shared auth events into navigation or messages, and wires the next button, help icon
 * and help link. The view model is scoped to the activity, so its events and state are shared with
 * the activity's other screens.
 */
package com.fenlano.app.ui.signup

import app.analytics2.AppPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.fenlano.app.R
import com.fenlano.app.databinding.FragmentSignupBinding
import common.EmailFragment
import app.login.AuthViewModel
import javax.inject.Inject
import app.auth2.SignupFragmentBase
import app.auth2.SignupClickListener
import app.auth2.SignupViewModel
import app.ui.util.StreamUtils

class SignupFragment : SignupFragmentBase() {
    /**
     * Casts the binding the base class holds, so it can be read only after onCreateView has stored
     * the inflated layout.
     */
    val binding get() = super.binding as FragmentSignupBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.binding = FragmentSignupBinding.inflate(inflater, container, false)
        return binding.root
    }

    val viewModel: SignupViewModel by activityViewModels()

    @Inject lateinit var subscriptionManager: AppPreferences

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        EmailFragment.collectWhenStarted(this, { event ->
            when (event) {
                // A successful login moves on to the subscribe screen. Both error events show
                // their own message text, and a sent reset shows a fixed string.
                AuthViewModel.AuthEvent.LoginSuccess -> findNavController().navigate(R.id.action_login_to_subscribe)
                is AuthViewModel.AuthEvent.LoginError -> showMessage(event.message)
                AuthViewModel.AuthEvent.ResetPasswordSent -> showMessage(R.string.password_reset_sent)
                is AuthViewModel.AuthEvent.ResetPasswordError -> showMessage(event.message)
            }
        })
        StreamUtils.applyBackground(binding.nextButton, R.drawable.bg_gradient_premium_black)

        binding.nextButton.setOnClickListener(SignupClickListener(this, 2))

        binding.helpIcon.setOnClickListener { findNavController().navigateUp() }
        binding.helpLink.setOnClickListener {
            findNavController().navigate(R.id.action_signup_to_login)
        }
    }

}

/*
 * Shows a registration hint screen whose single button opens the sign-up destination. The inflated
 * binding is kept in the base class's binding field, so onViewCreated reaches the button through
 * it.
 */
package com.fenlano.app.ui.signup

import app.ui.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.fenlano.app.R
import com.fenlano.app.databinding.FragmentRegistrationHintBinding

class RegistrationHintFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return FragmentRegistrationHintBinding.inflate(inflater, container, false).let {
            // Stored before the root is returned, because onViewCreated casts this field back to
            // reach the button.
            this.binding = it
            it.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding as FragmentRegistrationHintBinding).button.setOnClickListener { findNavController().navigate(R.id.signupFragment) }
    }
}

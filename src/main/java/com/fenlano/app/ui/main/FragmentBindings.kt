package com.fenlano.app.ui.main

import androidx.viewbinding.ViewBinding
import app.ui.BaseFragment

/** The binding BaseFragment keeps for its view; it is cleared when the view is destroyed. */
var BaseFragment.viewBinding: ViewBinding?
    get() = binding
    set(value) {
        binding = value
    }

package com.privovik.common.presentation.fragments.flow

import com.github.terrakok.cicerone.Navigator
import toothpick.config.Module

/**
 * Adds a Toothpick module and an explicit attach step to a Cicerone Navigator.
 */
interface SquireNavigator : Navigator {
    val module: Module
    fun attach()
}

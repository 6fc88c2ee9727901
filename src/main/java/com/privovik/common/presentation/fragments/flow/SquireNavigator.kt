package com.privovik.common.presentation.fragments.flow

import E8.i_2
import toothpick.config.Module

/**
 * Adds a Toothpick module and an explicit attach step to i_2.
 */
interface SquireNavigator : i_2 {
    val module: Module
    fun attach()
}

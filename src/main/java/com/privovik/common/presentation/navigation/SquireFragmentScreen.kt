package com.privovik.common.presentation.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * The argument is held here, and fragmentCreator runs with it only when the navigator creates the
 * fragment.
 */
class SquireFragmentScreen<T>(
    private val argument: T,
    key: String? = null,
    private val fragmentCreator: (argument: T) -> Fragment,
) : FragmentScreen {
    override val screenKey: String = key ?: javaClass.name

    override fun createFragment(factory: FragmentFactory): Fragment = fragmentCreator(argument)
}

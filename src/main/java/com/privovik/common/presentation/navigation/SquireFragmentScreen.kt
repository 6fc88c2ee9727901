package com.privovik.common.presentation.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetWrapperFragment

/**
 * The argument is held here, and fragmentCreator runs with it only when the navigator creates the
 * fragment. A bottom sheet is added over the screen below; any other screen replaces it.
 */
class SquireFragmentScreen<T>(
    private val argument: T,
    key: String? = null,
    private val fragmentCreator: (argument: T) -> Fragment,
) : FragmentScreen {
    override val screenKey: String = key ?: javaClass.name

    private var created: Fragment? = null

    // The navigator asks this after making the fragment
    override val clearContainer: Boolean get() = created !is BottomSheetWrapperFragment

    override fun createFragment(factory: FragmentFactory): Fragment = fragmentCreator(argument).also { created = it }
}

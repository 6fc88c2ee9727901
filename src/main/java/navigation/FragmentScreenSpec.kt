package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetWrapperFragment

/**
 * A fragment screen named [name] (its key in the back stack), made by [creator] when shown. A
 * bottom sheet is added over the screen below; any other screen replaces it.
 */
open class FragmentScreenSpec(
    val name: String,
    private val creator: () -> Fragment,
) : FragmentScreen {

    /** The screen [creator] makes, in Cicerone's own creator form. */
    constructor(name: String, creator: Creator<FragmentFactory, Fragment>) : this(name, { creator.create(FragmentFactory()) })

    override val screenKey: String get() = name

    private var created: Fragment? = null

    // The navigator asks this after making the fragment
    override val clearContainer: Boolean get() = created !is BottomSheetWrapperFragment

    override fun createFragment(factory: FragmentFactory): Fragment = creator().also { created = it }
}

package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * A fragment screen named [name] (its key in the back stack), made by [creator] when shown.
 */
open class FragmentScreenSpec(
    val name: String,
    private val creator: () -> Fragment,
) : FragmentScreen {

    override val screenKey: String get() = name

    override fun createFragment(factory: FragmentFactory): Fragment = creator()
}

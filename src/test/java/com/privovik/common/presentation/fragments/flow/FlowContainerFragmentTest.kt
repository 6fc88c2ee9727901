/*
 * Builds a minimal flow container whose view model starts with a NewRoot effect, adds it to an
 * activity, and waits until the first screen appears in the container frame. The application scope
 * is given SharedPreferences before the flow is created. The flow's modules add its view model
 * binding on top of the container's own. The test alternates idling the main looper and short
 * sleeps, up to 200 rounds, because the effect's result can arrive after a single idle.
 */
package com.privovik.common.presentation.fragments.flow

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.github.terrakok.cicerone.Router
import com.privovik.common.R
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffect
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.FragmentScreenSpec
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import toothpick.Toothpick
import toothpick.config.Module
import java.io.Serializable
import javax.inject.Provider

/**
 * A flow screen's view model, made through Toothpick, navigates the flow's own container: its
 * first effect puts the first screen in, through the router bound under @FlowNavigation and the
 * navigator attached while the flow is resumed.
 */
@RunWith(RobolectricTestRunner::class)
class FlowContainerFragmentTest {

    object Started : Serializable

    class Deps(val router: Router)

    /**
     * The initial step carries one effect: NewRoot with the first screen, using the router held in
     * Deps.
     */
    class FlowViewModel(deps: Deps) : EffektViewModel<Started, Unit, Deps>(
        Started.withEffect(NavigationEffects.NewRoot(FragmentScreenSpec("first") { FirstScreen() }) { it.router }),
        { Upd(it, emptySet<Effekt<Deps, Unit>>()) },
        { _, state -> Upd(state, emptySet()) },
        deps,
    )

    class FirstScreen : Fragment()

    class FlowFragment : FlowContainerFragment<Started, Unit, Deps>(0) {
        override val modules: Array<Module>
            get() = super.modules + object : Module() {
                init {
                    bind(FlowViewModel::class.java).toProviderInstance(Provider {
                        // The router's name is the annotation's canonical class name.
                        FlowViewModel(Deps(scope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName)))
                    })
                }
            }

        override val viewModelProvider by lazy { ViewModelProvider(this, ViewModelFactory(scope, this))[FlowViewModel::class.java] }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = R.id.fragmentContainer }
    }

    @After
    fun closeScopes() = Toothpick.reset()

    @Test
    fun firstEffectShowsTheFirstScreenInTheFlowContainer() {
        val app = RuntimeEnvironment.getApplication()
        Toothpick.openScope(app).installModules(object : Module() {
            init {
                // SharedPreferences is bound in the application scope under a test-only file
                // before any flow scope is opened.
                bind(SharedPreferences::class.java).toInstance(app.getSharedPreferences("test", Context.MODE_PRIVATE))
            }
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val flow = FlowFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, flow).commitNow()

        var waits = 0
        // At most 200 rounds of idling plus 5 ms sleeps; if the screen never arrives, the
        // assertion below fails.
        while (flow.childFragmentManager.findFragmentById(R.id.fragmentContainer) == null && waits++ < 200) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(flow.childFragmentManager.findFragmentById(R.id.fragmentContainer) is FirstScreen)
    }
}

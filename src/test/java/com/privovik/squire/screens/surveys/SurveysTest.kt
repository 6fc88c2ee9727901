package com.privovik.squire.screens.surveys

import android.app.Application
import android.content.SharedPreferences
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.github.terrakok.cicerone.Router
import com.privovik.alerts.AlertShower
import com.privovik.common.analytics.AnalyticsService
import com.privovik.common.data.environment.Environment
import com.privovik.common.trymonad.Try
import com.privovik.pop_up_messages.PopUpMessagesHeadless
import com.privovik.pop_up_messages.PopUpMessagesManager
import com.privovik.splash.forceupdate.ForceUpdate
import com.privovik.squire.data.features.surveys.SurveysApi
import com.privovik.squire.data.network.di.DataModule
import com.privovik.stubs.backend.BackendStandIn
import com.privovik.surveys.manager.cache.SurveysCache
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import toothpick.Toothpick
import toothpick.config.Module

/** The survey pop-up answered end to end: a score, then a written answer, sent to the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SurveysTest {

    /**
     * Started while the test instance is built; JUnit makes a new instance, and so a new server,
     * for each test.
     */
    private val standIn = BackendStandIn().start()
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Keyed by the test instance. The modules are installed inside also, so DataModule can be
     * handed this same scope.
     */
    private val scope = Toothpick.openScope(this).also { scope ->
        scope.installModules(object : Module() {
            init {
                bind(Application::class.java).toInstance(app)
                bind(SharedPreferences::class.java).toInstance(app.getSharedPreferences("surveys-test", 0))
                bind(Environment::class.java).toInstance(standIn.environment())
                bind(String::class.java).withName(ForceUpdate::class.java).toInstance(standIn.forceUpdateUrl.toString())
            }
        }, DataModule(scope))
    }
    /**
     * Declared after the scope, so field initialization has installed the modules before the API
     * is resolved.
     */
    private val api: SurveysApi = scope.getInstance(SurveysApi::class.java)
    /**
     * Records each analytics event name the view model tracks.
     */
    private val events = java.util.concurrent.CopyOnWriteArrayList<String>()
    /**
     * Incremented only by the overridden resetPopUpsState.
     */
    private var resets = 0

    @After
    fun tearDown() {
        // Closing the test scope also closes its "surveys" child scope.
        Toothpick.closeScope(this)
        standIn.close()
    }

    @Test
    fun scoreThenAnswerSendsTheSurveyAndClosesIt() {
        // The Success cast throws if fetching survey-1 fails.
        val survey = (runBlocking { api.getSurvey("survey-1") } as Try.Success).value
        // Built from the fetched questions with their ids and texts, so the answers the view model
        // sends refer to question ids the server knows.
        val popUp = Surveys.SurveyCampaignPopUpMessage(
            "pop-1",
            Surveys.Campaign("campaign-1", survey.id, Surveys.Survey(survey.questions.map { Surveys.Question(it.id, it.text) })),
        )
        val deps = Surveys.Deps(
            popUp,
            object : AnalyticsService { override fun track(event: String, properties: Map<String, Any?>) { events += event } },
            AlertShower.Inputs(),
            Router(),
            object : PopUpMessagesManager by PopUpMessagesHeadless.Manager() { override suspend fun resetPopUpsState() { resets++ } },
            api,
            SurveysCache(app),
        )
        val viewModel = Toothpick.openScopes(this, "surveys").apply {
            installModules(object : Module() {
                init {
                    bind(SavedStateHandle::class.java).toInstance(SavedStateHandle())
                    bind(Surveys.Deps::class.java).toInstance(deps)
                }
            })
        }.getInstance(SurveysViewModel::class.java)

        // The score travels as a string. It moves the survey to index 1, the second question.
        viewModel.dispatch(Surveys.Msg.OnScoreClick("5"))
        assertEquals(1, viewModel.currentState.currentQuestionIndex)
        viewModel.dispatch(Surveys.Msg.SubmitOpenQuestion("Great cut"))
        // getContentIfNotHandled consumes the event, so this first read is the one expected to be
        // non-null.
        assertNotNull(viewModel.currentState.closeEvent?.getContentIfNotHandled())
        // takeIf turns false into null, so waitFor keeps fetching until the server reports the
        // survey as answered.
        waitFor { (runBlocking { api.getSurvey("survey-1") } as Try.Success).value.answered.takeIf { it } }
        // Compared as a set, so the order of the events and any repeats do not matter.
        waitFor { events.toSet().takeIf { it == setOf("Survey Shown", "Survey Score Sent", "Survey Answer Sent") } }

        viewModel.dispatch(Surveys.Msg.OnScreenDismissed)
        // Dismissing the screen should ask the pop-up manager for exactly one reset.
        waitFor { resets.takeIf { it == 1 } }
    }

    /**
     * Unlike the screen tests, this helper evaluates the value before pumping, and idle runs only
     * due work without moving the looper's clock.
     */
    private fun <T : Any> waitFor(value: () -> T?): T {
        val until = System.currentTimeMillis() + 30_000
        while (true) {
            value()?.let { return it }
            check(System.currentTimeMillis() < until) { "Timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}

package com.privovik.squire.screens.surveys

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.privovik.common.trymonad.Try
import com.privovik.pop_up_messages.PopUpMessagesManager
import com.privovik.squire.R
import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.android.main.MainActivityStartTest
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.data.features.surveys.SurveyAnswersRequest
import com.privovik.squire.data.features.surveys.SurveysApi
import com.privovik.squire.data.repositories.CurrentPersonalAppRepository
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import com.privovik.squire.screens.root.RootFlowFragment
import com.privovik.squire.screens.surveys.step.OpenQuestionSurveyStepView
import com.privovik.squire.utils.mvu.FlowNavigation
import java.time.Duration
import kotlinx.coroutines.runBlocking
import navigation.Router
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.AppPreferenceStore
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module
import toothpick.ktp.binding.module

/** A survey from the backend stand-in, shown over the barber home in MainActivity, answered and sent back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SurveyScreenTest.App::class)
class SurveyScreenTest {

    /** The pop-up messages' headless (not in the tree) would give the pop-up manager. */
    class App : MainActivityStartTest.TestApplication() {
        override fun modules(scope: Scope): Array<Module> = super.modules(scope) + module {
            bind(PopUpMessagesManager::class.java).toInstance(object : PopUpMessagesManager {
                override suspend fun resetPopUpsState() = Unit
            })
        }
    }

    private val app = RuntimeEnvironment.getApplication() as App

    @After
    fun tearDown() {
        app.server.close()
        Toothpick.reset()
    }

    @Test
    fun answersTheScoreAndTheOpenQuestion() {
        CurrentPersonalAppRepository(AppPreferenceStore(), app.getSharedPreferences("squire", Context.MODE_PRIVATE)).config =
            PersonalAppConfig.SimplePersonalAppConfig(shopId = "shop-1", barberId = "barber-1")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle { activity.findViewById<View>(R.id.barberName)?.isShown == true && activity.findViewById<View>(R.id.splashRoot)?.isShown == false }
        val survey = (runBlocking { Toothpick.openScope(app).getInstance(SurveysApi::class.java).getSurvey("survey-1") } as Try.Success).value
        val popUp = Surveys.SurveyCampaignPopUpMessage(
            "pop-1", Surveys.Campaign("campaign-1", survey.id, Surveys.Survey(survey.questions.map { Surveys.Question(it.id, it.text) })),
        )
        val root = activity.supportFragmentManager.fragments.filterIsInstance<RootFlowFragment>().first()
        root.scope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName).navigateTo(Screens.Root.survey(popUp))

        settle { activity.findViewById<TextView>(R.id.surveyScoreQuestion)?.takeIf { it.isShown }?.text?.toString() == "How was your haircut?" }
        val scores = activity.findViewById<ViewGroup>(R.id.surveyScoreList)!!
        settle { scores.childCount == 5 }
        scores.children.first { it.findViewById<TextView>(R.id.surveyScoreLabel)!!.text.toString() == "4" }.performClick()
        val step = activity.findViewById<OpenQuestionSurveyStepView>(R.id.surveyOpenQuestionStep)!!
        settle { step.isShown }
        assertEquals("How likely are you to come back?", step.binding.question.text.toString())
        step.binding.answerField.input.setText("Great cut")
        step.binding.submitButton.performClick()

        settle { app.server.surveyAnswers["survey-1"] != null }
        assertEquals(
            SurveyAnswersRequest(listOf(SurveyAnswersRequest.Answer("q-1", 4, null), SurveyAnswersRequest.Answer("q-2", 4, "Great cut"))),
            app.server.surveyAnswers["survey-1"],
        )
        settle { activity.findViewById<View>(R.id.surveyOpenQuestionStep) == null }
        assertEquals(null, activity.findViewById<View>(R.id.surveyOpenQuestionStep))
    }

    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!until() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }
}

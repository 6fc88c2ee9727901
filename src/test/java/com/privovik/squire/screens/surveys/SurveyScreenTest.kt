package com.privovik.squire.screens.surveys

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.privovik.common.trymonad.Try
import com.privovik.squire.R
import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.android.main.MainActivityStartTest
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.features.sign_in.RequestCodeByPhoneRequest
import com.privovik.squire.data.features.sign_in.SignInWithPhoneCodeRequest
import com.privovik.squire.data.features.sign_in.api.SignInV3Api
import com.privovik.squire.data.features.surveys.SurveyAnswersRequest
import com.privovik.squire.data.repositories.CurrentPersonalAppRepository
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import com.privovik.squire.screens.surveys.step.OpenQuestionSurveyStepView
import com.privovik.squire.screens.surveys.step.RatingSurveyStepView
import java.time.Duration
import kotlinx.coroutines.runBlocking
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
import toothpick.Toothpick

/**
 * The signed-in customer's survey pop-ups from the backend stand-in (cust-5's two), opened in turn
 * over the barber home in MainActivity by the pop-up messages' headless, answered and sent back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainActivityStartTest.TestApplication::class)
class SurveyScreenTest {

    /**
     * The cast holds because the class-level Config installs TestApplication, the source of the
     * server and the app scope.
     */
    private val app = RuntimeEnvironment.getApplication() as MainActivityStartTest.TestApplication

    @After
    fun tearDown() {
        app.server.close()
        Toothpick.reset()
    }

    @Test
    fun answersTheScoreAndTheOpenQuestionThenTheRating() {
        runBlocking {
            val api = app.scope.getInstance(SignInV3Api::class.java)
            // The code the server records in sentCodes is read back for the sign-in. The Success
            // cast throws if the sign-in failed.
            api.requestPhoneCode(RequestCodeByPhoneRequest("cust-5", "+12125550155"))
            val session = (api.signInWithPhoneCode(SignInWithPhoneCodeRequest("cust-5", "+12125550155", app.server.sentCodes.getValue("cust-5"))) as Try.Success).value
            app.scope.getInstance(AuthManager::class.java).onSignedIn(session.token, session.user.customer.toCustomer())
        }
        // Written before the activity is built, so the start finds barber-1 in the "squire"
        // preferences.
        CurrentPersonalAppRepository(AppPreferenceStore(), app.getSharedPreferences("squire", Context.MODE_PRIVATE)).config =
            PersonalAppConfig.SimplePersonalAppConfig(shopId = "shop-1", barberId = "barber-1")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // Each safe call yields null until the question view exists and is shown, so settle keeps
        // waiting until the text matches.
        settle { activity.findViewById<TextView>(R.id.surveyScoreQuestion)?.takeIf { it.isShown }?.text?.toString() == "How was your haircut?" }
        val scores = activity.findViewById<ViewGroup>(R.id.surveyScoreList)!!
        // The list is filled after the question appears, so the test waits for all five items
        // before picking one.
        settle { scores.childCount == 5 }
        // The score is chosen by its label text rather than its position.
        scores.children.first { it.findViewById<TextView>(R.id.surveyScoreLabel)!!.text.toString() == "4" }.performClick()
        val step = activity.findViewById<OpenQuestionSurveyStepView>(R.id.surveyOpenQuestionStep)!!
        settle { step.isShown }
        assertEquals("How likely are you to come back?", step.binding.question.text.toString())
        // answerField wraps an input; the text goes into that inner field.
        step.binding.answerField.input.setText("Great cut")
        step.binding.submitButton.performClick()

        settle { app.server.surveyAnswers["survey-1"] != null }
        // Both answers carry the score 4. Only q-2, the open question, carries text.
        assertEquals(
            SurveyAnswersRequest(listOf(SurveyAnswersRequest.Answer("q-1", 4, null), SurveyAnswersRequest.Answer("q-2", 4, "Great cut"))),
            app.server.surveyAnswers["survey-1"],
        )

        // The second survey's turn comes once the first closes: its question is rated by faces.
        settle { activity.findViewById<View>(R.id.surveyRatingStep)?.isShown == true }
        val faces = activity.findViewById<RatingSurveyStepView>(R.id.surveyRatingStep)!!
        assertEquals("How do you feel about your visit?", faces.binding.question.text.toString())
        settle { faces.binding.scoreList.childCount == 5 }
        // Index 4 is the fifth face, and the server records it as score 5 for q-3.
        faces.binding.scoreList.getChildAt(4).performClick()
        settle { app.server.surveyAnswers["survey-2"] != null }
        assertEquals(SurveyAnswersRequest(listOf(SurveyAnswersRequest.Answer("q-3", 5, null))), app.server.surveyAnswers["survey-2"])
        // Once the second survey is sent, its rating step is removed, and the open-question step
        // is gone as well.
        settle { activity.findViewById<View>(R.id.surveyRatingStep) == null }
        assertEquals(null, activity.findViewById<View>(R.id.surveyOpenQuestionStep))
    }

    /**
     * Returns on timeout without throwing; the assertions that follow report any failure.
     */
    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!until() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }
}

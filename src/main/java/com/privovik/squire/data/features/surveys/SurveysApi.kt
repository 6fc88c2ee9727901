package com.privovik.squire.data.features.surveys

import com.privovik.common.trymonad.Try
import com.squareup.moshi.Json
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface SurveysApi {

    @GET("surveys/{surveyId}")
    suspend fun getSurvey(@Path("surveyId") surveyId: String): Try<SurveyResponse>

    @POST("surveys/{surveyId}/answers")
    suspend fun sendSurvey(@Path("surveyId") surveyId: String, @Body request: SurveyAnswersRequest): Try<Unit>

    /** The signed-in customer's survey pop-ups not answered yet. */
    @GET("pop-up-messages")
    suspend fun getPopUpMessages(): Try<List<PopUpMessageResponse>>
}

/** A survey pop-up: the campaign that asks [survey]. */
data class PopUpMessageResponse(
    @Json(name = "id") val id: String,
    @Json(name = "campaignId") val campaignId: String,
    @Json(name = "survey") val survey: SurveyResponse
)

data class SurveyResponse(
    @Json(name = "id") val id: String,
    @Json(name = "appointmentId") val appointmentId: String?,
    @Json(name = "questions") val questions: List<Question>,
    @Json(name = "answered") val answered: Boolean
) {
    /** [type]: how the first question is answered, a score (the default) or a rating by faces. */
    data class Question(@Json(name = "id") val id: String, @Json(name = "text") val text: String, @Json(name = "type") val type: Type? = null) {
        enum class Type { @Json(name = "score") SCORE, @Json(name = "rating") RATING }
    }
}

/** A rating of 1..5 for each question. */
data class SurveyAnswersRequest(@Json(name = "answers") val answers: List<Answer>) {
    data class Answer(
        @Json(name = "questionId") val questionId: String,
        @Json(name = "rating") val rating: Int,
        @Json(name = "comment") val comment: String?
    )
}

package com.privovik.squire.screens.appt_reviews.main.data

import com.privovik.pop_up_messages.PopUpMessage
import kotlinx.parcelize.Parcelize

/** The appointment reviews, as a pop-up taking its turn among the others. */
@Parcelize
data object ApptReviewPopUpMessage : PopUpMessage

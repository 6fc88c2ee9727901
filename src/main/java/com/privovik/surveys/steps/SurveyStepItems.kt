package com.privovik.surveys.steps

/** A score button of a survey's score step; [value] is the score it answers. */
data class ButtonItem(val value: Int)

/** A face of a survey's rating step; [value] is the rating it answers. */
data class FaceItem(val value: Int)

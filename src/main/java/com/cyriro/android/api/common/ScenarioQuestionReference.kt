package com.cyriro.android.api.common

import Va.EnumName
import Va.JsonClass

/**
 * serial is required and must not be null.
 */
@JsonClass(generateAdapter = true)
data class ScenarioQuestionReference(@EnumName("serial") val serial: String)

/*
 * Holds one required string, read from and written to the JSON key serial.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.Json as EnumName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScenarioQuestionReference(@EnumName(name = "serial") val serial: String)

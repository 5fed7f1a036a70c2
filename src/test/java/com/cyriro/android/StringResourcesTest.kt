package com.cyriro.android

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A string whose text is its own name shows that name on screen. */
@RunWith(RobolectricTestRunner::class)
class StringResourcesTest {

    @Test
    fun noStringShowsItsOwnName() {
        val resources = RuntimeEnvironment.getApplication().resources
        val named = R.string::class.java.fields.filter { resources.getString(it.getInt(null)) == it.name }
        assertEquals(emptyList<String>(), named.map { it.name })
    }
}

/*
 * Image view that attaches itself to its Hilt view component on creation, except in edit mode, and
 * loads a remote image by URL through Glide.
 */
package com.cyriro.android.widget

import Ka.TabScrollPositions
import com.bumptech.glide.load.resource.bitmap.FitCenter as ImageTransformation
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import dagger.hilt.android.internal.managers.ViewComponentManager as HiltComponentManager
import dagger.hilt.internal.GeneratedComponentManager as GeneratedComponentOwner
import app.animation.j_2

class QuestionImagePhotoView(context: Context, attrs: AttributeSet?) : j_2(context, attrs), GeneratedComponentOwner<Any> {
    /**
     * Created on the first generatedComponent call and reused after that.
     */
    var componentManager: HiltComponentManager? = null

    var injected = false

    init {
        // The injected flag keeps this to one pass, and it is skipped when isInEditMode is true,
        // as in layout previews.
        if (!isInEditMode && !injected) {
            injected = true
            // Resolving the component is all the injection this view needs
            generatedComponent() as TabScrollPositions
        }
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            componentManager = HiltComponentManager(this, false)
        }
        return componentManager!!.generatedComponent()
    }

    fun setImageUrl(url: String) {
        val requestManager = Glide.with(this)
        // The request asks for a Drawable result, which Glide sets on this view once it has
        // loaded.
        val request = requestManager.`as`(Drawable::class.java)
                .load(url)
        // fitCenter() is the public form of the scale-only FitCenter transformation with its downsample strategy.
        request.fitCenter().into(this)
    }
}

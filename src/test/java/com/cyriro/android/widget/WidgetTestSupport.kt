package com.cyriro.android.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import com.cyriro.android.R
import org.robolectric.RuntimeEnvironment

/** The app's theme over the test application, as the screens give the widgets. */
fun themedContext(): Context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

/** Lays the view out at the given pixel size and draws it into a bitmap. */
fun View.render(width: Int, height: Int): Bitmap {
    layoutParams = ViewGroup.LayoutParams(width, height)
    measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    layout(0, 0, width, height)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap
}

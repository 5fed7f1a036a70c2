/*
 * Item decoration that draws one debug line over the RecyclerView for each entry in keylines.
 * Depending on the layout manager's D0(), each line is vertical at x = 0 from the parent top to
 * bottom, or horizontal at y = 0 from the parent left to right. The edges come from the
 * CarouselLayoutManager's helper q.
 */
package carousel;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CarouselDecoration extends RecyclerView.ItemDecoration {
	public final Paint paint = new Paint();
	/**
	 * Wrapped by Collections.unmodifiableList, so entries cannot be added through this field.
	 */
	public final List keylines = Collections.unmodifiableList(new ArrayList());

	public CarouselDecoration() {
		// This 5.0f width only lasts until the first onDrawOver, which replaces it with the
		// resource dimension.
		paint.setStrokeWidth(5.0f);
		paint.setColor(-65281);
	}

	@Override
	public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
		super.onDrawOver(canvas, recyclerView, state);
		Paint linePaint = paint;
		linePaint.setStrokeWidth(recyclerView.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width));
		Iterator it = keylines.iterator();
		while (it.hasNext()) {
			Keyline keyline = (Keyline) it.next();
			// All arguments are constants, so every keyline gets the same colour.
			linePaint.setColor(ColorUtils.blend(-65281, 0.0f, -16776961));
			// The RecyclerView must use a CarouselLayoutManager, or each of these casts throws
			// ClassCastException.
			if (((CarouselLayoutManager) recyclerView.getLayoutManager()).D0()) {
				canvas.drawLine(0.0f, ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.getParentTop(), 0.0f, ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.getParentBottom(), linePaint);
			} else {
				canvas.drawLine(((CarouselLayoutManager) recyclerView.getLayoutManager()).q.getParentLeft(), 0.0f, ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.getParentRight(), 0.0f, linePaint);
			}
		}
	}
}

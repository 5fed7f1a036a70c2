/*
 * Supplies CarouselOrientationHelper's parent-edge queries from one CarouselLayoutManager,
 * branching on mode in every getter. Mode 0 reports top and start as 0 and takes left, right and
 * bottom from the manager. Any other mode reports left as 0 and takes top, bottom, right and start
 * from the manager.
 */
package carousel;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import com.google.android.material.carousel.CarouselOrientationHelper;

public final class CarouselAnchorProvider extends CarouselOrientationHelper {
	// mode 0 measures a vertical layout, mode 1 a horizontal one
	public final int mode;
	public final CarouselLayoutManager layoutManager;

	public CarouselAnchorProvider(CarouselLayoutManager carouselLayoutManager, int i) {
		// The superclass receives 0 when mode is 1 and 1 for every other mode, so the two values
		// are inverted.
		super(i == 1 ? 0 : 1, 2);
		this.mode = i;
		this.layoutManager = carouselLayoutManager;
	}

	@Override
	public final int getParentBottom() {
		// Any mode other than 0 falls to default, not only mode 1.
		switch (mode) {
			case 0:
				return layoutManager.o;
			default:
				RecyclerView.LayoutManager manager = layoutManager;
				// For example, o = 800 and D() = 40 give a bottom of 760.
				return manager.o - manager.D();
		}
	}

	@Override
	public final int getParentLeft() {
		switch (mode) {
			case 0:
				return layoutManager.E();
			default:
				return 0;
		}
	}

	@Override
	public final int getParentRight() {
		switch (mode) {
			case 0:
				RecyclerView.LayoutManager manager = layoutManager;
				return manager.n - manager.F();
			default:
				return layoutManager.n;
		}
	}

	@Override
	public final int getParentStart() {
		switch (mode) {
			case 0:
				return 0;
			default:
				CarouselLayoutManager carouselLayoutManager = layoutManager;
				// Start is n when E0() is true and 0 otherwise.
				if (carouselLayoutManager.E0()) {
					return carouselLayoutManager.n;
				}
				return 0;
		}
	}

	@Override
	public final int getParentTop() {
		switch (mode) {
			case 0:
				return 0;
			default:
				return layoutManager.G();
		}
	}
}

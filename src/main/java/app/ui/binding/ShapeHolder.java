/*
 * Keeps twelve Object slots, one corner treatment, one corner size and one edge treatment per
 * corner, and copies them into a new ShapeAppearanceModel on request. The no-argument constructor
 * fills every slot with a rounded treatment, a zero absolute size and a PlatformCompat(0) edge.
 * setCornerRadius replaces all four sizes at once. The slots are untyped, so a wrong value
 * surfaces only when toShapeAppearanceModel casts it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CutCornerTreatment;
import app.platform.PlatformCompat;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * Holds the corner treatments, corner sizes and edge treatments of a shape and builds a
 * {@link ShapeAppearanceModel} from them.
 */
public final class ShapeHolder implements ViewBinding {

  public Object topLeftCorner;
  public Object topRightCorner;
  public Object bottomRightCorner;
  public Object bottomLeftCorner;

  public Object topLeftSize;
  public Object topRightSize;
  public Object bottomRightSize;
  public Object bottomLeftSize;

  public Object topLeftEdge;
  public Object topRightEdge;
  public Object bottomRightEdge;
  public Object bottomLeftEdge;

  /**
   * Example: a fresh holder yields a model with four rounded corners of size 0.
   */
  public ShapeHolder() {
    topLeftCorner = new RoundedCornerTreatment();
    topRightCorner = new RoundedCornerTreatment();
    bottomRightCorner = new RoundedCornerTreatment();
    bottomLeftCorner = new RoundedCornerTreatment();
    topLeftSize = new AbsoluteCornerSize(0.0f);
    topRightSize = new AbsoluteCornerSize(0.0f);
    bottomRightSize = new AbsoluteCornerSize(0.0f);
    bottomLeftSize = new AbsoluteCornerSize(0.0f);
    topLeftEdge = new PlatformCompat(0);
    topRightEdge = new PlatformCompat(0);
    bottomRightEdge = new PlatformCompat(0);
    bottomLeftEdge = new PlatformCompat(0);
  }

  /**
   * Builds a {@link ShapeAppearanceModel} from the stored corners, sizes and edges.
   */
  public ShapeAppearanceModel toShapeAppearanceModel() {
    // Created with 0 and then overwritten slot by slot. The model shares this holder's objects,
    // but setCornerRadius stores new ones, so it doesn't change a model already built.
    ShapeAppearanceModel model = new ShapeAppearanceModel(0);
    // Each cast throws ClassCastException if a slot holds another type: corner slots must hold
    // d_2, size slots CornerSize, edge slots PlatformCompat.
    model.topLeftCorner = (com.bumptech.glide.d_2) topLeftCorner;
    model.topRightCorner = (com.bumptech.glide.d_2) topRightCorner;
    model.bottomRightCorner = (com.bumptech.glide.d_2) bottomRightCorner;
    model.bottomLeftCorner = (com.bumptech.glide.d_2) bottomLeftCorner;
    model.topLeftSize = (CornerSize) topLeftSize;
    model.topRightSize = (CornerSize) topRightSize;
    model.bottomRightSize = (CornerSize) bottomRightSize;
    model.bottomLeftSize = (CornerSize) bottomLeftSize;
    model.topLeftEdge = (PlatformCompat) topLeftEdge;
    model.topRightEdge = (PlatformCompat) topRightEdge;
    model.bottomRightEdge = (PlatformCompat) bottomRightEdge;
    model.bottomLeftEdge = (PlatformCompat) bottomLeftEdge;
    return model;
  }

  /**
   * Sets the corner radius for all four corners.
   */
  public void setCornerRadius(float radius) {
    // Example: setCornerRadius(8f) stores four new AbsoluteCornerSize(8f) objects and leaves the
    // treatments and edges unchanged.
    topLeftSize = new AbsoluteCornerSize(radius);
    topRightSize = new AbsoluteCornerSize(radius);
    bottomRightSize = new AbsoluteCornerSize(radius);
    bottomLeftSize = new AbsoluteCornerSize(radius);
  }

  public static void checkCornerTreatment(com.bumptech.glide.d_2 treatment) {
    if (treatment instanceof RoundedCornerTreatment) {
      ((RoundedCornerTreatment) treatment).getClass();
      return;
    }
    if (treatment instanceof CutCornerTreatment) {
      ((CutCornerTreatment) treatment).getClass();
    }
  }

  @Override
  public View getRoot() {
    return (FrameLayout) topLeftCorner;
  }

  /**
   * Leaves every slot null, unlike the no-argument constructor; the int is never read.
   */
  public ShapeHolder(int unused) {}
}

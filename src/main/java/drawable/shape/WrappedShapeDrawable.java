/*
 * Wraps a shape drawable so that it is drawn only while the view state contains state_enabled
 * together with state_pressed, state_focused or state_hovered. The inner drawable and that pressed
 * flag both live in ShapeConstantState. Drawables built from the same constant state share both
 * until mutate() gives this wrapper its own copy. Bounds, alpha, color filter, tint and shape
 * calls are passed to the inner drawable. onStateChange recomputes the flag through
 * RippleUtils.hasEnabledPressedState.
 */
package drawable.shape;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import shapemodel.ModelShapeDrawable;
import shapemodel.ShapeModel;
import shapemodel.ShapeModelHolder;
import tint.TintableDrawable;

/** A wrapper Drawable that draws its shape only while enabled and pressed, focused or hovered. */
public class WrappedShapeDrawable extends Drawable implements ShapeModelHolder, TintableDrawable {

  /**
   * Swapped for a new instance by mutate(), so every access goes through this field rather than a
   * cached reference.
   */
  private ShapeConstantState state;

  private WrappedShapeDrawable(ShapeConstantState shapeConstantState) {
    state = shapeConstantState;
  }

  public WrappedShapeDrawable(ShapeModel shape) {
    this(new ShapeConstantState(new ModelShapeDrawable(shape)));
  }

  /**
   * This method makes the underlying Drawable unique for this wrapper. Basically makes a copy of
   * the underlying ConstantState and returns this wrapper associated to the new mutated
   * ConstantState.
   */
  @Override
  public WrappedShapeDrawable mutate() {
    // The copy constructor clones the inner drawable through its own constant state, so later tint
    // or shape changes do not reach other wrappers that share the old state.
    state = new ShapeConstantState(state);
    return this;
  }

  @Override
  public void draw(Canvas canvas) {
    // With state {enabled, pressed} the flag is true and the shape is drawn; with {pressed} alone
    // it is false and nothing is drawn.
    if (state.pressed) {
      state.shapeDrawable.draw(canvas);
    }
  }

  @Override
  public ConstantState getConstantState() {
    return state;
  }

  @Override
  public int getOpacity() {
    return state.shapeDrawable.getOpacity();
  }

  @Override
  public boolean isStateful() {
    // Must return true, or the framework would not deliver state changes to onStateChange and the
    // pressed flag would never update.
    return true;
  }

  @Override
  protected void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    state.shapeDrawable.setBounds(bounds);
  }

  @Override
  protected boolean onStateChange(int[] stateSet) {
    // The result is true if the superclass, the inner drawable or the pressed flag reports a
    // change, which tells the caller to redraw.
    boolean handled = super.onStateChange(stateSet);

    handled |= state.shapeDrawable.setState(stateSet);

    boolean pressedStateEnabled = RippleUtils.hasEnabledPressedState(stateSet);

    if (state.pressed != pressedStateEnabled) {
      state.pressed = pressedStateEnabled;
      handled = true;
    }
    return handled;
  }

  @Override
  public void setAlpha(int alpha) {
    state.shapeDrawable.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    state.shapeDrawable.setColorFilter(colorFilter);
  }

  @Override
  public void setShapeAppearanceModel(ShapeModel shapeAppearanceModel) {
    state.shapeDrawable.setShapeAppearanceModel(shapeAppearanceModel);
  }

  @Override
  public void setTint(int tintColor) {
    state.shapeDrawable.setTint(tintColor);
  }

  @Override
  public void setTintList(ColorStateList tint) {
    state.shapeDrawable.setTintList(tint);
  }

  @Override
  public void setTintMode(PorterDuff.Mode tintMode) {
    state.shapeDrawable.setTintMode(tintMode);
  }

  static final class ShapeConstantState extends ConstantState {

    ModelShapeDrawable shapeDrawable;
    boolean pressed;

    public ShapeConstantState(ShapeConstantState orig) {
      // The new drawable comes from the original's constant state, so this copy does not share the
      // original drawable instance.
      shapeDrawable = (ModelShapeDrawable) orig.shapeDrawable.getConstantState().newDrawable();
      pressed = orig.pressed;
    }

    public ShapeConstantState(ModelShapeDrawable shapeDrawable) {
      this.shapeDrawable = shapeDrawable;
      pressed = false;
    }

    @Override
    public WrappedShapeDrawable newDrawable() {
      return new WrappedShapeDrawable(new ShapeConstantState(this));
    }

    @Override
    public int getChangingConfigurations() {
      // Reports no configuration dependencies, so the state is not rebuilt for configuration
      // changes.
      return 0;
    }
  }
}

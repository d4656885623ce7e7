package drawable.shape;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

/** Utils for interacting with ripple drawables. */
public class RippleUtils {

  /**
   * True on SDK 21 and above.
   */
  public static final boolean canUseRipple = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

  /**
   * The pair used to read the enabled-pressed color in sanitizeColor.
   */
  private static final int[] ENABLED_PRESSED_STATE = new int[] {
      android.R.attr.state_enabled,
      android.R.attr.state_pressed};

  private RippleUtils() {}

  static final String TAG = RippleUtils.class.getSimpleName();

  /**
   * Returns {@code rippleColor}, or a transparent color when it is null. On SDK 22 to 27 a warning
   * is logged when the default color is transparent but the enabled-pressed color is not.
   *
   * @param rippleColor original ripple color
   * @return sanitized color
   */
  public static ColorStateList sanitizeColor(ColorStateList rippleColor) {
    if (rippleColor == null) {
      return ColorStateList.valueOf(Color.TRANSPARENT);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
        && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
        && Color.alpha(rippleColor.getDefaultColor()) == 0
        && Color.alpha(rippleColor.getColorForState(ENABLED_PRESSED_STATE, Color.TRANSPARENT)) != 0) {
      Log.w(TAG,
          "Use a non-transparent color for the default color as it will be used to finish"
              + " ripple animations.");
    }
    return rippleColor;
  }

  /**
   * Returns true only if the set holds state_enabled and at least one of focused, pressed or
   * hovered. For example, {enabled, hovered} gives true and {pressed} gives false. An empty set
   * gives false.
   */
  public static boolean hasEnabledPressedState(int[] stateSet) {
    boolean hasEnabledState = false;
    boolean hasFocusPressHoverState = false;
    for (int state : stateSet) {
      if (state == android.R.attr.state_enabled) {
        hasEnabledState = true;
      } else if (state == android.R.attr.state_focused
          || state == android.R.attr.state_pressed
          || state == android.R.attr.state_hovered) {
        hasFocusPressHoverState = true;
      }
    }
    return hasEnabledState && hasFocusPressHoverState;
  }
}

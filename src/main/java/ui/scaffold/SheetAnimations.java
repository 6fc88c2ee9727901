package ui.scaffold;

import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.TweenSpec;

public abstract class SheetAnimations {

    // 120 ms tween with the default easing
    public static final TweenSpec snapAnimation = new TweenSpec(
            120, 0, EasingKt.getFastOutSlowInEasing());

    // 150 ms tween with a cubic curve
    public static final TweenSpec standardAnimation = new TweenSpec(150,
            0, new CubicBezierEasing(0.4f, 0.0f, 0.6f, 1.0f));

    // 120 ms tween with the same cubic curve
    public static final TweenSpec exitAnimation = new TweenSpec(
            120, 0, new CubicBezierEasing(0.4f, 0.0f, 0.6f, 1.0f));


}

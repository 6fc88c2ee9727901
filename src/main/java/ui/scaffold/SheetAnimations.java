package ui.scaffold;

import animation.BezierCurve;
import animation.Easings;
import animation.TweenConfig;

public abstract class SheetAnimations {

    // 120 ms tween with the default easing
    public static final TweenConfig snapAnimation = new TweenConfig(
            120, 0, Easings.DEFAULT, 2, null);

    // 150 ms tween with a cubic curve
    public static final TweenConfig standardAnimation = new TweenConfig(150,
            0, new BezierCurve(0.4f, 0.0f, 0.6f, 1.0f),
            2, null);

    // 120 ms tween with the same cubic curve
    public static final TweenConfig exitAnimation = new TweenConfig(
            120, 0, new BezierCurve(0.4f, 0.0f, 0.6f, 1.0f), 2,
            null);


}

package com.privovik.squireui.images;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.privovik.squireui.R;
import com.privovik.squireui.utils.ViewUtilsKt;

/**
 * A round avatar: the person's initials, covered by their picture once it loads from the url.
 * Callers set it both as {@code avatar.state = …} and {@code avatar.setState(…)}, hence Java.
 */
public class SquireAvatarView extends FrameLayout {

    /** What the avatar shows. */
    public abstract static class State {
        /** {@code name} gives the initials shown until (or unless) {@code url} loads. */
        public static final class Load extends State {
            public final String name;
            public final String url;

            public Load(String name, String url) {
                this.name = name;
                this.url = url;
            }
        }
    }

    private final TextView initials;
    private final ImageView image;
    private State state;

    public SquireAvatarView(Context context) {
        this(context, null);
    }

    public SquireAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ViewUtilsKt.resolveThemeColor(context, R.attr.squireGreyBackground));
        setBackground(circle);
        setClipToOutline(true);
        initials = new TextView(context);
        initials.setGravity(Gravity.CENTER);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(initials, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        if (!(state instanceof State.Load)) return;
        State.Load load = (State.Load) state;
        setInitialsFromText(load.name);
        setAvatar(load.url);
    }

    /** The initials of {@code text}'s first two words. */
    public void setInitialsFromText(String text) {
        StringBuilder letters = new StringBuilder();
        for (String part : text.trim().split("\\s+")) {
            if (!part.isEmpty() && letters.length() < 2) letters.append(Character.toUpperCase(part.charAt(0)));
        }
        initials.setText(letters);
    }

    /** The photo at {@code url} over the initials, none when null. */
    public void setAvatar(String url) {
        if (url == null) {
            Glide.with(this).clear(image);
            image.setImageDrawable(null);
        } else {
            Glide.with(this).load(url).circleCrop().into(image);
        }
    }
}

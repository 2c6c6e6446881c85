/*
 * Holds the styleable attribute arrays that the custom views use to read their XML attributes,
 * grouped by view.
 */
package app;

/**
 * The styleable arrays of the app's custom views.
 */
public class Styleable {

    public static class ShimmerStyles {
        // Index 0 is the highlight colour (attr shimmerHighlightColor).
        public static final int[] ShimmerView = com.zalsaren.yspmy.R.styleable.ShimmerView;
    }
}

// Stand-in for an unidentified ViewPager page-transformer library (served only for the old support library): pages slide in over a shrinking, fading page.
package viewpager.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1f || position > 1f) {
            // Off screen on either side.
            page.setAlpha(0f);
        } else if (position <= 0f) {
            // The page moving out to the left, or the current page: as it is.
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            // The page to the right stays in place behind, fading and shrinking as it leaves.
            page.setAlpha(1f - position);
            page.setTranslationX(page.getWidth() * -position);
            float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}

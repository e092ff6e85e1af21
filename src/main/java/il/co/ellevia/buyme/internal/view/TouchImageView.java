/*
 * Shows its image through an image matrix that updateMatrix rebuilds from the view size, the
 * drawable's intrinsic size, the zoom and a pan offset. The ScaleGestureDetector feeds pinch
 * factors into setZoom, while onTouchEvent turns one-finger moves into offset changes, but only
 * when zoomed in and no pinch is running. zoom and the two offsets are the shared state. Each
 * rebuild clamps the offsets, so a move may push them too far and rely on the next rebuild to pull
 * them back. Size changes and new drawables also trigger a rebuild.
 */
package il.co.ellevia.buyme.internal.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image fitted into the view at zoom 1, which two fingers zoom up to MAX_ZOOM and one finger
 * moves while zoomed in.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_ZOOM = 4f;

    private final ScaleGestureDetector scaleDetector;
    private float zoom = 1f;
    private float offsetX;
    private float offsetY;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without the MATRIX scale type, ImageView ignores the matrix passed to setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, so multiplying by the
                // current zoom builds up the pinch. For example, zoom 2 times 1.5 gives 3, while
                // zoom 2 times 3 would give 6 and is clamped to 4.
                setZoom(zoom * detector.getScaleFactor());
                return true;
            }
        });
    }

    /** Sets the zoom (1 = the whole image fits), kept within 1..MAX_ZOOM; zoom 1 centres the image. */
    public void setZoom(float zoom) {
        this.zoom = Math.max(1f, Math.min(MAX_ZOOM, zoom));
        // The exact float comparison holds because the clamp returns the literal 1f for any input
        // at or below 1.
        if (this.zoom == 1f) {
            offsetX = 0f;
            offsetY = 0f;
        }
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress below already reflects this event.
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new touch only sets the drag anchor, so the first move is measured from the point
            // where the finger went down.
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // When a finger lifts, the anchor moves to a finger that stays. Otherwise the next
            // move would jump by the gap between the fingers.
            int remaining = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(remaining);
            lastY = event.getY(remaining);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && zoom > 1f) {
            // getX() reads the first pointer. The anchor moves forward after each step, so the
            // steps add up to the whole drag.
            offsetX += event.getX() - lastX;
            offsetY += event.getY() - lastY;
            lastX = event.getX();
            lastY = event.getY();
            updateMatrix();
        }
        // While zoomed in, the pager around the image must not take the drag.
        getParent().requestDisallowInterceptTouchEvent(zoom > 1f);
        // Claiming every gesture keeps the later moves and pinch events coming to this view.
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        // Nothing changes until both the view and the drawable have sizes. onSizeChanged and
        // setImageDrawable call this again once they do.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float imageWidth = drawable.getIntrinsicWidth();
        float imageHeight = drawable.getIntrinsicHeight();
        // The smaller ratio makes the whole image fit at zoom 1. For example, a 2000x1000 image in
        // a 1000x1000 view gets min(0.5, 1) = 0.5, so it shows at 1000x500; at zoom 2 the scale is
        // 1 and it shows at 2000x1000.
        float scale = Math.min(getWidth() / imageWidth, getHeight() / imageHeight) * zoom;
        float scaledWidth = imageWidth * scale;
        float scaledHeight = imageHeight * scale;
        // The image may move only as far as its edges stay at or beyond the view's edges.
        float maxX = Math.max(0f, (scaledWidth - getWidth()) / 2);
        float maxY = Math.max(0f, (scaledHeight - getHeight()) / 2);
        // Continuing the example at zoom 2: maxX = 500 and maxY = 0, so the image pans only
        // sideways, by up to 500 px either way. The clamped values are stored back in the fields.
        offsetX = Math.max(-maxX, Math.min(maxX, offsetX));
        offsetY = Math.max(-maxY, Math.min(maxY, offsetY));
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // The image is first centred and then shifted by the offset. At offset 500 its left edge
        // sits at 0, which is as far as the clamp allows.
        matrix.postTranslate((getWidth() - scaledWidth) / 2 + offsetX, (getHeight() - scaledHeight) / 2 + offsetY);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The matrix is rebuilt after the super call, so it uses the new drawable's size. The zoom
        // carries over from the previous image, and the offsets are clamped again.
        super.setImageDrawable(drawable);
        updateMatrix();
    }
}

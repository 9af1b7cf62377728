/*
 * Touch handler for the full-size image viewer: one finger pans, two fingers pinch-zoom, and a
 * plain tap closes the activity. Each gesture copies the image's current matrix into savedMatrix
 * and rebuilds matrix from it on every move, so offsets and scales are measured from the gesture's
 * start. saveScale, totalDx and totalDy hold the committed zoom and pan across gestures and bound
 * new ones.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ImageTouchListener
    implements android.view.View.OnTouchListener
{
    public ImageTouchListener(ImageShowActivity activity, ImageView image)
    {
        matrix = new Matrix();
        savedMatrix = new Matrix();
        mode = 0;
        startPoint = new PointF();
        midPoint = new PointF();
        oldDist = 1.0F;
        saveScale = 1.0F;
        scaleFactor = 1.0F;
        totalDx = 0.0F;
        totalDy = 0.0F;
        lastDx = 0.0F;
        lastDy = 0.0F;
        viewWidth = 0;
        viewHeight = 0;
        this.activity = activity;
        imageView = image;
    }

    /**
     * Distance between the first two pointers. It is only called once a second pointer is down.
     */
    private float spacing(MotionEvent event)
    {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    private void setMidPoint(PointF point, MotionEvent event)
    {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2.0F, y / 2.0F);
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        // The matrix set at the end only takes effect in MATRIX scale type, so that type is forced
        // on every touch.
        imageView.setScaleType(android.widget.ImageView.ScaleType.MATRIX);
        // The mask drops the pointer index so that a second finger going down or up reads as
        // ACTION_POINTER_DOWN or ACTION_POINTER_UP.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // mode: 0 idle, 1 touched, 2 zooming, 3 dragging
        switch(action)
        {
        case MotionEvent.ACTION_DOWN:
            matrix.set(imageView.getImageMatrix());
            savedMatrix.set(matrix);
            startPoint.set(event.getX(), event.getY());
            viewWidth = v.getMeasuredWidth();
            viewHeight = v.getMeasuredHeight();
            lastDx = 0.0F;
            lastDy = 0.0F;
            mode = 1;
            break;
        case MotionEvent.ACTION_UP:
            // a plain tap closes the viewer
            if(mode == 1)
                activity.finish();
            else
            if(mode == 3)
            {
                // A drag adds its last accepted offset to the totals only if the sum stays within
                // half the scaled view size.
                if(Math.abs(totalDx + lastDx) < ((float)viewWidth * saveScale) / 2.0F && Math.abs(totalDy + lastDy) < ((float)viewHeight * saveScale) / 2.0F)
                {
                    totalDx += lastDx;
                    totalDy += lastDy;
                }
            } else
            if(mode == 2 && saveScale * scaleFactor > 0.5F && saveScale * scaleFactor < 5F)
                saveScale *= scaleFactor;
            mode = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            if(mode == 1 || mode == 3)
            {
                mode = 3;
                float dx = event.getX() - startPoint.x;
                float dy = event.getY() - startPoint.y;
                // Moves are measured from the touch-down point. Example: a width of 1080 and
                // saveScale 1 give a limit of 540; with totalDx at 400, a dx of 200 makes 600, so
                // the move is ignored and the image keeps its last accepted position.
                if(Math.abs(totalDx + dx) < ((float)viewWidth * saveScale) / 2.0F && Math.abs(totalDy + dy) < ((float)viewHeight * saveScale) / 2.0F)
                {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(dx, dy);
                    lastDx = dx;
                    lastDy = dy;
                }
            } else
            if(mode == 2)
            {
                float newDist = spacing(event);
                if(newDist > 10F)
                {
                    // Example: oldDist 200 and newDist 300 give a scale of 1.5. With saveScale 1
                    // the product lies between 0.5 and 5, so the image scales by 1.5 around the
                    // midpoint.
                    float scale = newDist / oldDist;
                    if(saveScale * scale > 0.5F && saveScale * scale < 5F)
                    {
                        matrix.set(savedMatrix);
                        scaleFactor = scale;
                        matrix.postScale(scaleFactor, scaleFactor, midPoint.x, midPoint.y);
                    }
                }
            }
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            // Zoom starts only when the fingers are more than 10 pixels apart. The matrix is saved
            // here so that later moves scale from this state.
            oldDist = spacing(event);
            if(oldDist > 10F)
            {
                savedMatrix.set(matrix);
                setMidPoint(midPoint, event);
                scaleFactor = 1F;
                mode = 2;
            }
            break;
        case MotionEvent.ACTION_POINTER_UP:
            // The pinch scale is committed only if it stays in range. Mode goes back to idle, so
            // the remaining finger does not pan until a new touch-down.
            if(mode == 2 && saveScale * scaleFactor > 0.5F && saveScale * scaleFactor < 5F)
                saveScale *= scaleFactor;
            mode = 0;
            break;
        default:
            break;
        }
        // Returning true keeps the rest of the gesture coming to this listener.
        imageView.setImageMatrix(matrix);
        return true;
    }

    public ImageView imageView;
    final ImageShowActivity activity;
    Matrix matrix;
    Matrix savedMatrix;
    int mode;
    PointF startPoint;
    PointF midPoint;
    float oldDist;
    private float saveScale;
    private float scaleFactor;
    private float totalDx;
    private float totalDy;
    private float lastDx;
    private float lastDy;
    private int viewWidth;
    private int viewHeight;
}

package com.talvotor.yxt.pe.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the picked image (fit to the view) under a centred square crop frame; the part inside
 * the frame is what getClippedBitmap returns.
 */
public class ClipView extends ImageView {
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint();

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getClippedBitmap draws through getImageMatrix. FIT_CENTER makes that matrix map the
        // whole image into the view.
        setScaleType(ScaleType.FIT_CENTER);
        // Alpha 0x99 out of 0xFF, about 60% black, over the image outside the frame.
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke: density 3 gives 6 px.
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The square, four fifths of the shorter side, in view coordinates.
     */
    private Rect getFrame() {
        // Example: a 1080x1920 view gives side 864, left 108 and top 528.
        int side = Math.min(getWidth(), getHeight()) * 4 / 5;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect frame = getFrame();
        // Darkens everything outside the frame, then outlines it.
        canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    /**
     * The image as shown inside the frame, as a new square bitmap.
     */
    public Bitmap getClippedBitmap() {
        Rect frame = getFrame();
        // Before layout the frame is 0x0, and createBitmap throws on a zero size. Call this only
        // once the view has been laid out.
        Bitmap bitmap = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Puts the frame's top-left at the bitmap origin. Padding is added because the image
        // matrix works inside the content area.
        canvas.translate(getPaddingLeft() - frame.left, getPaddingTop() - frame.top);
        canvas.concat(getImageMatrix());
        // With no image the result is a blank, transparent square.
        if (getDrawable() != null) {
            getDrawable().draw(canvas);
        }
        return bitmap;
    }
}

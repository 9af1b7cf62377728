/*
 * Grid cell that shows an icon above a single-line title and keeps itself proportioned to its
 * width. init builds a vertical LinearLayout holding the ImageView and TextView and adds it to
 * this RelativeLayout; the setters then update both the stored field and the matching child view.
 * On every layout and draw, adjustSize sets the cell height to 1.25 times its measured width and
 * sizes the icon as a square of width / 1.6666666.
 */
package com.talvotor.yxt.pe.activitys;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;

public class MenuItemView extends RelativeLayout {
    private int textColor = Color.WHITE;
    private float textSize = 12;
    private Drawable icon = null;
    private String text = "";
    private TextView titleView;
    private ImageView iconView;
    private Context context;
    /**
     * For a cell measured 200 px wide this gives a height of 250 px.
     */
    private float heightRatio = 1.25f;
    /**
     * The icon side is width / 1.6666666, so 200 px gives a 120 px icon, 60% of the width.
     */
    private float widthRatio = 1.6666666f;

    public MenuItemView(Context context) {
        super(context);
        this.context = context;
        init(null);
    }
    
    /**
     * Needs layout params already assigned by a parent, since it edits getLayoutParams() in place;
     * onLayout and onDraw call it before the superclass runs.
     */
    private void adjustSize() {
        int width = getMeasuredWidth();
        int height = (int) ( (float) width * heightRatio);

        ViewGroup.LayoutParams parentLayoutParams = getLayoutParams();
        parentLayoutParams.height = height;
        parentLayoutParams.width = width;
        setLayoutParams(parentLayoutParams);

        ViewGroup.LayoutParams iconLayoutParams = iconView.getLayoutParams();
        iconLayoutParams.width = (int) ( (float) width / widthRatio);
        iconLayoutParams.height = (int) iconLayoutParams.width;
        iconView.setLayoutParams(iconLayoutParams);
    }

    /**
     * With attributes, indexes 0 to 3 of the MenuView styleable supply text, color, size and icon;
     * the only constructor passes null, so the field defaults stand.
     */
    public void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MenuView);
            textColor = a.getColor(1, Color.WHITE);
            textSize = a.getDimension(2, 12);
            icon = a.getDrawable(3);
            text = a.getString(0);
            a.recycle();
        }

        // parent layout
        ViewGroup.LayoutParams pl = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setLayoutParams(pl);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        // Padding and the title's margins are raw pixels, while the text size is in sp.
        parentLayout.setPadding(0, 10, 0, 10);
        parentLayout.setGravity(Gravity.CENTER);

        // icon view
        LinearLayout.LayoutParams il = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        il.gravity = Gravity.CENTER;
        iconView = new ImageView(context);
        iconView.setLayoutParams(il);
        iconView.setScaleType(ScaleType.FIT_CENTER);
        if (icon != null) {
            iconView.setImageDrawable(icon);
        }

        // title view
        LinearLayout.LayoutParams tl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tl.setMargins(0, 20, 0, 5);
        tl.gravity = Gravity.CENTER;
        titleView = new TextView(context);
        titleView.setLayoutParams(tl);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        titleView.setTextColor(textColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        titleView.setText(text);

        parentLayout.addView(iconView);
        parentLayout.addView(titleView);
        addView(parentLayout);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        adjustSize();
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        adjustSize();
        super.onLayout(changed, l, t, r, b);
    }
    
    /**
     * Loads the drawable from resources and shows it, so the id must name an existing drawable.
     */
    public void setImageDrawable(int resId) {
        icon = getResources().getDrawable(resId);
        if(icon != null) {
            iconView.setImageDrawable(icon);
        }
    }
    
    public void setText(String txt) {
        text = txt;
        titleView.setText(text);
    }
    
    public void setTextColor(int color) {
        textColor = color;
        titleView.setTextColor(textColor);
    }
    
    public void setTextSize(int size) {
        textSize = size;
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }
}

/*
 * Screen for cropping a picture. It reads a file path from the "ImagePath" extra and decodes that
 * file into the ClipView. Back clicks go to HeadClipCloseListener and confirm clicks to
 * HeadClipConfirmListener.
 */
package com.talvotor.yxt.pe.activitys.more;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.activitys.BaseActivity;
import com.talvotor.yxt.pe.views.ClipView;

public class HeadClipActivity extends BaseActivity
{

    private ImageView backView;
    /**
     * Package-visible, unlike the other view fields, so other classes of this package can reach
     * the clip view.
     */
    ClipView clipView;
    private Button confirmButton;
    private String imagePath;

    public HeadClipActivity()
    {
        backView = null;
        clipView = null;
        confirmButton = null;
        imagePath = null;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_headclip);
        imagePath = getIntent().getStringExtra("ImagePath");
        backView = (ImageView)findViewById(R.id.headclip_btnBack);
        clipView = (ClipView)findViewById(R.id.headclip_clipview);
        confirmButton = (Button)findViewById(R.id.headclip_ok);
        backView.setOnClickListener(new HeadClipCloseListener(this));
        // With no extra or an empty path, the clip view is left without an image. Any bitmap
        // decodeFile returns, null included, is passed on as it is.
        if(imagePath != null && imagePath.length() > 0)
        {
            clipView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
        confirmButton.setOnClickListener(new HeadClipConfirmListener(this));
    }

}

package com.talvotor.yxt.pe.activitys.more;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.talvotor.yxt.pe.activitys.BaseActivity;
import com.talvotor.yxt.pe.views.ClipView;

/**
 * Lets the user crop the picked image; closing and confirming are handled by the listeners bound
 * here.
 */
public class HeadClipActivity extends BaseActivity
{

    private ImageView backView;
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
        setContentView(0x7f030005);
        // The path comes from the caller's "ImagePath" extra; a missing or empty value leaves the
        // clip view without an image instead of decoding a null path.
        imagePath = getIntent().getStringExtra("ImagePath");
        backView = (ImageView)findViewById(0x7f0a0030);
        clipView = (ClipView)findViewById(0x7f0a0031);
        confirmButton = (Button)findViewById(0x7f0a0032);
        backView.setOnClickListener(new HeadClipCloseListener(this));
        if(imagePath != null && imagePath.length() > 0)
        {
            clipView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
        confirmButton.setOnClickListener(new HeadClipConfirmListener(this));
    }

}

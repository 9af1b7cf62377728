/*
 * Shows one document full-screen: its title above a WebView that loads the document URL with the
 * device query string appended, plus close and share buttons. The Document arrives as the
 * serializable "Document" intent extra that OpenNewsClickListener puts there. Sharing first makes
 * sure a fallback picture exists on storage, then fills the one-key share dialog with the
 * document's title, summary, links and an image path.
 */
package com.talvotor.yxt.pe.activitys.Infomations;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.talvotor.yxt.pe.AppUtils;
import com.talvotor.yxt.pe.MainApplication;
import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.activitys.BaseActivity;
import com.talvotor.yxt.pe.beans.Document;
import com.talvotor.yxt.pe.util.DeviceInfo;
import com.talvotor.yxt.pe.util.cache.ImageFileCache;

import java.io.File;
import java.io.FileOutputStream;

public class NewsActivity extends BaseActivity {
    /**
     * Set from the intent in onCreate; the other methods read it without a null check.
     */
    private Document document = null;
    /**
     * Path of the fallback share picture, or null when writing it failed.
     */
    private String imagePath = null;

    final void shareNews() {
        // Runs first so imagePath is set before the image and file settings below use it.
        saveShareImage();
        ShareSDK.initSDK(this);
        final OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setNotification(R.drawable.app_icon, getString(R.string.official_name));
        oks.setTitle(document.Title);
        oks.setTitleUrl(document.URL);
        oks.setText(document.Summary);
        // The cache is looked up by the icon URL, or by the preview URL when there is no icon; a
        // cached file is used in place of the fallback picture.
        String localImagePath = ImageFileCache.getCachedFilePath(document.IconImageURL != null ? document.IconImageURL : document.PreviewImageURL);
        if (localImagePath != null) {
            oks.setImagePath(localImagePath);
        } else {
            oks.setImagePath(imagePath);
        }
        oks.setImageUrl(document.IconImageURL);
        oks.setUrl(document.URL);
        oks.setFilePath(imagePath);
        oks.setSite(getString(R.string.official_name));
        oks.setSiteUrl("http://www.health-portal.example");
        oks.setVenueName(getString(R.string.official_name));
        oks.setVenueDescription(document.Summary);
        oks.setSilent(false);
        oks.setDialogMode();
        oks.setInstallUrl("http://www.mob.com");
        oks.setExecuteUrl("kakaoTalkTest://starActivity");
        oks.show(this);
    }

    // Writes the bundled fallback picture used when sharing without a cached image.
    private void saveShareImage() {
        try {
            String path = AppUtils.getStorageDir(this) + File.separator;
            // The directory is created if missing; mkdirs returns false when it already exists,
            // and that result is not needed here.
            new File(path).mkdirs();
            imagePath = path + "pic_beauty_on_sofa.jpg";
            File file = new File(imagePath);
            // The picture is written only once; later shares reuse the existing file.
            if (!file.exists()) {
                file.createNewFile();
                Resources res = getResources();
                Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.pic_beauty_on_sofa);
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    // Written as JPEG at quality 100 from the bundled drawable; try-with-resources
                    // closes the stream even if compression throws.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            // a half-written picture would be taken as done next time
            if (imagePath != null) {
                new File(imagePath).delete();
            }
            imagePath = null;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.document = (Document) this.getIntent().getSerializableExtra("Document");
        this.setContentView(R.layout.activity_news);
        findViewById(R.id.btn_news_activity_close).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.btn_news_activity_share).setOnClickListener(new ShareClickListener(this));
        TextView title = (TextView) findViewById(R.id.news_title_view);
        WebView web = (WebView) this.findViewById(R.id.news_web_view);
        title.setText(document.Title);
        // JavaScript is on, and pages use a single-column layout to fit the screen width.
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The client keeps link navigation inside this WebView and swaps in a local error page
        // when a load fails.
        web.setWebViewClient(new NewsWebViewClient(this, web));
        web.loadUrl(this.document.URL + DeviceInfo.getInstance(MainApplication.getInstance()
                .getApplicationContext()).toQueryString());
    }


}

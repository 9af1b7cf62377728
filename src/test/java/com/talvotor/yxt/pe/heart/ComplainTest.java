package com.talvotor.yxt.pe.heart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.TestHost;
import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.activitys.MainActivity;
import com.talvotor.yxt.pe.beans.AddressComponent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import stub.backend.Store;

/** Complaint (menu entry 7): required fields, the city, attachments from camera, gallery and files, sent with its files. */
@RunWith(RobolectricTestRunner.class)
public class ComplainTest {
    private Activity complain;

    @Before
    public void device() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    /** The path the media provider holds for a picture's content URI. */
    private String path(Uri picture) {
        try (Cursor c = complain.getContentResolver().query(picture, null, null, null, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    private static File sdFile(String name, int bytes) throws IOException {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new byte[bytes]);
        return f;
    }

    private GridView grid() {
        Ui.idle();
        return complain.findViewById(R.id.layout_attach_ment);
    }

    private void tapCell(int position) {
        GridView grid = grid();
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** Taps the add cell and the dialog's button; returns the picker started for its result. */
    private ShadowActivity.IntentForResult choose(int button) {
        tapCell(grid().getAdapter().getCount() - 1);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return shadowOf(complain).getNextStartedActivityForResult();
    }

    private void returnFrom(Activity picker, ShadowActivity.IntentForResult request) {
        assertTrue(picker.isFinishing());
        shadowOf(complain).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Ticks the explorer's rows of the named files and confirms. */
    private void explore(String... names) {
        ShadowActivity.IntentForResult request = choose(R.id.btn_choose_file_by_file);
        Activity explorer = TestHost.start(request.intent);
        ListView rows = explorer.findViewById(android.R.id.list);
        Ui.idle();
        for (String name : names) {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (TestHost.texts(rows.getChildAt(i)).contains(name)) {
                    rows.getChildAt(i).findViewById(R.id.checkBox).performClick();
                }
            }
        }
        explorer.findViewById(R.id.okButton).performClick();
        returnFrom(explorer, request);
    }

    private static JSONObject serverComplaint(String title) {
        Store store = TestHost.server().store();
        synchronized (store) {
            for (JSONObject c : store.complaints()) {
                if (title.equals(c.getString("Title"))) {
                    return c;
                }
            }
        }
        return null;
    }

    @Test
    public void complaintWithCityAndAttachmentsReachesTheStandIn() throws Exception {
        MainActivity main = TestHost.launch();
        TestHost.waitUntil(() -> UserSession.getAddressInfo(main) != null);
        AddressComponent address = UserSession.getAddressInfo(main);
        complain = Ui.menu(main, 6).get();
        TextView city = complain.findViewById(R.id.suggest_address);
        assertEquals(address.city + " " + address.district, city.getText().toString());
        complain.findViewById(R.id.suggest_phone).performClick();
        AlertDialog cityDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) cityDialog.findViewById(android.R.id.custom)).getChildAt(0)).setText("杭州市");
        cityDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        assertEquals("杭州市", city.getText().toString());

        // camera: the capture app writes the photo where asked, the name is confirmed
        ShadowActivity.IntentForResult request = choose(R.id.btn_choose_file_by_camera);
        Activity picture = TestHost.start(request.intent);
        ShadowActivity.IntentForResult capture = shadowOf(picture).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = new File("file".equals(output.getScheme()) ? output.getPath() : path(output));
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(picture).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.fileNameEdit)).setText("现场");
        name.findViewById(R.id.saveButton).performClick();
        returnFrom(picture, request);

        // gallery: the media provider answers the picked image's path
        File galleryImage = sdFile("DCIM/gallery.png", 300);
        Uri picked = MediaStore.scanFile(complain.getContentResolver(), galleryImage);
        request = choose(R.id.btn_choose_file_by_gallery);
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        shadowOf(complain).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));

        File notes = sdFile("notes.txt", 1000);
        explore("notes.txt");
        assertEquals("[现场.jpg, gallery.png, notes.txt]", TestHost.texts(grid()).toString());
        tapCell(1);
        assertEquals("[现场.jpg, notes.txt]", TestHost.texts(grid()).toString());

        ((EditText) complain.findViewById(R.id.suggest_title)).setText("药店出售过期药品");
        ((EditText) complain.findViewById(R.id.suggest_content)).setText("购买的药品已过期");
        ((EditText) complain.findViewById(R.id.suggest_people)).setText("王五");
        ((EditText) complain.findViewById(R.id.suggest_people_phone)).setText("13800000000");
        complain.findViewById(R.id.suggest_btnSave).performClick();
        TestHost.waitUntil(complain::isFinishing);
        Ui.assertToast("投诉提交成功，感谢您的反馈");
        JSONObject sent = serverComplaint("药店出售过期药品");
        assertEquals("杭州市", sent.getString("CityInfo"));
        List<String> files = sent.getJSONArray("FileIDs").toJavaList(String.class);
        assertEquals(2, files.size());
        Store store = TestHost.server().store();
        assertTrue(files.stream().anyMatch(id -> "notes.txt".equals(store.file(id).getString("FullName"))
                && store.fileBytes(id).length == notes.length()));
    }

    @Test
    public void requiredFieldsSizeLimitsAndAFailedSend() throws Exception {
        complain = Ui.menu(TestHost.launch(), 6).get();
        String[][] fields = {{"请输入投诉标题", "标题"}, {"请输入投诉内容", "内容"}, {"请输入投诉人姓名", "王五"},
                {"请输入联系电话", "13800000000"}};
        int[] ids = {R.id.suggest_title, R.id.suggest_content, R.id.suggest_people, R.id.suggest_people_phone};
        for (int i = 0; i < ids.length; i++) {
            complain.findViewById(R.id.suggest_btnSave).performClick();
            Ui.assertToast(fields[i][0]);
            ((EditText) complain.findViewById(ids[i])).setText(fields[i][1]);
        }

        sdFile("big.pdf", 3 * 1024 * 1024 + 1);
        explore("big.pdf");
        Ui.assertToast("单个文件大小不能超过3M");
        for (String name : new String[] {"a.doc", "b.doc", "c.doc", "d.doc"}) {
            sdFile(name, 3 * 1024 * 1024);
        }
        explore("a.doc", "b.doc", "c.doc", "d.doc");
        Ui.assertToast("附件总大小不能超过10M");
        assertEquals("[a.doc, b.doc, c.doc]", TestHost.texts(grid()).toString());

        System.setProperty("yxt.host", "127.0.0.1:1");
        complain.findViewById(R.id.suggest_btnSave).performClick();
        TestHost.waitUntil(() -> "投诉提交失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        TestHost.server();
        assertFalse(complain.isFinishing());
    }
}

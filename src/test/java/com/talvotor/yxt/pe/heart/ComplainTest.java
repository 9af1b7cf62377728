/*
 * Drives the complaint form opened from the menu: the city prefilled from the start-up address and
 * changed through a dialog, attachments from the camera, the gallery and a file explorer, the
 * field checks and size limits, and the send. Test files are made on mounted external storage by
 * sdFile, and a ContentProvider registered under the media authority answers the content URIs that
 * MediaStore.scanFile returns. choose opens the add cell's dialog and returns the started picker
 * request, and returnFrom feeds a finished picker's result back.
 */
package com.talvotor.yxt.pe.heart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.TestHost;
import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.activitys.MainActivity;
import com.talvotor.yxt.pe.beans.AddressComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stub.backend.Store;

/** Complaint (menu entry 7): required fields, the city, attachments from camera, gallery and files, sent with its files. */
@RunWith(RobolectricTestRunner.class)
public class ComplainTest {
    @After
    public void settle() {
        TestHost.settle();
    }

    /**
     * Assigned by each test from Ui.menu; every helper below reads it, so it must be set first.
     */
    private Activity complain;
    /**
     * Kept so a test can check that each cursor the provider handed out was closed.
     */
    private MediaStoreStandIn media;

    /** The device's media provider for pictures: scanning a file gives its content URI, which answers its path. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Paths in scan order; the id at the end of a returned URI is its index plus one.
         */
        private final List<String> paths = new ArrayList<>();
        private final List<Cursor> cursors = new ArrayList<>();

        /**
         * Each call records the path and answers with a URI whose id is the new count, so the
         * first scanned file gets .../media/1.
         */
        public Bundle call(String method, String path, Bundle extras) {
            paths.add(path);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + paths.size()));
            return out;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            // Maps the id back to its path: id 1 gives paths.get(0); an id never handed out throws
            // IndexOutOfBoundsException.
            cursor.addRow(new Object[] {paths.get(Integer.parseInt(uri.getLastPathSegment()) - 1)});
            cursors.add(cursor);
            return cursor;
        }

        /**
         * The other provider operations return empty results.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void device() {
        // Marks external storage as mounted; sdFile places every test file there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        media = Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    /**
     * Sizes the file with setLength alone, so even the 4 GB video needs no bytes written by the
     * test; parent folders such as DCIM are made first.
     */
    private static File sdFile(String name, long bytes) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        f.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            out.setLength(bytes);
        }
        return f;
    }

    private String cells() {
        // Idles first so the grid shows any pending change; the result is the list's toString, for
        // example [a.doc, b.doc].
        Ui.idle();
        return TestHost.texts(complain.findViewById(R.id.layout_attach_ment)).toString();
    }

    private void tapCell(int position) {
        Ui.idle();
        GridView grid = complain.findViewById(R.id.layout_attach_ment);
        // Uses the child at the same index as the position, which holds only while the grid shows
        // its first cell at the top.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** Taps the add cell and the dialog's button; returns the picker started for its result. */
    private IntentForResult choose(int button) {
        // The add cell is the grid's last item; tapping it opens the dialog whose buttons choose
        // the source.
        tapCell(((GridView) complain.findViewById(R.id.layout_attach_ment)).getAdapter().getCount() - 1);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return shadowOf(complain).getNextStartedActivityForResult();
    }

    private void returnFrom(Activity picker, IntentForResult request) {
        assertTrue(picker.isFinishing());
        // Passes back the picker's own result code and intent, the way a finished activity's
        // result is delivered.
        shadowOf(complain).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Ticks the explorer's rows of the named files and confirms. */
    private void explore(String... names) {
        IntentForResult request = choose(R.id.btn_choose_file_by_file);
        Activity explorer = TestHost.start(request.intent);
        for (String name : names) {
            Ui.row(explorer.findViewById(android.R.id.list), name).findViewById(R.id.checkBox).performClick();
        }
        explorer.findViewById(R.id.okButton).performClick();
        returnFrom(explorer, request);
    }

    @Test
    public void complaintWithCityAndAttachmentsReachesTheStandIn() throws Exception {
        MainActivity main = TestHost.launch();
        TestHost.waitUntil(() -> UserSession.getAddressInfo(main) != null);
        AddressComponent address = UserSession.getAddressInfo(main);
        complain = Ui.menu(main, 6).get();
        // The field starts as the resolved city and district joined by a space.
        assertEquals(address.city + " " + address.district, TestHost.text(complain, R.id.suggest_address));
        // Tapping suggest_phone opens the city dialog, whose custom view's first child is the text
        // field.
        complain.findViewById(R.id.suggest_phone).performClick();
        AlertDialog cityDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) ((ViewGroup) cityDialog.findViewById(android.R.id.custom)).getChildAt(0)).setText("杭州市");
        RemindTest.ok(cityDialog);
        assertEquals("杭州市", TestHost.text(complain, R.id.suggest_address));

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An 8 by 8 bitmap compressed as JPEG gives a photo the app can decode.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        camera(jpeg.toByteArray(), "现场");

        Uri picked = MediaStore.scanFile(complain.getContentResolver(), sdFile("DCIM/gallery.png", 300));
        IntentForResult request = choose(R.id.btn_choose_file_by_gallery);
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        shadowOf(complain).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Every cursor handed out for the picked picture must already be closed.
        assertTrue(media.cursors.stream().allMatch(Cursor::isClosed));

        File notes = sdFile("notes.txt", 1000);
        explore("notes.txt");
        // Cells keep the order of adding: camera, gallery, explorer.
        assertEquals("[现场.jpg, gallery.png, notes.txt]", cells());
        tapCell(1);
        // Tapping an attached cell removes it, here the gallery picture.
        assertEquals("[现场.jpg, notes.txt]", cells());

        Ui.type(complain, R.id.suggest_title, "药店出售过期药品");
        Ui.type(complain, R.id.suggest_content, "购买的药品已过期");
        Ui.type(complain, R.id.suggest_people, "王五");
        Ui.type(complain, R.id.suggest_people_phone, "13800000000");
        complain.findViewById(R.id.suggest_btnSave).performClick();
        TestHost.waitUntil(complain::isFinishing);
        Ui.waitToast("投诉提交成功，感谢您的反馈");
        Store store = TestHost.server().store();
        // Holds the store's monitor while filtering its complaints and reading its files.
        synchronized (store) {
            JSONObject sent = store.complaints().stream().filter(c -> "药店出售过期药品".equals(c.getString("Title"))).findFirst().get();
            assertEquals("杭州市", sent.getString("CityInfo"));
            List<String> files = sent.getJSONArray("FileIDs").toJavaList(String.class);
            // Two files remain after the gallery picture was removed, and the stored bytes of
            // notes.txt must match its 1000-byte length.
            assertEquals(2, files.size());
            assertTrue(files.stream().anyMatch(id -> "notes.txt".equals(store.file(id).getString("FullName"))
                    && store.fileBytes(id).length == notes.length()));
        }
    }

    /** Camera: the capture app writes the photo where asked, the name is confirmed; returns the saved picture. */
    private File camera(byte[] photo, String name) throws Exception {
        IntentForResult request = choose(R.id.btn_choose_file_by_camera);
        Activity picture = TestHost.start(request.intent);
        IntentForResult capture = shadowOf(picture).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture request may carry a file URI, used directly as a path, or a content URI,
        // whose path comes from the media provider.
        File shot = new File("file".equals(output.getScheme()) ? output.getPath() : path(output));
        shot.getParentFile().mkdirs();
        Files.write(shot.toPath(), photo);
        // A null data intent is enough, since the photo is already written at the requested
        // output.
        shadowOf(picture).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.fileNameEdit)).setText(name);
        dialog.findViewById(R.id.saveButton).performClick();
        returnFrom(picture, request);
        // The picture screen reports where it saved the file in its FILE_PATH extra.
        return new File(shadowOf(picture).getResultIntent().getStringExtra("FILE_PATH"));
    }

    @Test
    public void photoTheAppCannotDecodeIsKeptAsTaken() throws Exception {
        complain = Ui.menu(TestHost.launch(), 6).get();
        // Bytes no image decoder accepts; they must be stored unchanged and still listed with a
        // .jpg name.
        byte[] photo = "not a picture the app decodes".getBytes();
        File saved = camera(photo, "模糊");
        assertArrayEquals(photo, Files.readAllBytes(saved.toPath()));
        assertEquals("[模糊.jpg]", cells());
    }

    /** The path the media provider holds for a picture's content URI (the camera app writes there). */
    private String path(Uri picture) {
        // Try-with-resources closes the cursor; column 0 is the provider's only column, the DATA
        // path.
        try (Cursor c = complain.getContentResolver().query(picture, null, null, null, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void requiredFieldsSizeLimitsAndAFailedSend() throws Exception {
        complain = Ui.menu(TestHost.launch(), 6).get();
        int[] ids = {R.id.suggest_title, R.id.suggest_content, R.id.suggest_people, R.id.suggest_people_phone};
        String[] messages = {"请输入投诉标题", "请输入投诉内容", "请输入投诉人姓名", "请输入联系电话"};
        // Each pass taps save with this field still empty, expects its message, then fills it so
        // the next tap reaches the next check; one digit string passes every field.
        for (int i = 0; i < ids.length; i++) {
            complain.findViewById(R.id.suggest_btnSave).performClick();
            Ui.waitToast(messages[i]);
            Ui.type(complain, ids[i], "13800000000");
        }

        // The per-file limit is 3 × 1024 × 1024 = 3145728 bytes; one byte more is refused.
        sdFile("big.pdf", 3 * 1024 * 1024 + 1);
        explore("big.pdf");
        Ui.waitToast("单个文件大小不能超过3M");
        // Four files of exactly 3 MiB: three add up to 9 MiB and pass, the fourth would make 12
        // MiB, over the 10 MiB total, so only d.doc is left out.
        for (String name : new String[] {"a.doc", "b.doc", "c.doc", "d.doc"}) {
            sdFile(name, 3 * 1024 * 1024);
        }
        explore("a.doc", "b.doc", "c.doc", "d.doc");
        Ui.waitToast("附件总大小不能超过10M");
        assertEquals("[a.doc, b.doc, c.doc]", cells());
        // a long video from the gallery, 4 GB, is too big as well
        Uri video = MediaStore.scanFile(complain.getContentResolver(), sdFile("DCIM/video.mp4", 4L << 30));
        IntentForResult request = choose(R.id.btn_choose_file_by_gallery);
        shadowOf(complain).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(video));
        // The oversized video is not added, so the cells stay as they were.
        assertEquals("[a.doc, b.doc, c.doc]", cells());

        // With yxt.host at loopback port 1 the send fails, as the failure toast shows;
        // TestHost.server() then sets the property back to the server's host.
        System.setProperty("yxt.host", "127.0.0.1:1");
        complain.findViewById(R.id.suggest_btnSave).performClick();
        Ui.waitToast("投诉提交失败，请稍后重试");
        TestHost.server();
        assertFalse(complain.isFinishing());
    }
}

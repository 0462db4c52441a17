/*
 * Exercises the comment screen's photo and video flows and the help post's photo guide, with the
 * server, login and screen helpers that CircleTest keeps as statics. The server starts once per
 * class into CircleTest.server. Before each test, a token is awaited, FileProvider's cache is
 * emptied and the camera, audio and storage permissions are granted; closeAll runs after each
 * test. No outside app answers here, so each test plays the camera or gallery itself, answering
 * the started intent with receiveResult. It then hands that screen's result back to the comment
 * screen the same way.
 */
package com.brinevik.xyb.ui.group;

import static com.brinevik.xyb.ui.group.CircleTest.await;
import static com.brinevik.xyb.ui.group.CircleTest.findText;
import static com.brinevik.xyb.ui.group.CircleTest.login;
import static com.brinevik.xyb.ui.group.CircleTest.open;
import static com.brinevik.xyb.ui.group.CircleTest.sheetButton;
import static com.brinevik.xyb.ui.group.CircleTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.GridView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.entity.ChoosePhotoEntity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.common.photochoose.PhotoChooseActivity;
import com.brinevik.xyb.ui.find.recruit.ReCommentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pictures and videos for a comment: taken with the camera or picked from the phone; and the
 * photo guide of the help post.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    @BeforeClass
    public static void startServer() throws Exception {
        CircleTest.server = ServerRule.start();
    }

    @Before
    public void setUp() throws Exception {
        ServerRule.awaitToken();
        // FileProvider keeps the folders it found for the first test; every test has new ones.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it is opened by reflection and read with a null
        // instance.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The permissions are granted up front so the screens skip their permission requests.
        shadowOf(XYBApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        CircleTest.closeAll();
    }

    /** The comment screen's "add" tile, then the sheet's button: the screen it starts. */
    private static Intent addThrough(ReCommentActivity comment, String button) throws Exception {
        // getNextStartedActivity removes each intent it returns, so the empty loop drains earlier
        // starts, and the intent returned at the end is the one this button starts.
        while (shadowOf(comment).getNextStartedActivity() != null) {
            // what the screen started before
        }
        GridView grid = comment.findViewById(R.id.photo_grid_view);
        // The add tile is the last grid item; with no photos the count is 1, and the tile is at 0.
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getChildAt(add), add, add);
        // The sheet appears asynchronously, so the button is awaited before it is clicked.
        await(() -> sheetButton(button) != null);
        sheetButton(button).performClick();
        return shadowOf(comment).getNextStartedActivity();
    }

    /**
     * The camera app: writes something to the address it was given (a file of the app's files
     * folder handed out by its FileProvider), and reports the outcome.
     */
    private static void cameraApp(CameraActivity camera, int resultCode) throws Exception {
        Intent capture = shadowOf(camera).getNextStartedActivity();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output uri must come from this app's FileProvider authority, and the intent must
        // grant write access, because an outside camera needs both.
        assertEquals("com.brinevik.xyb.fileprovider", output.getAuthority());
        assertTrue((capture.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        if (resultCode == Activity.RESULT_OK) {
            // The uri path starts with /update_files/, and the rest is the file's place under
            // getFilesDir. For example, /update_files/a.jpg maps to filesDir/a.jpg, where three
            // bytes are written.
            File file = new File(camera.getFilesDir(), output.getPath().substring("/update_files/".length()));
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
        }
        // The result carries no data, since the picture is read from the address the camera was
        // given.
        shadowOf(camera).receiveResult(capture, resultCode, null);
    }

    @Test
    public void aPhotoOrVideoTakenWithTheCameraJoinsTheComment() throws Exception {
        login(user());
        ReCommentActivity comment = open(ReCommentActivity.class, new Intent().putExtra("post_id", 1L).putExtra("type", 3));
        Intent started = addThrough(comment, "拍照或视频");
        assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());
        CameraActivity camera = open(CameraActivity.class, started);

        // Giving up in the camera app leaves the choice open.
        camera.findViewById(R.id.btn_photo).performClick();
        cameraApp(camera, Activity.RESULT_CANCELED);
        // A cancelled capture leaves the screen open for another try.
        assertFalse(camera.isFinishing());

        camera.findViewById(R.id.btn_photo).performClick();
        cameraApp(camera, Activity.RESULT_OK);
        assertTrue(camera.isFinishing());
        // After a good capture, the screen finishes with result code 1000 and an image_path whose
        // file holds the 3 written bytes.
        assertEquals(1000, shadowOf(camera).getResultCode());
        String path = shadowOf(camera).getResultIntent().getStringExtra("image_path");
        assertEquals(3, new File(path).length());

        // The camera's result is handed to the comment screen, whose grid item 0 is now the photo.
        shadowOf(comment).receiveResult(started, 1000, shadowOf(camera).getResultIntent());
        GridView grid = comment.findViewById(R.id.photo_grid_view);
        assertEquals(path, ((ChoosePhotoEntity) grid.getAdapter().getItem(0)).getPath());

        // A video comes back with its file and a picture of it.
        CameraActivity video = open(CameraActivity.class, started);
        // The same started intent opens a second camera screen, this time for video.
        video.findViewById(R.id.btn_video).performClick();
        cameraApp(video, Activity.RESULT_OK);
        // A video returns code 1001 along with both a video_path and an image_path.
        assertEquals(1001, shadowOf(video).getResultCode());
        assertEquals(3, new File(shadowOf(video).getResultIntent().getStringExtra("video_path")).length());
        assertNotNull(shadowOf(video).getResultIntent().getStringExtra("image_path"));
    }

    @Test
    public void photosPickedFromThePhoneStopAtNine() throws Exception {
        login(user());
        ReCommentActivity comment = open(ReCommentActivity.class, new Intent().putExtra("post_id", 1L).putExtra("type", 3));
        Intent started = addThrough(comment, "从手机相册选择");
        assertEquals(PhotoChooseActivity.class.getName(), started.getComponent().getClassName());
        // No photos are chosen yet, so the chooser is told 0.
        assertEquals(0, started.getIntExtra("photo_count", -1));

        List<Uri> picked = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = new File(XYBApplication.getInstance().getCacheDir(), "picked" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(i);
            }
            picked.add(Uri.fromFile(file));
        }
        // The ClipData holds the three file uris as a multi-select gallery returns them, under an
        // empty label.
        ClipData clip = ClipData.newRawUri("", picked.get(0));
        clip.addItem(new ClipData.Item(picked.get(1)));
        clip.addItem(new ClipData.Item(picked.get(2)));
        Intent gallery = new Intent();
        gallery.setClipData(clip);

        PhotoChooseActivity chooser = open(PhotoChooseActivity.class, started);
        // The intent the chooser started, the gallery, is answered with the clip.
        shadowOf(chooser).receiveResult(shadowOf(chooser).getNextStartedActivity(), Activity.RESULT_OK, gallery);
        await(chooser::isFinishing);
        ArrayList<String> photos = shadowOf(chooser).getResultIntent().getStringArrayListExtra("photos");
        assertEquals(3, photos.size());
        shadowOf(comment).receiveResult(started, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        GridView grid = comment.findViewById(R.id.photo_grid_view);
        // Photos keep their order, so the third pick is grid item 2.
        assertEquals(picked.get(2).getPath(), ((ChoosePhotoEntity) grid.getAdapter().getItem(2)).getPath());

        // With 8 chosen, one more fits; with 9, none.
        PhotoChooseActivity oneMore = open(PhotoChooseActivity.class, new Intent().putExtra("photo_count", 8));
        // At photo_count 8, only one of the three picks fits (8 + 1 = 9), and the toast names the
        // limit.
        shadowOf(oneMore).receiveResult(shadowOf(oneMore).getNextStartedActivity(), Activity.RESULT_OK, gallery);
        await(oneMore::isFinishing);
        assertEquals(1, shadowOf(oneMore).getResultIntent().getStringArrayListExtra("photos").size());
        assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
        PhotoChooseActivity full = open(PhotoChooseActivity.class, new Intent().putExtra("photo_count", 9));
        // At 9, the chooser finishes at once with RESULT_CANCELED.
        assertTrue(full.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(full).getResultCode());
    }

    @Test
    public void theHelpPostLeadsToThePhotoGuide() throws Exception {
        login(user());
        HelpPostingActivity posting = open(HelpPostingActivity.class, new Intent());
        // The empty loop pops each intent the help post started on opening, so the next intent
        // comes from the tap.
        while (shadowOf(posting).getNextStartedActivity() != null) {
            // the first-use guide
        }
        posting.findViewById(R.id.photo_sample_text).performClick();
        Intent started = shadowOf(posting).getNextStartedActivity();
        assertEquals(PhotoSampleActivity.class.getName(), started.getComponent().getClassName());
        PhotoSampleActivity guide = open(PhotoSampleActivity.class, started);
        // The guide is recognised by the text 拍照示例 somewhere in its window.
        assertNotNull(findText(guide.getWindow().getDecorView(), "拍照示例"));
    }
}

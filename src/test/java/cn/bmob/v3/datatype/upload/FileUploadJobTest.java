/*
 * Tests FileUploadJob against the local cloud that ServerRule starts: a three-part file uploads
 * with progress and gets a store address, a failing part ends the upload at that part, and an
 * unreachable server fails it before any part is sent. Each test starts a job with a Told listener
 * and waits until done is set. The server, the cloud's counters and Uploader's shared parts
 * executor live for the whole class, so each test takes counts before acting and tearDown drains
 * and resets the shared state.
 */
package cn.bmob.v3.datatype.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UploadFileListener;

import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.standin.ApiServer;
import com.brinevik.xyb.standin.BmobCloud;
import com.brinevik.xyb.util.utils.HttpUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Uploads of a file in parts to the stand-in cloud's file store.
 */
@RunWith(RobolectricTestRunner.class)
public class FileUploadJobTest {
    /**
     * Shared by all tests; its counters and file list keep growing across tests, so tests compare
     * against values read before they act.
     */
    private static ApiServer server;
    private static BmobCloud cloud;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** What an UploadFileListener was told. */
    static class Told extends UploadFileListener {
        final List<Integer> progress = new ArrayList<>();
        boolean done;
        BmobException error;

        @Override
        public void done(BmobException e) {
            done = true;
            error = e;
        }

        @Override
        public void onProgress(int value) {
            progress.add(value);
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerRule.start();
        cloud = server.state.bmobCloud;
    }

    @After
    public void tearDown() throws Exception {
        // An upload that failed at a part still sends the parts queued after it, one after another:
        // they reach the cloud before the next test counts the parts it receives.
        ExecutorService parts = ReflectionHelpers.getStaticField(Uploader.class, "parts");
        // The empty task is queued behind any parts still waiting. Its completion, waited for up
        // to 30 seconds, means those parts have run before the next test takes its counts.
        parts.submit(() -> { }).get(30, TimeUnit.SECONDS);
        // Makes later tests' parts succeed again after aPartThatFailsFailsTheUpload.
        cloud.failingParts.clear();
        // Points requests back at the test server, undoing the dead address set by
        // anUploadWithoutThePlaceFromTheCloudFails.
        System.setProperty(HttpUtil.SERVER_PROPERTY, server.url());
    }

    /** A file of two and a half parts: three parts to send. */
    private File file(String name) throws Exception {
        // PART_SIZE * 5 / 2 bytes is two full parts plus half a part, so the upload needs three
        // parts. The fixed seed 7 gives the same bytes on every run.
        byte[] bytes = new byte[Uploader.PART_SIZE * 5 / 2];
        new Random(7).nextBytes(bytes);
        File file = folder.newFile(name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void uploadsTheFileInPartsWithProgressAndGivesItsAddress() throws Exception {
        File file = file("report.bin");
        // partsReceived is cumulative over the class, so only the growth from this value is
        // checked.
        int parts = cloud.partsReceived.get();
        FileUploadJob job = new FileUploadJob(file);
        Told told = new Told();
        job.start(told);
        ServerRule.await(() -> told.done);

        assertNull(told.error);
        // The expected values are 100 * k / 3 with integer division for k = 1, 2 and 3: 33, then
        // 66 (66.67 truncated, not rounded), then 100.
        assertEquals(List.of(33, 66, 100), told.progress);
        assertEquals(parts + 3, cloud.partsReceived.get());
        String url = job.getFileUrl();
        // The address must sit on the store host under the bucket and end with the uploaded file's
        // name. Its download must then match the written bytes exactly.
        assertTrue(url, url.startsWith("https://" + BmobCloud.STORE_HOST + "/" + BmobCloud.BUCKET + "/"));
        assertTrue(url, url.endsWith("/report.bin"));
        try (Response response = new OkHttpClient().newCall(
                new Request.Builder().url(HttpUtil.getServerUrl(url)).build()).execute()) {
            assertEquals(200, response.code());
            assertArrayEquals(Files.readAllBytes(file.toPath()), response.body().bytes());
        }
    }

    @Test
    public void aPartThatFailsFailsTheUpload() throws Exception {
        // Part indices here are zero-based, so index 1 is the second of the three parts.
        cloud.failingParts.add(1);
        // The upload counts as completed only if a file record appears, so the count of files must
        // not change.
        int files = cloud.files.size();
        FileUploadJob job = new FileUploadJob(file("broken.bin"));
        Told told = new Told();
        job.start(told);
        ServerRule.await(() -> told.done);

        // The upload's failure reaches the listener as UPLOAD_FAILED, with the failing part named
        // in the message.
        assertEquals(BmobException.UPLOAD_FAILED, told.error.getErrorCode());
        assertTrue(told.error.getMessage(), told.error.getMessage().contains("could not store part 1"));
        // Part 0 was sent; the upload stopped at part 1 and was never completed.
        assertEquals(List.of(33), told.progress);
        // No address is given when the upload never completed.
        assertNull(job.getFileUrl());
        assertEquals(files, cloud.files.size());
    }

    @Test
    public void anUploadWithoutThePlaceFromTheCloudFails() throws Exception {
        // Nothing listens on port 1, so every request to the server fails to connect.
        System.setProperty(HttpUtil.SERVER_PROPERTY, "http://127.0.0.1:1");
        FileUploadJob job = new FileUploadJob(file("offline.bin"));
        Told told = new Told();
        job.start(told);
        ServerRule.await(() -> told.done);

        assertEquals(BmobException.UPLOAD_FAILED, told.error.getErrorCode());
        // The network failure is reported as UPLOAD_FAILED, and its message starts with the
        // NETWORK_ERROR code and a colon.
        assertTrue(told.error.getMessage(), told.error.getMessage().startsWith(BmobException.NETWORK_ERROR + ":"));
        // No progress at all shows that the failure came before any part was sent.
        assertTrue(told.progress.isEmpty());
        assertNull(job.getFileUrl());
    }
}

/*
 * Checks UploadManager and DownloadManager against a local BackendServer. An image file goes up as
 * a multipart request and the server's URL list comes back parsed; a file is fetched by GET and
 * written under the given folder and name. QDHttpClient is initialised in setUp before either
 * manager is used. Both tests collect only successes and wait on them through MainLooper.runUntil,
 * so a call to onError leaves the list empty and the test fails after the wait.
 */
package com.selvevio.sdk.updownload;

import com.alibaba.fastjson.JSON;
import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpDownLoadFileCallback;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;
import com.selvevio.sdk.http.MainLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UploadManagerTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        QDHttpClient.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void imageIsUploadedAsMultipartAndTheStoredUrlsComeBack() throws Exception {
        // The returned URL embeds the number of file parts received, so 1.jpg confirms that
        // exactly one file was sent.
        server.route("/api/json/upload/uploadImage", req -> JSON.parseObject("{\"code\":200,\"data\":{\"list\":[\"http://files/"
                + req.files().size() + ".jpg\"]}}"));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // Four arbitrary bytes are enough, since the content itself is never checked.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        final List<QDResponse<List<String>>> responses = new ArrayList<>();
        // The map's body entry travels as a plain form field next to the file part.
        UploadManager.getInstance().UploadImagesFileTask(server.baseUrl() + "/api/json/upload/uploadImage",
                Collections.singletonMap("body", "{\"userId\":\"u1\"}"), new File[]{photo},
                new QDHttpUpLoadFileCallback<List<String>>() {
                    @Override
                    public void onSuccess(QDResponse<List<String>> response) {
                        responses.add(response);
                    }

                    @Override
                    public void onError(QDResponseError responseError, String msg) {
                    }
                });
        MainLooper.runUntil(() -> responses.size() == 1);

        assertTrue(responses.get(0).isSuccess());
        assertEquals(Collections.singletonList("http://files/1.jpg"), responses.get(0).getData());
        // The request's files list holds part names, so this shows the photo went up under the
        // images field.
        assertEquals(Collections.singletonList("images"), server.received("/api/json/upload/uploadImage").get(0).files());
        assertEquals("{\"userId\":\"u1\"}", server.received("/api/json/upload/uploadImage").get(0).param("body"));
    }

    @Test
    public void fileIsDownloadedByGetIntoTheGivenFolder() throws Exception {
        // The handler reads the query parameter, so the file body shows whether the query string
        // survived.
        server.route("/files/manual.txt", req -> "manual for " + req.param("v"));
        String dir = DownloadManager.getInstance().getDefaultDownloadPath(RuntimeEnvironment.getApplication());
        final List<File> files = new ArrayList<>();
        DownloadManager.getInstance().DownloadFileTask(server.baseUrl() + "/files/manual.txt?v=2", dir, "manual.txt",
                new QDHttpDownLoadFileCallback() {
                    @Override
                    public void onSuccess(QDResponse<File> response) {
                        files.add(response.getData());
                    }

                    @Override
                    public void onError(QDResponseError responseError, String msg) {
                    }
                });
        MainLooper.runUntil(() -> files.size() == 1);

        // The returned file is dir joined with the given name.
        assertEquals(new File(dir, "manual.txt"), files.get(0));
        // v=2 from the URL must end up in the saved file's text.
        assertEquals("manual for 2", new String(Files.readAllBytes(files.get(0).toPath()), "UTF-8"));
        assertEquals("GET", server.received("/files/manual.txt").get(0).method());
    }
}

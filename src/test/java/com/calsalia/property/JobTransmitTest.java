/*
 * Drives the job forwarding screen, opened from order 9002's detail, and checks the forward
 * request the test backend receives. A shared helper picks the 转派 label and, through the worker
 * list, 赵师傅 as receiver; each test then changes what it needs and taps confirm. Some tests count
 * what the path had received before they start, so they read their own request from the server's
 * log.
 */
package com.calsalia.property;

import com.taldabex.guanjia.HostTestSupport;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.business.getworker.activity.GetWorkerActivity;
import com.calsalia.property.business.jobtransmit.activity.JobTranSmitActivity;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.selvevio.plugin.common.library.activity.GalleryManagerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forwarding an order: a label is picked, the receiver from the worker list, and the job is sent on to them. */
public class JobTransmitTest extends PropertyJobTest {

    @Test
    public void jobIsForwardedToThePickedWorker() throws Exception {
        // Path of the forward request the confirm sends.
        final String transmit = "/qdp-common-app/api/json/wain/transmitjob";
        JobTranSmitActivity screen = forwardToZhao();

        HostTestSupport.tap(screen.findViewById(com.calsalia.property.R.id.btn_job_transmit_confirm));
        JSONObject sent = sentTo(transmit);
        // The request names the order, the label's code, the picked worker's id and the job's
        // detailed reason.
        assertEquals("9002", sent.getString("jobId"));
        assertEquals("1", sent.getString("dicCode"));
        assertEquals("crm-w1", sent.getString("transmitPId"));
        assertEquals("r-11", sent.getString("reason2Id"));
    }

    @Test
    public void reasonNameStaysAfterTheLabelIsChangedBack() throws Exception {
        final String transmit = "/qdp-common-app/api/json/wain/transmitjob";
        // Requests to this path made before this test are counted, so the one at this index is the
        // first this test sends.
        final int sentBefore = server.received(transmit).size();
        JobTranSmitActivity screen = forwardToZhao();
        final ViewGroup labels = screen.findViewById(com.calsalia.property.R.id.crmTransmitJob_lables);

        // 退单, then back to 转派: the receiver comes back, and the reason keeps its own name
        HostTestSupport.tap(labels.getChildAt(0));
        // Back to 转派 after 退单; the receiver must come back without being picked again.
        HostTestSupport.tap(labels.getChildAt(1));
        HostTestSupport.tap(screen.findViewById(com.calsalia.property.R.id.btn_job_transmit_confirm));
        PropertyTestEnv.waitFor(() -> server.received(transmit).size() > sentBefore);
        // The body parameter of that request holds the JSON the screen sent.
        JSONObject sent = com.alibaba.fastjson.JSON.parseObject(server.received(transmit).get(sentBefore).param("body"));
        assertEquals("crm-w1", sent.getString("transmitPId"));
        // reason1Name must still be the reason's own name after the label changes.
        assertEquals("公共维修", sent.getString("reason1Name"));
    }

    @Test
    public void photoStillOnThePhoneIsSentWhenAnotherIsGone() throws Exception {
        final String transmit = "/qdp-common-app/api/json/wain/transmitjob";
        final int sentBefore = server.received(transmit).size();
        JobTranSmitActivity screen = forwardToZhao();

        // two photos taken with the camera a second apart (it names them by the second; its storage mounted, DCIM under
        // its root); the first one's file is then gone
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // External storage becomes the parent of the public DCIM folder, so the camera's output
        // paths resolve under it.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        // Storage read and camera permissions are granted to the app before the camera is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File[] photos = new File[2];
        for (int i = 0; i < 2; i++) {
            // Sleeps 0 s before the first photo and 1 s before the second, so the two names, taken
            // by the second, differ.
            Thread.sleep(i * 1000);
            // Tapping slot i of the photo grid opens the gallery screen, which starts the camera.
            HostTestSupport.tapItem(screen.findViewById(com.calsalia.property.R.id.crmTransmitJob_photos), i);
            GalleryManagerActivity camera = next(GalleryManagerActivity.class);
            // The camera intent is taken off the gallery's started list; its EXTRA_OUTPUT holds
            // where the photo is to be written.
            Intent toCamera = shadowOf(camera).getNextStartedActivity();
            Uri output = toCamera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The leading /external/ is stripped and the rest resolved under external storage,
            // e.g. /external/DCIM/a.jpg becomes DCIM/a.jpg under that root.
            photos[i] = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length()));
            // A real 64×48 JPEG is written there, as the camera would, so the file exists when its
            // result comes back.
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photos[i]);
            shadowOf(camera).receiveResult(toCamera, Activity.RESULT_OK, new Intent());
            closeFinished();
        }
        // The first photo's file is removed before sending.
        photos[0].delete();

        HostTestSupport.tap(screen.findViewById(com.calsalia.property.R.id.btn_job_transmit_confirm));
        PropertyTestEnv.waitFor(() -> server.received(transmit).size() > sentBefore);
        JSONArray details = com.alibaba.fastjson.JSON.parseObject(server.received(transmit).get(sentBefore).param("body")).getJSONArray("jobDetail");
        // Only the photo still on disk is sent, as one detail entry whose path starts with http
        // rather than a local file path.
        assertEquals(1, details.size());
        assertTrue(details.getJSONObject(0).getString("path").startsWith("http"));
    }

    /** Opens forwarding for order 9002 from its detail, picks 转派 and the worker 赵师傅; returns the forwarding screen. */
    private JobTranSmitActivity forwardToZhao() throws Exception {
        CrmPageNavigator.openJobTransmit(PropertyTestEnv.openDetail("9002"), order("9002"));
        JobTranSmitActivity screen = next(JobTranSmitActivity.class);
        final ViewGroup labels = screen.findViewById(com.calsalia.property.R.id.crmTransmitJob_lables);
        // The two labels load from a request; index 1 is 转派.
        PropertyTestEnv.waitFor(() -> labels.getChildCount() == 2);
        HostTestSupport.tap(labels.getChildAt(1));
        HostTestSupport.tap(screen.findViewById(com.calsalia.property.R.id.ll_receive_people_container));
        GetWorkerActivity workers = next(GetWorkerActivity.class);
        final ListView list = workers.findViewById(com.calsalia.property.R.id.listView);
        // Two workers load; index 1 is 赵师傅, whose name must show as receiver before the helper
        // returns.
        PropertyTestEnv.waitFor(() -> list.getAdapter().getCount() == 2);
        HostTestSupport.tapItem(list, 1);
        final TextView receiver = screen.findViewById(com.calsalia.property.R.id.crmTransmitJob_receivePeple);
        PropertyTestEnv.waitFor(() -> "赵师傅".contentEquals(receiver.getText()));
        closeFinished();
        return screen;
    }
}

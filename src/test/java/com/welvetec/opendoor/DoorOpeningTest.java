/*
 * End-to-end tests of door opening against a local BackendServer and the DoorLock fixture. They
 * cover syncing a user's doors and cards into SQLite, the v4 driver's open command bytes, a pass
 * record being stored and uploaded, the refusal path, and answers carried in the lock's name or
 * its read response. setUp points the app's environment preference at the server and sets the
 * static contexts the app reads. Most checks poll with waitFor, because results arrive on other
 * threads or after main-looper work.
 */
package com.welvetec.opendoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvetec.opendoor.impl.OpenDoorCallBackImpl;
import com.welvetec.opendoor.prefs.AppPreferences;
import com.welvetec.opendoor.server.ServiceFactory;
import com.welvetec.opendoor.v4.OpenDoorBundle;
import com.welvetec.opendoor.v4.OpenDoorCallback;
import com.welvetec.opendoor.v4.OpenDoorManagerV4;
import com.welvetec.qdaccess.QDAccessResult;
import com.welvetec.qdaccess.QDPassRecordEntity;
import com.welvetec.sqldatabase.RFCard;
import com.welvetec.sqldatabase.UserDoorDeviceInfo;
import com.welvetec.sqldatabase.UserDoorDeviceInfoManager;
import com.welvetec.sqldatabase.DBManager;
import com.welvetec.sqldatabase.UserPasslogManager;
import com.welvetec.statistics.StatisticsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DoorOpeningTest {
    private static final String USER = "10086";          // seeded door user, app_user_id 4660
    private static final String MAC = "A1B2C3D4E5F6";    // seeded V2.0.1 door of that user
    /**
     * The service path whose requests carry the uploaded pass list.
     */
    private static final String PASS_UPLOAD = "/brake_api/Brake_Pass_Api/set_user_pass_list/";

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        app = RuntimeEnvironment.getApplication();
        ODApplicationData.mContext = app;
        AppContextHolder.appContext = app;
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // the app's environment setting points the door service at the stand-in on this machine
        app.getSharedPreferences("env", 0).edit().putString("baseUrl", server.baseUrl()).commit();
        ServiceFactory.getInstance().setSDKHostURL(BaseRequest.Host.API);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void syncStoresTheUsersDoorsCardsAndDoorUserId() throws Exception {
        // The latch opens on success and on failure alike. It only proves an answer came, and the
        // database checks below decide the outcome.
        CountDownLatch answered = new CountDownLatch(1);
        ServiceFactory.getInstance().getUserCanOpenDoorListByAppUserId(USER, new RequestCallback() {
            @Override
            public void onSuccess(int statusCode, byte[] body) {
                answered.countDown();
            }

            @Override
            public void onFailure(int statusCode, Throwable e) {
                answered.countDown();
            }
        });
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        // The test polls until both of the user's cards are stored, because rows may be written
        // after the callback returns.
        waitFor(() -> DBManager.getInstance().countRows("OpendoorRFCard", "app_user_id=?", new String[]{USER}) == 2);

        List<UserDoorDeviceInfo> doors = UserDoorDeviceInfoManager.getDevicesByAppUserId(USER);
        assertEquals(2, doors.size());
        // The test does not rely on the order the doors come back in.
        UserDoorDeviceInfo door = doors.get(0).devicemac.equals(MAC) ? doors.get(0) : doors.get(1);
        assertEquals("3000", door.timer);
        assertEquals("V2.0.1", door.version);
        // The door user id is kept in AppPreferences under the user's id.
        assertEquals(4660L, AppPreferences.getInstance().getLong(USER));
        // the white-list card is active, the black-list one cancelled
        assertEquals(1, DBManager.getInstance().countRows("OpendoorRFCard", "card_no=? and card_state=?",
                new String[]{"3001", String.valueOf(RFCard.CardState.ACTIVIATED.ordinal())}));
        assertEquals(1, DBManager.getInstance().countRows("OpendoorRFCard", "card_no=? and card_state=?",
                new String[]{"3002", String.valueOf(RFCard.CardState.CANCELED.ordinal())}));
    }

    @Test
    public void v4DriverScansConnectsAndSendsTheOpenCommand() throws Exception {
        DoorLock lock = new DoorLock("11:22:33:44:55:66", "QD_" + MAC);
        OpenDoorManagerV4 manager = new OpenDoorManagerV4();
        manager.init(app);
        OpenDoorBundle bundle = new OpenDoorBundle.OpenDoorBundleBuilder()
                .setAppUserId(4660).setOpenDoorKeepTime(3000).addDeviceBundle(MAC).build();
        // The open starts before the lock appears. advertise waits until the driver's scan is
        // registered.
        manager.openDoor(bundle, new Results());

        lock.advertise(-60);
        lock.acceptConnection();

        // Exactly one whole frame reached the write characteristic.
        assertEquals(1, lock.commands.size());
        byte[] command = lock.commands.get(0);
        assertEquals(0x06, command[1]);                                // v2 open command
        assertEquals(MAC, DoorLock.hex(command, 2, 6));                // for this door
        // Worked example: 3000 ms / 500 ms = 6.
        assertEquals(6, command[10]);                                  // 3000 ms in 500 ms steps
        // Worked example: 4660 = 0x1234, written as four big-endian bytes.
        assertEquals("00001234", DoorLock.hex(command, 11, 4));        // door user 4660
    }

    @Test
    public void openedDoorsPassIsRecordedThenUploaded() throws Exception {
        DoorLock lock = new DoorLock("11:22:33:44:55:66", "QD_" + MAC);
        // opened (0x71), with one pass record: index 7, user 4660, at 1700000500, by Bluetooth (6), result 0
        lock.answerWith(DoorLock.openAck(MAC, 0x71, new int[]{0, 7, 0, 0, 0x12, 0x34, 0x65, 0x53, 0xF2, 0xF4, 6, 0}));
        OpenDoorManager manager = new OpenDoorManager(app);
        manager.init(new ArrayList<>(), USER);
        BlockingQueue<String> outcome = new LinkedBlockingQueue<>();
        manager.openDoor("", new OpenDoorCallBackImpl() {
            @Override
            public void onOpenDoorSuc(String type, byte[] msg) {
                outcome.add("opened");
            }

            @Override
            public void onOpenDoorFail(String type, int errcode, String msg) {
                outcome.add("failed " + errcode);
            }
        });
        // The lock advertises only after the user's two doors are stored, so the manager has a
        // door to match it against.
        waitFor(() -> UserDoorDeviceInfoManager.getDevicesByAppUserId(USER).size() == 2);

        lock.advertise(-60);
        lock.acceptConnection();
        waitFor(() -> !outcome.isEmpty());
        assertEquals("opened", outcome.poll());

        waitFor(() -> !server.received(PASS_UPLOAD).isEmpty());
        // The user_pass_list parameter of the first upload is a JSON array, and its first entry is
        // the record.
        JSONObject uploaded = JSON.parseArray(server.received(PASS_UPLOAD).get(0).param("user_pass_list")).getJSONObject(0);
        assertEquals("1700000500", uploaded.getString("created_time"));
        assertEquals(MAC, uploaded.getString("mac"));
        // kept in SQLite, marked uploaded once the service took it
        waitFor(() -> UserPasslogManager.queryNewPasslogs("100").isEmpty());
        assertEquals(1, DBManager.getInstance().countRows("userpasslog",
                "devicemac=? and createtime=? and status=?", new String[]{MAC, "1700000500", "uploaded"}));
    }

    @Test
    public void lockRefusingTheOpenReachesTheErrorPath() throws Exception {
        DoorLock lock = new DoorLock("11:22:33:44:55:66", "QD_" + MAC);
        lock.answerWith(DoorLock.openAck(MAC, 0x72, new int[0]));
        OpenDoorManagerV4 manager = new OpenDoorManagerV4();
        manager.init(app);
        Results results = new Results();
        manager.openDoor(new OpenDoorBundle.OpenDoorBundleBuilder()
                .setAppUserId(4660).addDeviceBundle(MAC).build(), results);

        lock.advertise(-60);
        lock.acceptConnection();
        // Right after the refusal no result has arrived yet. It comes only once the looper's time
        // is advanced.
        assertTrue(results.results.isEmpty());
        DoorLock.passTime(Duration.ofMillis(1500));                   // the link closes 1 s after the answer

        // The refusal surfaces as ERROR_BLE_OPEN_DOOR_TIMEOUT.
        assertEquals(QDAccessResult.ERROR_BLE_OPEN_DOOR_TIMEOUT, results.results.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void lockAnsweringInItsNameAfterThePhonesAdvertisementIsSeenAsOpened() throws Exception {
        // a V2 lock names itself "QD", an edition letter and its MAC in Base64
        String name = "QDA" + base64(0xA1, 0xB2, 0xC3, 0xD4, 0xE5, 0xF6);
        DoorLock lock = new DoorLock("11:22:33:44:55:66", name);
        // Set after the lock is built, because the DoorLock constructor turns advertising support
        // off.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setIsMultipleAdvertisementSupported(true);   // this phone advertises
        OpenDoorManagerV4 manager = new OpenDoorManagerV4();
        manager.init(app);
        Results results = new Results();
        manager.openDoor(new OpenDoorBundle.OpenDoorBundleBuilder()
                .setAppUserId(4660).addDeviceBundle(MAC).build(), results);
        lock.advertise(-60);

        // the lock opens and answers in its name: another phone's answer (user 0x1111), then this one's (opened, user 4660)
        shadowOf(lock.device).setName(name + base64(0x71, 0x11, 0x11) + base64(0x71, 0x34, 0x12));
        // The second hit, with the longer name, reaches the same scan callback.
        lock.advertise(-60);

        assertEquals(QDAccessResult.OK, results.results.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void lockAnsweringTheOpenInItsReadResponseIsSeenAsOpened() throws Exception {
        DoorLock lock = new DoorLock("11:22:33:44:55:66", "QD_" + MAC);
        // the 8-byte read response: another user's answer (user 0x1111), then this one's (opened, user 4660)
        lock.answerReadWith((base64(0x71, 0x11, 0x11) + base64(0x71, 0x34, 0x12)).getBytes());
        OpenDoorManagerV4 manager = new OpenDoorManagerV4();
        manager.init(app);
        Results results = new Results();
        manager.openDoor(new OpenDoorBundle.OpenDoorBundleBuilder()
                .setAppUserId(4660).addDeviceBundle(MAC).build(), results);

        lock.advertise(-60);
        lock.acceptConnection();
        DoorLock.passTime(Duration.ofSeconds(11));                    // past the link's 10 s watchdog

        assertEquals(QDAccessResult.OK, results.results.poll(10, TimeUnit.SECONDS));
    }

    private static String base64(int... bytes) {
        byte[] raw = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            raw[i] = (byte) bytes[i];
        }
        // Without padding or line breaks, the encoded pieces can be joined directly into a name or
        // a read value.
        return Base64.encodeToString(raw, Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * Polls about 10 s (500 × 20 ms), running the main looper's queued work each round, and fails
     * with a message if the condition never holds.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /**
     * Collects each open result in a queue so the test can wait for it with a timeout. Records and
     * progress are ignored.
     */
    private static final class Results implements OpenDoorCallback {
        final BlockingQueue<QDAccessResult> results = new LinkedBlockingQueue<>();

        @Override
        public void onOpenDoorResult(String mac, String passType, QDAccessResult result) {
            results.add(result);
        }

        @Override
        public void onOpenDoorRecords(String mac, List<QDPassRecordEntity> records) {
        }

        @Override
        public void onProgress(StatisticsHelper.OpenDoorsection progress) {
        }
    }
}

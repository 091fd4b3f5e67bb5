/*
 * Plays a door lock for the phone's Bluetooth code on Robolectric's shadows. The constructor
 * registers a connection interceptor. advertise feeds the phone's scan a hit, and the phone's
 * connect reaches onPhoneConnects, which installs the services and wraps the phone's callback.
 * acceptConnection then waits for that link, reports it connected on the phone's own looper, waits
 * for a command and runs the door looper. Written chunks are assembled by receive, and a whole
 * frame is answered with the stored notification. gatt, connecting and readAnswer are written and
 * read by the test thread and the phone's thread, hence volatile.
 */
package com.welvetec.opendoor;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import com.welvetec.opendoor.packet.LooperProvider;

import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test fixture: a v4 door lock played on Robolectric's Bluetooth shadows. It shows up in a scan,
 * accepts the GATT link with the door's services (ffe0: notify ffe4, write ffe9, disconnect
 * ff89), collects the command the phone writes, and answers a whole command frame with the
 * notification frame given to {@link #answerWith}.
 */
public final class DoorLock {
    /**
     * Full 128-bit UUIDs built on the Bluetooth base UUID from the lock's 16-bit ids.
     */
    static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000ffe9-0000-1000-8000-00805f9b34fb");
    static final UUID DISCONNECT = UUID.fromString("0000ff89-0000-1000-8000-00805f9b34fb");

    final BluetoothDevice device;
    /**
     * Every whole command frame, in arrival order. The list is filled from the phone's write
     * callbacks while the test thread reads it.
     */
    public final List<byte[]> commands = new CopyOnWriteArrayList<>();
    /**
     * Bytes of a command still being assembled across write chunks, reset once a whole frame is
     * taken.
     */
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private byte[] answer;
    private volatile byte[] readAnswer;
    private int rssi;
    private volatile BluetoothGatt gatt;
    private volatile Looper connecting;
    /**
     * The phone's own callback, which receives every event after the wrapper in onPhoneConnects.
     */
    private BluetoothGattCallback phone;
    /**
     * A single notify characteristic kept so receive can put the answer in it and hand it to the
     * phone.
     */
    private final BluetoothGattCharacteristic notify =
            new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);

    public DoorLock(String address, String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothAdapter shadowAdapter = shadowOf(adapter);
        shadowAdapter.setEnabled(true);
        // Advertising is switched off by default. A test that needs the phone to advertise turns
        // it on after building the lock.
        shadowAdapter.setIsMultipleAdvertisementSupported(false);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // The interceptor runs when the phone connects to this device, and it builds the lock's
        // side of the link.
        shadowOf(device).setGattConnectionInterceptor(this::onPhoneConnects);
    }

    /** The notification the lock sends once a whole command has arrived. */
    public void answerWith(byte[] frame) {
        answer = frame;
    }

    /** The value the lock gives the phone's first read of its write characteristic (later reads stay unanswered). */
    public void answerReadWith(byte[] value) {
        readAnswer = value;
    }

    /** Waits for the phone's scan and shows the lock in it. */
    public void advertise(int rssi) throws InterruptedException {
        ShadowBluetoothAdapter shadowAdapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
        // Polls up to 500 × 20 ms, about 10 s, until the phone has registered a scan callback.
        for (int i = 0; i < 500 && shadowAdapter.getLeScanCallbacks().isEmpty(); i++) {
            Thread.sleep(20);
        }
        // The signal strength is kept so acceptConnection can repeat the same hit.
        this.rssi = rssi;
        // The scan record is empty, so the phone has only the device's name and address to go by.
        shadowAdapter.getSingleLeScanCallback().onLeScan(device, rssi, new byte[0]);
    }

    /**
     * Waits for the phone to connect, then accepts the link once the phone's connect call has
     * returned, as the Bluetooth stack reports it: service discovery follows, and the phone's door
     * looper runs until its whole command has arrived and the lock's answer to it has been taken.
     */
    public void acceptConnection() throws InterruptedException {
        ShadowBluetoothAdapter shadowAdapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
        // Waits about 10 s for the interceptor to publish the link. Once a second (every 50th
        // round), while exactly one scan is running, the hit is repeated.
        for (int i = 1; i <= 500 && gatt == null; i++) {
            Thread.sleep(20);
            if (i % 50 == 0 && gatt == null && shadowAdapter.getLeScanCallbacks().size() == 1) {
                // a lock advertises again and again: the phone that missed one hit (still loading its doors) takes the next
                shadowAdapter.getSingleLeScanCallback().onLeScan(device, rssi, new byte[0]);
            }
        }
        BluetoothGatt link = gatt;
        // the phone's connect call still runs on the looper it came from: the link is up after it
        new android.os.Handler(connecting).post(() -> shadowOf(link).notifyConnection(device.getAddress()));
        // receive sends the answer before adding the command, so once commands is non-empty the
        // notification has already been delivered.
        for (int i = 0; i < 500 && commands.isEmpty(); i++) {
            Thread.sleep(20);
        }
        // Runs whatever the phone queued on its door looper, such as handling the answer.
        shadowOf(LooperProvider.getLooper()).idle();
    }

    /** Lets the phone's door looper run its timers for the given time. */
    public static void passTime(Duration duration) {
        // Advances that looper's clock and runs every timer that falls due within the duration.
        shadowOf(LooperProvider.getLooper()).idleFor(duration);
    }

    /** The lock's answer to an open command: result, then the pass records (12 bytes each). */
    public static byte[] openAck(String mac, int result, int[] recordBytes) {
        // Worked example: one 12-byte record gives length 14 and a frame of 25 bytes, which is the
        // 10-byte header, 14 payload bytes and the checksum. Byte 8, the high length byte, stays
        // 0.
        int length = 2 + recordBytes.length;
        byte[] frame = new byte[11 + length];
        frame[0] = (byte) 0xA5;
        frame[1] = (byte) 0x86;
        for (int i = 0; i < 6; i++) {
            // The MAC must be 12 hex digits. Each pair becomes one byte, filling bytes 2 to 7.
            frame[2 + i] = (byte) Integer.parseInt(mac.substring(i * 2, i * 2 + 2), 16);
        }
        frame[9] = (byte) length;
        frame[10] = (byte) result;
        frame[11] = (byte) (recordBytes.length / 12);
        for (int i = 0; i < recordBytes.length; i++) {
            frame[12 + i] = (byte) recordBytes[i];
        }
        // The checksum is the low 8 bits of the sum of bytes 1 to n−2. The 0xA5 head is left out.
        int sum = 0;
        for (int i = 1; i < frame.length - 1; i++) {
            sum += frame[i] & 0xFF;
        }
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }

    /** The bytes as upper-case hex. */
    public static String hex(byte[] bytes, int offset, int length) {
        StringBuilder hex = new StringBuilder();
        for (int i = offset; i < offset + length; i++) {
            // Masking with 0xFF keeps negative bytes to two digits, so (byte) 0xA5 prints as "A5".
            hex.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return hex.toString();
    }

    private void onPhoneConnects(BluetoothGatt newGatt) {
        // This is the looper of the thread running the phone's connect call, which
        // acceptConnection later posts to.
        connecting = Looper.myLooper();
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(notify);
        // a v4 (V2 edition) lock: its write characteristic can be read too
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_READ, 0));
        service.addCharacteristic(new BluetoothGattCharacteristic(DISCONNECT, BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        shadowOf(newGatt).addDiscoverableService(service);
        // The phone's callback is saved before the wrapper replaces it, so every event can still
        // be forwarded.
        phone = shadowOf(newGatt).getGattCallback();
        shadowOf(newGatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                phone.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                phone.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // The chunk is taken before forwarding, since the phone's callback may put its
                // next chunk in the same characteristic.
                byte[] chunk = c.getValue();
                phone.onCharacteristicWrite(g, c, status);
                // Writes to the disconnect characteristic are forwarded to the phone but never
                // collected as commands.
                if (WRITE.equals(c.getUuid())) {
                    receive(chunk);
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // the lock reports through notifications; only a read answer given to it is handed over, once
                byte[] value = readAnswer;
                // The answer is cleared on the first read. Later reads, and reads of other
                // characteristics, never reach the phone's callback.
                readAnswer = null;
                if (value != null && WRITE.equals(c.getUuid())) {
                    c.setValue(value);
                    phone.onCharacteristicRead(g, c, status);
                }
            }
        });
        // gatt is published last, so acceptConnection only sees a link whose services and wrapper
        // are already in place.
        gatt = newGatt;
    }

    /**
     * Adds a written chunk; a whole frame (head, 10-byte header with the length, checksum) is a
     * command, which the lock answers at once with its notification, as the link delivers it.
     */
    private void receive(byte[] chunk) {
        pending.write(chunk, 0, chunk.length);
        byte[] bytes = pending.toByteArray();
        // A frame is complete when the buffer holds 11 bytes plus the big-endian length at bytes
        // 8–9. For example, length 6 means 17 bytes. The check for at least 10 bytes guards the
        // reads of bytes 8 and 9.
        if (bytes.length >= 10 && bytes.length == 11 + (((bytes[8] & 0xFF) << 8) | (bytes[9] & 0xFF))) {
            pending.reset();
            if (answer != null) {
                notify.setValue(answer);
                phone.onCharacteristicChanged(gatt, notify);
            }
            commands.add(bytes);
        }
    }

}

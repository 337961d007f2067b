// Plain stand-in for the posprinter Bluetooth printer service (closed vendor SDK, not served): own code; no printer is reached, written bytes are kept.
package net.posprinter.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.ProcessData;
import net.posprinter.posprinterface.TaskCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds to a PrinterBinder. Callbacks are posted to the main thread.
 */
public class PosprinterService extends Service {
    private final PrinterBinder binder = new PrinterBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public static class PrinterBinder extends Binder implements IMyBinder {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<byte[]> written = new ArrayList<>();
        private String address;

        /** The address of the connected printer, or null. */
        public String getAddress() {
            return address;
        }

        /** Every chunk sent since the binder was made, in order. */
        public List<byte[]> getWritten() {
            return written;
        }

        /** Succeeds when the address is one of the adapter's bonded devices. */
        @Override
        public void ConnectBtPort(String address, TaskCallback callback) {
            boolean bonded = false;
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            try {
                if (adapter != null && adapter.isEnabled() && adapter.getBondedDevices() != null) {
                    for (BluetoothDevice device : adapter.getBondedDevices()) {
                        bonded |= device.getAddress().equalsIgnoreCase(address);
                    }
                }
            } catch (SecurityException e) {
                bonded = false;
            }
            if (bonded) {
                this.address = address;
            }
            report(callback, bonded);
        }

        @Override
        public void DisconnectCurrentPort(TaskCallback callback) {
            boolean connected = address != null;
            address = null;
            report(callback, connected);
        }

        @Override
        public void WriteSendData(TaskCallback callback, ProcessData data) {
            List<byte[]> chunks = address == null ? null : data.processDataBeforeSend();
            if (chunks != null) {
                written.addAll(chunks);
            }
            report(callback, chunks != null);
        }

        private void report(TaskCallback callback, boolean ok) {
            main.post(() -> {
                if (ok) {
                    callback.OnSucceed();
                } else {
                    callback.OnFailed();
                }
            });
        }
    }
}

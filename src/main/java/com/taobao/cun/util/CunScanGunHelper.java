/*
 * Collects the characters sent by a keyboard-style barcode scanner and hands each finished code to
 * a single registered listener. It also tracks whether such a scanner is connected. onKeyEvent
 * appends mapped characters to buffer and schedules message 200 on ScanGunInputHandler: at once on
 * Enter or Tab, otherwise after 500 ms without a key, so a burst of keys becomes one code.
 * Bluetooth ACL connect and disconnect broadcasts post ScanGunConnectionChecker, which compares
 * the connected flag with isScanGunAvailable. The shared instance is created lazily without
 * synchronization.
 */
package com.taobao.cun.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;

import java.util.Set;

public class CunScanGunHelper {

	private static final int DELAY_MS = 500;

	private String deviceName;

	/**
	 * Package-private so that ScanGunConnectionChecker can read and toggle it; it starts as false.
	 */
	boolean connected;

	private Handler mainHandler = new Handler(Looper.getMainLooper());

	private Runnable connectionChecker = new ScanGunConnectionChecker(this);

	private static CunScanGunHelper instance;

    ScanGunListener callback;

	private boolean shiftPressed;

	/**
	 * ScanGunInputHandler reads this and clears it after each code it delivers.
	 */
	StringBuffer buffer = new StringBuffer();

	private Handler inputHandler = new ScanGunInputHandler(this, Looper.getMainLooper());

	private final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

	private CunScanGunHelper() {
	}

	public boolean hasPhysicalKeyboard(Context context) {
		// Any hardware keyboard in the configuration counts as a scanner, whatever the Bluetooth
		// state.
		return context.getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS;

	}

	public static CunScanGunHelper getInstance() {
		if (instance == null) {
			instance = new CunScanGunHelper();
		}
		return instance;
	}

	public void setCallback(ScanGunListener callback) {
		if (callback == null)
			return;
		this.callback = callback;
	}

	/**
	 * Clears the callback only if it is the registered one, but any non-null argument discards the
	 * buffered input and any pending dispatch.
	 */
	public void removeCallback(ScanGunListener callback) {
		if (callback == null)
			return;
		if (this.callback == callback) {
			this.callback = null;
		}
		if (buffer != null) {
			buffer.setLength(0);
		}
		inputHandler.removeCallbacksAndMessages(null);
	}

	public boolean isScanGunAvailable(Context context) {
		if (hasPhysicalKeyboard(context)) {
			return true;
		}

		if (bluetoothAdapter == null) {
			return false;
		}
		Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
		// Only paired devices of the peripheral major class are checked, and one counts only if an
		// input device with exactly the same name is present; deviceName keeps the last peripheral
		// examined.
		if (pairedDevices != null && pairedDevices.size() > 0) {
			for (BluetoothDevice device : pairedDevices) {
				if ((device.getBluetoothClass() != null)) {
					if (device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.PERIPHERAL) {
						deviceName = device.getName();
						if (isInputDevicePresent(deviceName)) {
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	private boolean isInputDevicePresent(String deviceName) {
		if (StringUtils.isEmpty(deviceName)) {
			return false;
		}
		int[] ids = InputDevice.getDeviceIds();

		for (int deviceId : ids) {
			if (InputDevice.getDevice(deviceId) != null && deviceName.equals(InputDevice.getDevice(deviceId).getName())) {
				CunLogger.info("CunScanGunHelper", "InputDeviceExist");
				return true;
			}
		}
		return false;
	}

	public void onKeyEvent(android.view.KeyEvent event) {
		int keyCode = event.getKeyCode();
		updateShiftState(event);

		if (event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
			char keyChar = keyEventToChar(event);
			// Keys that map to '\0', such as Shift or Enter, add nothing to the buffer but still
			// reschedule the dispatch.
			if (keyChar != '\0') {
				buffer.append(keyChar);
			}
			// Enter and Tab dispatch at once; any other key restarts the 500 ms wait, so only a
			// pause ends a scan that has no terminator.
			if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_TAB) {
				inputHandler.removeCallbacksAndMessages(null);
				inputHandler.sendEmptyMessage(200);
			} else {
				inputHandler.removeCallbacksAndMessages(null);
				inputHandler.sendEmptyMessageDelayed(200, 500);
			}
		}
	}

	private char keyEventToChar(android.view.KeyEvent event) {
		int keyCode = event.getKeyCode();
		char result = '\0';
		// Relies on the letter and digit key codes being contiguous; KEYCODE_C with Shift held
		// gives 'A' + 2, which is 'C'.
		if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {
			int base = shiftPressed ? 'A' : 'a';
			result = (char) (base + (keyCode - KeyEvent.KEYCODE_A));
		} else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
			result = (char) ('0' + (keyCode - KeyEvent.KEYCODE_0));
		} else {
			switch (keyCode) {
				case KeyEvent.KEYCODE_PERIOD:
					result = '.';
					break;

				case KeyEvent.KEYCODE_SLASH:
					result = '/';
					break;

				case KeyEvent.KEYCODE_MINUS:
					result = shiftPressed ? '_' : '-';
					break;

				case KeyEvent.KEYCODE_BACKSLASH:
					result = shiftPressed ? '|' : '\\';
					break;
				default:
					break;
			}
		}
		return result;
	}

	private void updateShiftState(KeyEvent event) {
		int keyCode = event.getKeyCode();
		// Follows only Shift key events; releasing either Shift clears the flag even if the other
		// is still held.
		if (keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT || keyCode == KeyEvent.KEYCODE_SHIFT_LEFT) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				shiftPressed = true;
			} else {
				shiftPressed = false;
			}
		}
	}
	public void registerReceiver(Context context){
		IntentFilter connectedFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
		IntentFilter disconnectedFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		context.registerReceiver(bluetoothReceiver, connectedFilter);
		// One receiver is registered under two filters; a single Context.unregisterReceiver call
		// removes both.
		context.registerReceiver(bluetoothReceiver, disconnectedFilter);
	}

	public void unregisterReceiver(Context context){
		context.unregisterReceiver(bluetoothReceiver);
	}

	private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)
					|| BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {

				// Removing before posting folds a burst of broadcasts into one check, 500 ms after
				// the last one.
				mainHandler.removeCallbacks(connectionChecker);
				mainHandler.postDelayed(connectionChecker, DELAY_MS);
			}
		}
	};

    public interface ScanGunListener {
		/**
		 * Called with the text read from the scan gun.
		 *
		 * @param string
		 */
		void onScanned(String string);
	}
}

/*
 * Lists the renderers that DlnaDeviceSearchModel reports and hands the tapped one to ControlModel
 * as the cast device. onCreate registers for device-change callbacks, starts a search and fills
 * the list once straight away. Each callback rebuilds both the device list and the adapter's names
 * on the UI thread, so a row position matches the same index in devices. A tap sets the result and
 * closes the screen, and onDestroy unregisters the callback.
 */
package com.tencent.qqlive.dlna;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqlive.mediaplayer.dlna.ControlModel;
import com.tencent.qqlive.mediaplayer.dlna.DeviceWrapper;
import com.tencent.qqlive.mediaplayer.dlna.DlnaConst;
import com.tencent.qqlive.mediaplayer.dlna.DlnaDeviceSearchModel;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.CommonActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The TV list that the settings screen, the DLNA guide and the player open: it searches the Wi-Fi
 * network for renderers, lists them, and casts to the one tapped (RESPONSE_CODE_DLNA, which the
 * player's page reads).
 */
public class DlnaDeviceListActivity extends CommonActivity implements
		DlnaDeviceSearchModel.IDlnaDeviceChange, AdapterView.OnItemClickListener {
	/**
	 * DeviceWrapper objects, kept in the same order as the adapter's names so a row position maps
	 * back to its device; only changed inside the UI-thread runnable.
	 */
	private final List devices = new ArrayList();
	private ArrayAdapter adapter;
	private TextView emptyText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dlna_device_list);
		ListView list = (ListView) findViewById(R.id.dlna_device_list);
		emptyText = (TextView) findViewById(R.id.dlna_device_empty);
		adapter = new ArrayAdapter(this, R.layout.dlna_device_item, new ArrayList());
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		DlnaDeviceSearchModel.getInstance().registerDlnaDeviceChangeCallback(this);
		DlnaDeviceSearchModel.getInstance().search(true);
		// Shows whatever the model already holds, so devices found before this screen opened
		// appear without waiting for a callback.
		onDlnaDeviceChange();
	}

	@Override
	public void onDlnaDeviceChange() {
		// The callback's thread is not fixed here, so the rebuild is posted to keep list and view
		// changes on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				devices.clear();
				devices.addAll(DlnaDeviceSearchModel.getInstance().getDeviceList());
				adapter.clear();
				for (Object device : devices) {
					adapter.add(((DeviceWrapper) device).getDeviceFriendlyName());
				}
				// The empty text shows only when zero devices were found.
				emptyText.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position indexes devices directly; this holds because the adapter is filled from the
		// same list in the same order.
		ControlModel.getInstance().setCastDevice((DeviceWrapper) devices.get(position));
		setResult(DlnaConst.RESPONSE_CODE_DLNA);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so the model stops calling into a destroyed
		// activity.
		DlnaDeviceSearchModel.getInstance().unregisterDlnaDeviceChangeCallback(this);
		super.onDestroy();
	}
}

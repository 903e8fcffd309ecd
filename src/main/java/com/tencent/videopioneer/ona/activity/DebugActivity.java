/*
 * Shows which of three servers ServerSwitchManager points requests at, with its ip and port. A
 * click asks to move to the next one in a confirming dialog, and ServerSwitchDialogListener2
 * handles the answer.
 */
package com.tencent.videopioneer.ona.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.dialog.CommonDialog;
import com.tencent.videopioneer.ona.protocol.ServerSwitchManager;
import com.tencent.videopioneer.ona.view.TitleBar;

/**
 * The developer tool that the settings screen opens: it shows the server that the app's requests
 * go to, and switches to the next of the three after a confirming dialog.
 */
public class DebugActivity extends CommonActivity implements View.OnClickListener {
	/**
	 * The position here is the server number getCurServer returns: 0, 1 or 2.
	 */
	private static final String[] SERVER_NAMES = { "正式环境", "预发布环境", "测试环境" };

	private TextView serverText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_debug);
		TitleBar titleBar = (TitleBar) findViewById(R.id.debug_title_bar);
		titleBar.setTitleResource(R.string.setting_developer_tool);
		titleBar.setTitleBarListener(new DebugTitleBarListener(this));
		serverText = (TextView) findViewById(R.id.debug_server_info);
		findViewById(R.id.debug_switch_server).setOnClickListener(this);
		refreshServerInfo();
	}

	/**
	 * Rebuilds the label from the manager's state, so it must be called again after a switch to
	 * show the new server.
	 */
	final void refreshServerInfo() {
		ServerSwitchManager manager = ServerSwitchManager.getInstance();
		ServerSwitchManager.ServerInfo info = manager.getServerInfo();
		// getCurServer is used as an index straight away, so it must be 0 to 2.
		serverText.setText(SERVER_NAMES[manager.getCurServer()] + ": " + info.mServerIp + ":" + info.mServerPort);
	}

	final void goBack() {
		finish();
	}

	@Override
	public void onClick(View v) {
		// The choice goes round in a cycle: from 2 it is (2 + 1) % 3 = 0.
		int next = (ServerSwitchManager.getInstance().getCurServer() + 1) % SERVER_NAMES.length;
		CommonDialog dialog = new CommonDialog(this, "", "切换到" + SERVER_NAMES[next] + "?",
				getString(R.string.ok), getString(R.string.cancel));
		// The switch itself is left to this listener, which gets the target number, its name and
		// the dialog.
		dialog.setButtonClickListener(new ServerSwitchDialogListener2(this, next, SERVER_NAMES[next], dialog));
		dialog.show();
	}
}

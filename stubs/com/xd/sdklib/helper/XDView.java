package com.xd.sdklib.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xd.sdklib.R;
import com.xd.sdklib.XDPlatform;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the XD SDK's dialog: a plain sign-in form, user center, recharge notice and server
 * list, built in code. Nothing is sent to the XD service; the account typed in is signed in here.
 */
public class XDView extends Dialog {
	private final Context ctx;

	public XDView(Context ctx) {
		super(ctx);
		this.ctx = ctx;
	}

	public boolean isContextChanged(Context ctx) {
		return this.ctx != ctx;
	}

	private LinearLayout open(String title) {
		LinearLayout layout = new LinearLayout(ctx);
		layout.setOrientation(LinearLayout.VERTICAL);
		setTitle(title);
		setContentView(layout);
		show();
		return layout;
	}

	private TextView add(LinearLayout layout, TextView view, int id, String text) {
		view.setId(id);
		view.setText(text);
		layout.addView(view);
		return view;
	}

	public void showLogin() {
		LinearLayout layout = open("登录");
		final EditText account = (EditText) add(layout, new EditText(ctx), R.id.username, "");
		account.setHint("帐号");
		String last = XDServerService.history().isEmpty() ? ""
				: XDServerService.history().getFirst().optString("sid");
		final EditText server = (EditText) add(layout, new EditText(ctx), R.id.Spinner01, last);
		server.setHint("服务器");
		add(layout, new Button(ctx), R.id.loginButton, "登录").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = account.getText().toString().trim();
				String sid = server.getText().toString().trim();
				if (name.length() == 0 || sid.length() == 0) {
					return;
				}
				try {
					XDPlatform platform = XDPlatform.getInstance();
					platform.triggerLoggedin(XDUser.login(name, sid).getStartParams());
					dismiss();
					platform.startGame();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void showUserCenter() {
		LinearLayout layout = open("用户中心");
		add(layout, new TextView(ctx), R.id.uc_username,
				XDUser.getUser().getStartParams().optString("userid"));
		add(layout, new Button(ctx), R.id.logoutButton, "注销").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				XDPlatform.getInstance().logout(new XDNotification.Logout() {
					@Override
					public void done() {
					}
				});
			}
		});
	}

	public void showRecharge() {
		add(open("充值"), new TextView(ctx), R.id.dialog_message, "此处不能充值：未支付");
	}

	public void showServerList() {
		LinearLayout layout = open("服务器列表");
		layout.setId(R.id.history_list);
		for (final JSONObject server : XDServerService.history()) {
			add(layout, new Button(ctx), View.NO_ID, server.optString("name")).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					try {
						XDPlatform.getInstance().startGameWithSelectedServer(new JSONObject()
								.put("app", server.get("app")).put("sid", server.get("sid"))
								.put("servername", server.get("name")));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
}

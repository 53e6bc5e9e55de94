/*
 * Settings screen with one switch that turns JPush notifications on or off. The choice is kept
 * under key_jpush_switch in AppContext and restored when the screen opens.
 */
package com.tortenix.member.app.activity;

import cn.jpush.android.api.JPushInterface;

import com.tortenix.common.widget.ToggleButton;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.base.BaseActivity;

/**
 * 提醒设置
 * 
 */

public class RemindSettingsActivity extends BaseActivity {
	private ToggleButton tbtn_remind;
	
	@Override
	protected int getLayoutId() {
		return R.layout.aty_remind_settings;
	}

	@Override
	public void initView() {
		setActionBarTitle("提醒设置");
		
		tbtn_remind=(ToggleButton) findViewById(R.id.tbtn_remind);
		// A missing flag counts as on, so the switch shows on until the user turns it off.
		if(AppContext.get("key_jpush_switch", true)){
			tbtn_remind.setToggleOn();
		}
		else
			tbtn_remind.setToggleOff();
		
		// The listener is attached only after the initial state is set, so restoring the switch
		// neither writes the flag nor calls JPush.
		tbtn_remind.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			
			@Override
			public void onToggle(boolean on) {
				// JPush is resumed or stopped, and the flag is stored so the switch shows it next time.
				AppContext.set("key_jpush_switch", on);
				if(on){
					JPushInterface.resumePush(RemindSettingsActivity.this);
				}
				else{
					JPushInterface.stopPush(RemindSettingsActivity.this);
				}
			}
		});
	}
	
	@Override
	public void initData() {
	}

}

/*
 * Settings screen that stores "Sensitivity" and "Speed" as strings through OptionActivity.Save and
 * redraws the matching buttons, and MotionActivity reads both values back. The three sensitivity
 * buttons save 0, 8 or 16, and the mode button saves 100. The flash tab toggles Speed between "-1"
 * (no flashing) and "100", and the speed buttons save 1, 0 or 100. onCreate restores the
 * highlighted buttons from the saved values, then onClick saves and redraws on each tap.
 */
package com.torvonor.soundandlight;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SettingActivity extends Activity implements View.OnClickListener {

	Button mPlaystor_bt;
	Button mShare_bt;
	
	LinearLayout mTop_l;
	Button mSensitivity1_bt;
	Button mSensitivity2_bt;
	Button mSensitivity3_bt;
	
	ImageView mFlash_bt;
	ImageView mMode_bt;
	
	Button mSpeed1_bt;
	Button mSpeed2_bt;
	Button mSpeed3_bt;
	
	OptionActivity mOptionActivity;
	TopActivity mTopActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		
		mPlaystor_bt = (Button) findViewById(R.id.playstor);
		mPlaystor_bt.setOnClickListener(this);
		mShare_bt = (Button) findViewById(R.id.share);
		mShare_bt.setOnClickListener(this);
		
		
		// Helper activities created with new; only Share and Load/Save are used, each given this
		// activity as the Context.
		mTopActivity = new TopActivity();
		mOptionActivity = new OptionActivity();
		
		mTop_l = (LinearLayout) findViewById(R.id.top);
		mTop_l.setBackgroundResource(R.drawable.top_title_02);
		
		mSensitivity1_bt = (Button) findViewById(R.id.sensitivity1);
		mSensitivity1_bt.setOnClickListener(this);
		
		mSensitivity2_bt = (Button) findViewById(R.id.sensitivity2);
		mSensitivity2_bt.setOnClickListener(this);
		
		mSensitivity3_bt = (Button) findViewById(R.id.sensitivity3);
		mSensitivity3_bt.setOnClickListener(this);

		mFlash_bt = (ImageView) findViewById(R.id.flash);
		mFlash_bt.setOnClickListener(this);
		
		mSpeed1_bt = (Button) findViewById(R.id.speed1);
		mSpeed1_bt.setOnClickListener(this);
		
		mSpeed2_bt = (Button) findViewById(R.id.speed2);
		mSpeed2_bt.setOnClickListener(this);
		
		mSpeed3_bt = (Button) findViewById(R.id.speed3);
		mSpeed3_bt.setOnClickListener(this);
		
		mMode_bt = (ImageView) findViewById(R.id.mode);
		mMode_bt.setOnClickListener(this);
		
		////////////////////////save 값 불러오기/////////////////
		if(mOptionActivity.Load("Speed", this).equals("-1")){
			MLog.d("AD2","플레쉬모드 = "+mOptionActivity.Load("Speed", this));
			mFlash_bt.setBackgroundResource(R.drawable.setting_tab_off);
		}else if(mOptionActivity.Load("Speed", this).equals("100")){
			mFlash_bt.setBackgroundResource(R.drawable.setting_tab_on);
		}else if(mOptionActivity.Load("Speed", this).equals("1")){
			mSpeed1_bt.setBackgroundResource(R.drawable.setting_numer_button_01_on);
		}else if(mOptionActivity.Load("Speed", this).equals("0")){
			mSpeed2_bt.setBackgroundResource(R.drawable.setting_numer_button_02_on);
		}
		// "0" is the default sensitivity, so button 1 is highlighted on first launch. Each branch
		// turns on exactly one of the four sensitivity controls and turns the others off.
		if(mOptionActivity.Load("Sensitivity", this).equals("100")){
			MLog.d("AD2"," 100");
			mMode_bt.setBackgroundResource(R.drawable.setting_always_check_on);
			mSensitivity1_bt.setBackgroundResource(R.drawable.setting_numer_button_01_off);
			mSensitivity2_bt.setBackgroundResource(R.drawable.setting_numer_button_02_off);
			mSensitivity3_bt.setBackgroundResource(R.drawable.setting_numer_button_03_off);
			
		}else if(mOptionActivity.Load("Sensitivity", this).equals("0")){
			mMode_bt.setBackgroundResource(R.drawable.setting_always_check_off);
			mSensitivity1_bt.setBackgroundResource(R.drawable.setting_numer_button_01_on);
			mSensitivity2_bt.setBackgroundResource(R.drawable.setting_numer_button_02_off);
			mSensitivity3_bt.setBackgroundResource(R.drawable.setting_numer_button_03_off);
		}else if(mOptionActivity.Load("Sensitivity", this).equals("8")){
			mMode_bt.setBackgroundResource(R.drawable.setting_always_check_off);
			mSensitivity1_bt.setBackgroundResource(R.drawable.setting_numer_button_01_off);
			mSensitivity2_bt.setBackgroundResource(R.drawable.setting_numer_button_02_on);
			mSensitivity3_bt.setBackgroundResource(R.drawable.setting_numer_button_03_off);
		} else if(mOptionActivity.Load("Sensitivity", this).equals("16")){
			mMode_bt.setBackgroundResource(R.drawable.setting_always_check_off);
			mSensitivity1_bt.setBackgroundResource(R.drawable.setting_numer_button_01_off);
			mSensitivity2_bt.setBackgroundResource(R.drawable.setting_numer_button_02_off);
			mSensitivity3_bt.setBackgroundResource(R.drawable.setting_numer_button_03_on);
		}
		
		
	}

	@Override
	public void onClick(View v) {

		// Higher values lower MotionActivity's thresholds of 15, 25, 35 and 45. For example, db
		// -20 becomes 20, which gives message 3 at sensitivity 0 but message 1 at 16, where the
		// limits are -1, 9, 19 and 29.
		if (v == mSensitivity1_bt) {
			mOptionActivity.Save("Sensitivity", "0",this);
			mMode_bt.setBackgroundResource(R.drawable.setting_always_check_off);
			mSensitivity1_bt.setBackgroundResource(R.drawable.setting_numer_button_01_on);
			mSensitivity2_bt.setBackgroundResource(R.drawable.setting_numer_button_02_off);
			mSensitivity3_bt.setBackgroundResource(R.drawable.setting_numer_button_03_off);
		} else if (v == mSensitivity2_bt) {
			mOptionActivity.Save("Sensitivity", "8",this);
			mMode_bt.setBackgroundResource(R.drawable.setting_always_check_off);
			mSensitivity1_bt.setBackgroundResource(R.drawable.setting_numer_button_01_off);
			mSensitivity2_bt.setBackgroundResource(R.drawable.setting_numer_button_02_on);
			mSensitivity3_bt.setBackgroundResource(R.drawable.setting_numer_button_03_off);
		} else if (v == mSensitivity3_bt) {
			mOptionActivity.Save("Sensitivity", "16",this);
			mMode_bt.setBackgroundResource(R.drawable.setting_always_check_off);
			mSensitivity1_bt.setBackgroundResource(R.drawable.setting_numer_button_01_off);
			mSensitivity2_bt.setBackgroundResource(R.drawable.setting_numer_button_02_off);
			mSensitivity3_bt.setBackgroundResource(R.drawable.setting_numer_button_03_on);
		} else if (v == mMode_bt) {
			// MotionActivity reads 100 as an offset of 0, so it matches button 1 in frame choice
			// and differs only in which control is lit.
			mOptionActivity.Save("Sensitivity", "100",this);
			mMode_bt.setBackgroundResource(R.drawable.setting_always_check_on);
			mSensitivity1_bt.setBackgroundResource(R.drawable.setting_numer_button_01_off);
			mSensitivity2_bt.setBackgroundResource(R.drawable.setting_numer_button_02_off);
			mSensitivity3_bt.setBackgroundResource(R.drawable.setting_numer_button_03_off);
		} else if (v == mFlash_bt) {
			// Any saved value other than "-1", including 1 or 0 from the speed buttons, is
			// switched to "-1", which turns the flash off.
			if(mOptionActivity.Load("Speed", this).equals("-1")){
				mOptionActivity.Save("Speed", "100",this);
				mFlash_bt.setBackgroundResource(R.drawable.setting_tab_on);
			}else{
				mOptionActivity.Save("Speed", "-1",this);
				mFlash_bt.setBackgroundResource(R.drawable.setting_tab_off);
			}

		} else if (v == mSpeed1_bt) {
			// In MotionActivity, 1 toggles the flash every second message, 0 toggles it on every
			// message, and 100 (button 3) toggles it every 101st.
			mOptionActivity.Save("Speed", "1",this);
			mFlash_bt.setBackgroundResource(R.drawable.setting_off_check_off);
			mSpeed1_bt.setBackgroundResource(R.drawable.setting_numer_button_01_on);
			mSpeed2_bt.setBackgroundResource(R.drawable.setting_numer_button_02_off);
			mSpeed3_bt.setBackgroundResource(R.drawable.setting_numer_button_03_off);
		} else if (v == mSpeed2_bt) {
			mOptionActivity.Save("Speed", "0",this);
			mFlash_bt.setBackgroundResource(R.drawable.setting_off_check_off);
			mSpeed1_bt.setBackgroundResource(R.drawable.setting_numer_button_01_off);
			mSpeed2_bt.setBackgroundResource(R.drawable.setting_numer_button_02_on);
			mSpeed3_bt.setBackgroundResource(R.drawable.setting_numer_button_03_off);
		} else if (v == mSpeed3_bt) {
			mOptionActivity.Save("Speed", "100",this);
			mFlash_bt.setBackgroundResource(R.drawable.setting_off_check_off);
			mSpeed1_bt.setBackgroundResource(R.drawable.setting_numer_button_01_off);
			mSpeed2_bt.setBackgroundResource(R.drawable.setting_numer_button_02_off);
			mSpeed3_bt.setBackgroundResource(R.drawable.setting_numer_button_03_on);
		} else if (v == mPlaystor_bt){			//사이트로 놀러가기
			
			Intent marketLaunch = new Intent(Intent.ACTION_VIEW);  
			marketLaunch.setData(Uri.parse("market://search?q=exampledev&c=apps"));
			startActivity(marketLaunch);
			
		} else if (v == mShare_bt){
			// Share receives this activity as the Context, so the share screen starts from here.
			mTopActivity.Share(this);
		}

	}
}

/*
 * Runs a sound-reactive screen. Tapping the view or the start button hides the menus, opens the
 * camera into mFlash and starts an AudioReader. The reader's level callbacks go to receiveDecibel,
 * which turns each level into a message number from 0 to 4 on handler. handleMessage swaps the
 * background to one of five frames from the chosen set and, when the saved Speed is not "-1",
 * toggles the flash once every Speed+1 messages. A hidden mMiddle marks a running session: the
 * back key, onPause and onResume check it to stop or restart the reader, and onStop releases the
 * camera.
 */
package com.torvonor.soundandlight;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MotionActivity extends Activity implements View.OnClickListener {

	/**
	 * Set true when a session opens the camera and false when the back key ends it; handleMessage
	 * flashes only while it is true.
	 */
	Boolean Light;
	LinearLayout mTop;
	Button mPlaystor_bt;
	Button mShare_bt;

	LinearLayout mMiddle;
	Button mImage;
	Button mColor;
	Button mMotion;
	Button mSetting;

	RelativeLayout mMotion_View;
	
	ImageView mMotion1_bt;
	ImageView mMotion2_bt;
	ImageView mMotion3_bt;
	ImageView mMotion4_bt;
	ImageView mMotion5_bt;
	ImageView mStart_bt;
	LinearLayout mLayout_Motion;
	
	/**
	 * Its camera field is shared across this class: it is opened when a session starts and in
	 * onResume, and released in onStop and on the back key.
	 */
	Flash mFlash;
	OptionActivity mOptionActivity;
	TopActivity mTopActivity;

	/**
	 * Counts handler messages since the last flash toggle; it is compared with the saved Speed and
	 * reset to 0 after each toggle.
	 */
	private int Speed = 0;

	private int sampleRate = 8000;

	private int inputBlockSize = 256;

	private int sampleDecimate = 1;

	/**
	 * A new reader is created for every start, in onClick and in onResume, before doStart uses it.
	 */
	private AudioReader audioReader;
	AdView av;
	private CustomDialog mCustomDialog;  
	
	/**
	 * The frames of the current set. Message 4 shows img1 and message 0 shows img5, and img5 is
	 * also the idle frame that the set buttons display.
	 */
	int img1 = R.drawable.motion_img_01_01;
	int img2 = R.drawable.motion_img_01_02;
	int img3 = R.drawable.motion_img_01_03;
	int img4 = R.drawable.motion_img_01_04;
	int img5 = R.drawable.motion_img_01_05;

	/**
	 * Checked before a session starts; the initializer and every frame-set button set it to true.
	 */
	boolean Run = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_motion);

		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		av = (AdView) findViewById(R.id.adView);

		// Check whether the AdView was found
		if (av == null) {
			System.out.println("\uc5c6\uc5b4");
		}
		// Create an ad request
		AdRequest adRequest = new AdRequest.Builder().build();

		av.loadAd(adRequest);
		
		// The two helper activities are created with new and never launched; only their methods
		// are called, with this activity passed as the Context.
		mFlash = new Flash();
		mOptionActivity = new OptionActivity();
		mTopActivity = new TopActivity();
		
		mStart_bt=(ImageView)findViewById(R.id.start);
		mStart_bt.setOnClickListener(this);
		
		mTop = (LinearLayout) findViewById(R.id.top);
		mPlaystor_bt = (Button) findViewById(R.id.playstor);
		mPlaystor_bt.setOnClickListener(this);
		mShare_bt = (Button) findViewById(R.id.share);
		mShare_bt.setOnClickListener(this);

		mMiddle = (LinearLayout) findViewById(R.id.middle);
		mColor = (Button) findViewById(R.id.color);
		mColor.setOnClickListener(this);
		mImage = (Button) findViewById(R.id.image);
		mImage.setOnClickListener(this);
		mMotion = (Button) findViewById(R.id.motion);
		// The motion tab is drawn as selected and gets no click listener, because this screen is
		// that tab.
		mMotion.setBackgroundResource(R.drawable.menu_button_03_on);
		mSetting = (Button) findViewById(R.id.setting);
		mSetting.setOnClickListener(this);

		mMotion1_bt = (ImageView) findViewById(R.id.motion1);
		mMotion1_bt.setOnClickListener(this);
		mMotion2_bt= (ImageView) findViewById(R.id.motion2);
		mMotion2_bt.setOnClickListener(this);
		mMotion3_bt= (ImageView) findViewById(R.id.motion3);
		mMotion3_bt.setOnClickListener(this);
		mMotion4_bt= (ImageView) findViewById(R.id.motion4);
		mMotion4_bt.setOnClickListener(this);
		mMotion5_bt= (ImageView) findViewById(R.id.motion5);
		mMotion5_bt.setOnClickListener(this);

		mMotion_View = (RelativeLayout) findViewById(R.id.motion_view);
		mMotion_View.setOnClickListener(this);
		// The idle frame of set 1, which matches the default img5.
		mMotion_View.setBackgroundResource(R.drawable.motion_img_01_05);
		
		mLayout_Motion=(LinearLayout) findViewById(R.id.layout_motion);
		
	}

	//Audio 데이터 읽기 시작
	public void doStart() {
		// Passes a rate of 8000 and a block size of 256 * 1 = 256, and routes each finished read
		// to receiveDecibel.
		audioReader.startReader(sampleRate, inputBlockSize * sampleDecimate,
				new AudioReader.Listener() {

					@Override
					public void onReadError(int error) {

					}

					@Override
					public final void onReadComplete(int db) {
						receiveDecibel(db);
					}
					
				}

		);

	}

	//Audio 데이터 읽기 중단
	public void doStop() {
		//읽기 멈추기
		if (audioReader.stopReader()) {
				// After a 200 ms pause on a separate thread, message 1 is sent, so the view
				// settles on img4 and the flash counter advances once more.
				Runnable r = new Runnable() {
					public void run() {
						try {
							Thread.sleep(200);
							// Flash 핸들러 호출
							handler.sendEmptyMessage(1);
						} catch (Exception e) {
							Log.d("AD4", "실패");
						}
					}
				};

				new Thread(r).start();
		}
	}
	/**
	 * Maps a level to one of five frames. The value is negated and compared with 15, 25, 35 and
	 * 45, each lowered by the saved sensitivity. A smaller magnitude gives a higher message
	 * number. Example: sensitivity 8 and db -20 give 20. That is not below 7 or 17 but is below
	 * 27, so it sends message 2 and shows img3.
	 */
	private void receiveDecibel(int db) {
		
		// The saved value 100, which SettingActivity's mode button stores, is treated here as an
		// offset of 0.
		int sensitivity = Integer.parseInt(mOptionActivity.Load("Sensitivity", this));
		if(100 == sensitivity)sensitivity = 0;
		if (db*-1 < 15-sensitivity) {
			handler.sendEmptyMessage(4);
		} else if (db*-1 < 25-sensitivity) {
			handler.sendEmptyMessage(3);
		} else if (db*-1 < 35-sensitivity) {
			handler.sendEmptyMessage(2);
		} else if (db*-1 < 45-sensitivity) {
			handler.sendEmptyMessage(1);
		} else {
			handler.sendEmptyMessage(0);
		}

	}

	public void a() {
		mMotion_View.setBackgroundResource(R.drawable.motion_img_05_01);
		Animation anim = AnimationUtils.loadAnimation(this,
				R.anim.scale);
		mMotion_View.startAnimation(anim);
	}

	// 섬광 On,Off / 이미지 변경
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (mFlash.camera != null && !mOptionActivity.Load("Speed",MotionActivity.this).equals("-1") && Light) {
				// Example with Speed "1": the start sets the counter to 1, so the first message
				// toggles the flash and resets the counter to 0; the second raises it to 1; the
				// third toggles again.
				if(Speed == Integer.parseInt(mOptionActivity.Load("Speed",MotionActivity.this))){
					mFlash.FlashOnOff(Integer.parseInt(mOptionActivity.Load("Speed",MotionActivity.this)));
					Speed=0;
				}else{
					Speed = Speed+1;
				}
			}


			// Any message number outside 0 to 4 leaves the frame unchanged.
			if (msg.what == 0) {
				mMotion_View.setBackgroundResource(img5);
			} else if (msg.what == 1) {
				mMotion_View.setBackgroundResource(img4);
			} else if (msg.what == 2) {
				mMotion_View.setBackgroundResource(img3);
			} else if (msg.what == 3) {
				mMotion_View.setBackgroundResource(img2);
			} else if (msg.what == 4) {
				mMotion_View.setBackgroundResource(img1);
			}
		}
	};

	/**
	 * Left dialog button: closes the quit dialog and stays on this screen.
	 */
	private View.OnClickListener leftClickListener = new View.OnClickListener()
    {         
        @Override
        public void onClick( View v )
        {
            mCustomDialog.dismiss();
        }
    };
    /**
     * Right dialog button: closes this activity.
     */
    private View.OnClickListener rightClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick( View v )
        {        	 
            finish();           
        }
    };
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 중단
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With the menu showing, no session is running, so back asks whether to quit.
			if (mMiddle.getVisibility() == View.VISIBLE){
				mCustomDialog = new CustomDialog(MotionActivity.this, "Are you sure you want to quit the app ?", "영화보러가자~!!!", leftClickListener, rightClickListener);
	            mCustomDialog.show();
			} else if (mMiddle.getVisibility() == View.GONE) {
				
				// With the menu hidden, back ends the session: it stops the reader, releases the
				// camera, clears Light and shows the menus again.
				doStop();
				if (mFlash.camera != null) {
					mFlash.camera.release();
					Light = false;
				}
				mTop.setVisibility(View.VISIBLE);
				mLayout_Motion.setVisibility(View.VISIBLE);
				mMiddle.setVisibility(View.VISIBLE);

			}
		}

		// Returns false for every key, whichever branch ran.
		return false;
	}
	@Override
	public void onClick(View v) {

		if (v == mMotion_View) {
			
			if(this.Run){
				// The counter starts at the saved Speed, so the first message after a start
				// already toggles the flash.
				Speed=Integer.parseInt(mOptionActivity.Load("Speed", this));
				MLog.d("AD2", "메인" + mMiddle.getVisibility());
				// Only starts when the menu is showing, so a second tap during a session does
				// nothing.
				if (mMiddle.getVisibility() == View.VISIBLE){
				mTop.setVisibility(View.GONE);
				mMiddle.setVisibility(View.GONE);
				mLayout_Motion.setVisibility(View.GONE);

				// Camera.open() opens the first back-facing camera.
				mFlash.camera = Camera.open();
				Light= true;
				//객체 생성
				audioReader = new AudioReader();
				setVolumeControlStream(AudioManager.STREAM_MUSIC);
				
				//Sound Sensor 작동 시작
				doStart();
				} 
			}
		} 
		//버튼 리스너
		else if (v == mMotion1_bt) {
			// Each frame-set button swaps in its five frames and shows that set's idle frame; a
			// running session picks up the new set on its next message.
			Run = true;
			img1 = R.drawable.motion_img_01_01;
			img2 = R.drawable.motion_img_01_02;
			img3 = R.drawable.motion_img_01_03;
			img4 = R.drawable.motion_img_01_04;
			img5 = R.drawable.motion_img_01_05;
			mMotion_View.setBackgroundResource(R.drawable.motion_img_01_05);
		} else if (v == mMotion2_bt) {
			Run = true;
			img1 = R.drawable.motion_img_02_01;
			img2 = R.drawable.motion_img_02_02;
			img3 = R.drawable.motion_img_02_03;
			img4 = R.drawable.motion_img_02_04;
			img5 = R.drawable.motion_img_02_05;
			mMotion_View.setBackgroundResource(R.drawable.motion_img_02_05);
		} else if (v == mMotion3_bt) {
			Run = true;
			img1 = R.drawable.motion_img_03_01;
			img2 = R.drawable.motion_img_03_02;
			img3 = R.drawable.motion_img_03_03;
			img4 = R.drawable.motion_img_03_04;
			img5 = R.drawable.motion_img_03_05;
			mMotion_View.setBackgroundResource(R.drawable.motion_img_03_05);
		} else if (v == mMotion4_bt) {
			Run = true;
			img1 = R.drawable.motion_img_04_01;
			img2 = R.drawable.motion_img_04_02;
			img3 = R.drawable.motion_img_04_03;
			img4 = R.drawable.motion_img_04_04;
			img5 = R.drawable.motion_img_04_05;
			mMotion_View.setBackgroundResource(R.drawable.motion_img_04_05);
		} else if (v == mMotion5_bt) {
			Run = true;
			img1 = R.drawable.motion_img_05_01;
			img2 = R.drawable.motion_img_05_02;
			img3 = R.drawable.motion_img_05_03;
			img4 = R.drawable.motion_img_05_04;
			img5 = R.drawable.motion_img_05_05;
			mMotion_View.setBackgroundResource(R.drawable.motion_img_05_05);
		} else if (v == mColor) {
			Intent intent = new Intent(this, ColorActivity.class);
			startActivity(intent);
			// The colour and image tabs replace this screen, while settings opens on top of it, so
			// returning from settings goes through onResume.
			finish();
		} else if (v == mImage) {
			Intent intent = new Intent(this, ImageActivity.class);
			startActivity(intent);
			finish();
		} else if (v == mSetting) {
			Intent intent = new Intent(this, SettingActivity.class);
			startActivity(intent);
		} else if (v == mPlaystor_bt) {
			//링크로 놀러가기
			Intent marketLaunch = new Intent(Intent.ACTION_VIEW);  
			// Opens a store search through ACTION_VIEW.
			marketLaunch.setData(Uri.parse("market://search?q=exampledev&c=apps"));
			startActivity(marketLaunch);
		} else if (v == mShare_bt) {
			mTopActivity.Share(this);
		} else if (mStart_bt == v) {
			
			if(this.Run){
				Speed=Integer.parseInt(mOptionActivity.Load("Speed", this));
				MLog.d("AD2", "메인" + mMiddle.getVisibility());
				if (mMiddle.getVisibility() == View.VISIBLE){
				mTop.setVisibility(View.GONE);
				mMiddle.setVisibility(View.GONE);
				mLayout_Motion.setVisibility(View.GONE);
				mFlash.camera = Camera.open();
				Light= true;
				//객체 생성
				audioReader = new AudioReader();
				setVolumeControlStream(AudioManager.STREAM_MUSIC);
				
				//Sound Sensor 작동 시작
				doStart();
				} 
			}
		}

	}
 

	@Override
    protected void onResume()
    {
		super.onResume();
		
		// A hidden menu means a session was running when the activity paused, so a new reader is
		// started again, and the camera if onStop released and cleared it. On first launch the menu
		// is visible and nothing starts.
		if(mMiddle.getVisibility() != View.VISIBLE){
		// Reopens the camera only if onStop released it and set it to null.
		if (mFlash.camera == null)
		mFlash.camera = Camera.open();

		// audioReader 생성
			audioReader = new AudioReader();
			setVolumeControlStream(AudioManager.STREAM_MUSIC);

			// Sound Sensor 작동 시작
			doStart();
		}
    }

	@Override
	protected void onPause() {
		super.onPause();	
		// Sound Sensor 멈춤
		if(mMiddle.getVisibility() != View.VISIBLE){


		// Stops the reader only when a session is running; the camera stays open until onStop.
		doStop();

		
		}

	}
	

	@Override
	protected void onStop() {
		super.onStop();
		// Nulling the field lets onResume tell that the camera must be reopened.
		if (mFlash.camera != null) {
			mFlash.camera.release();
			mFlash.camera = null;
		}
	}
}

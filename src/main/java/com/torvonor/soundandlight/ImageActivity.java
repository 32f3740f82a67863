/*
 * Shows one of ten full-screen pictures and, once started, turns live microphone loudness into
 * window brightness while blinking the camera flash. Tapping a thumbnail sets the picture. Tapping
 * the picture or the start button hides the menus, opens the camera and starts an AudioReader.
 * Each reading goes through receiveDecibel, which picks a brightness level 0 to 4 and posts it to
 * the handler; the handler also steps the flash counter. The visibility of mMiddle serves as the
 * mode flag: visible means menu mode, otherwise running mode, and the back key and lifecycle
 * methods all branch on it.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ImageActivity extends Activity implements View.OnClickListener {
	
	RelativeLayout mImage_View; 
	ImageView mImg1;
	ImageView mImg2;
	ImageView mImg3;
	ImageView mImg4;
	ImageView mImg5;
	ImageView mImg6;
	ImageView mImg7;
	ImageView mImg8;
	ImageView mImg9;
	ImageView mImg10;	
	ImageView mStart_bt ;
	LinearLayout mTop;
	Button mPlaystor_bt;
	Button mShare_bt;
	LinearLayout mMiddle;
	
	Button mColor;
	Button mImage;
	Button mMotion;
	Button mSetting;
	Flash mFlash;
	
	/**
	 * Set true when running mode starts and false when the back key leaves it; the handler only
	 * advances the flash counter while this is true.
	 */
	Boolean Light;
	LinearLayout mLayout_Image;
	AdView av;
	OptionActivity mOptionActivity;
	
	TopActivity mTopActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	 
		
		setContentView(R.layout.activity_image);
		//화면이 꺼지지 않게 함.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		//광고
		av	= (AdView) findViewById(R.id.adView);
		if(av==null)
		{
		  System.out.println("없어");	
		}
		AdRequest adRequest = new AdRequest.Builder()
		  .build();
		av.loadAd(adRequest);
		
		//Flash 클래스
		mFlash=new Flash();
		
		//상단버튼들 추가
		mStart_bt=(ImageView)findViewById(R.id.start); mStart_bt.setOnClickListener(this);
		
		// Used only for Load, which returns the stored "Sensitivity" and "Speed" settings as
		// strings, read with this activity as context.
		mOptionActivity =new OptionActivity();
		
		mTopActivity=new TopActivity();
		
		mLayout_Image = (LinearLayout) findViewById(R.id.layout_image);
		
		mImage_View=(RelativeLayout)findViewById(R.id.image_view); mImage_View.setOnClickListener(this);
		mImage_View.setBackgroundResource(R.drawable.img_full_01);
		
		mImg1 = (ImageView)findViewById(R.id.img1); mImg1.setOnClickListener(this);
		mImg2 = (ImageView)findViewById(R.id.img2); mImg2.setOnClickListener(this);
		mImg3 = (ImageView)findViewById(R.id.img3); mImg3.setOnClickListener(this);
		mImg4 = (ImageView)findViewById(R.id.img4); mImg4.setOnClickListener(this);
		mImg5 = (ImageView)findViewById(R.id.img5); mImg5.setOnClickListener(this);
		mImg6 = (ImageView)findViewById(R.id.img6); mImg6.setOnClickListener(this);
		mImg7 = (ImageView)findViewById(R.id.img7); mImg7.setOnClickListener(this);
		mImg8 = (ImageView)findViewById(R.id.img8); mImg8.setOnClickListener(this);
		mImg9 = (ImageView)findViewById(R.id.img9); mImg9.setOnClickListener(this);
		mImg10 = (ImageView)findViewById(R.id.img10); mImg10.setOnClickListener(this);
		
		mTop=(LinearLayout)findViewById(R.id.top);
		
		mPlaystor_bt=(Button)findViewById(R.id.playstor); 
		mPlaystor_bt.setOnClickListener(this);
		mShare_bt=(Button)findViewById(R.id.share); 
	    mShare_bt.setOnClickListener(this);
		mMiddle=(LinearLayout)findViewById(R.id.middle);

 
		mColor=(Button)findViewById(R.id.color); mColor.setOnClickListener(this);
		mImage=(Button)findViewById(R.id.image);
		// Marks this screen as the current tab; it gets no click listener, so tapping it does
		// nothing.
		mImage.setBackgroundResource(R.drawable.menu_button_02_on); 
		mMotion=(Button)findViewById(R.id.motion);  mMotion.setOnClickListener(this);
		mSetting=(Button)findViewById(R.id.setting);   mSetting.setOnClickListener(this);
		
	}

		private AudioReader audioReader; 
		/**
		 * Reads use 8000 Hz and a block of 256 * 1 = 256 samples.
		 */
		private int sampleRate = 8000;
		private int inputBlockSize = 256; 
		private int sampleDecimate = 1;

	/**
	 * audioReader must already be created, which the start paths and onResume do just before
	 * calling this; each completed read hands a decibel value to receiveDecibel.
	 */
	public void doStart() { 
	    audioReader.startReader(sampleRate, inputBlockSize * sampleDecimate,
            new AudioReader.Listener() {
                @Override
                public final void onReadComplete(int dB) {
                    ImageActivity.this.receiveDecibel(dB);
                }

                @Override
                public void onReadError(int status) {
                }
            });
	  }

    /**
     * Compares -dB against thresholds shifted down by the stored Sensitivity S: below 23-S gives
     * level 4, below 31-S gives 3, below 41-S gives 2, below 49-S gives 1, otherwise 0. For
     * example, with S=10 and dB=-15, 15 is not below 13 but is below 21, so 3 (0.75 brightness) is
     * sent. S=100 always sends 4, and a non-numeric stored value makes parseInt throw.
     */
    private void receiveDecibel(int dB) {
              if (100 == Integer.parseInt(mOptionActivity.Load("Sensitivity", ImageActivity.this))) // 입력 값이 100일땐 항상 최대 밝기
              {
                  handler.sendEmptyMessage(4);
              } else if (dB * -1 < (23 - Integer.parseInt(mOptionActivity.Load("Sensitivity", ImageActivity.this)))) {
                  handler.sendEmptyMessage(4);
              } else if (dB * -1 < (31 - Integer.parseInt(mOptionActivity.Load("Sensitivity", ImageActivity.this)))) {
                  //소리가 클수록 화면이 밝아짐
                  handler.sendEmptyMessage(3);
              } else if (dB * -1 < (41 - Integer.parseInt(mOptionActivity.Load("Sensitivity", ImageActivity.this)))) {
                  handler.sendEmptyMessage(2);
              } else if (dB * -1 < (49 - Integer.parseInt(mOptionActivity.Load("Sensitivity", ImageActivity.this)))) {
                  handler.sendEmptyMessage(1);
              } else {
                  handler.sendEmptyMessage(0);
              }
    }

    /**
     * Only when stopReader reports true, a background thread waits 200 ms and then posts level 4,
     * so the screen returns to full brightness instead of staying at the last dimmed level.
     */
    public void doStop() { 
		    if (audioReader.stopReader() ) {
		    	Runnable r = new Runnable() { 
				    public void run() 
				    {   
					try { 
					     //0.2 초간 딜레이 
						Thread.sleep(200);
						handler.sendEmptyMessage(4); 
				        } 
					catch (Exception e) 
					 { 
					Log.d("AD4", "실패");
					} } }; 
					//딜레이를 주고 화면 밝기를 최대로 돌립니다.
					(new Thread(r)).start();
		    	
		     }
		  }
	 
	//Flash 변수 
	int Speed=0;
	boolean Run=true;
	//소리 크기에 따라 화면 밝기와 전등을 바꾸는 핸들러
	Handler handler = new Handler()
    {
	    @Override
	    public void handleMessage(Message msg)
	    {
	    	if(mFlash.camera!=null){
	    		// 스피드 값이 -1 일때는 실행하지 않습니다.
	    		if(!mOptionActivity.Load("Speed", ImageActivity.this).equals("-1"))
	    		{
	    			// Flash trace with stored Speed 2: Speed starts at 2, so the first message
	    			// toggles and resets it to 0; the next two messages count 1 and 2, and the
	    			// fourth toggles again. After the first toggle, the flash changes on every
	    			// third message.
	    			if(Light){
	    				//메시지가 Speed 값만큼 쌓이면 전등을 바꿈.
	    				if(Speed==Integer.parseInt(mOptionActivity.Load("Speed", ImageActivity.this)))
	    				{
	    					mFlash.FlashOnOff(Integer.parseInt(mOptionActivity.Load("Speed", ImageActivity.this))); 
	    					Speed=0;
	    				}
	    				else
	    				{
	    					Speed=Speed+1;
	    				}
	    			}	
	    		}

	    	}
	    	
	    	 // msg.what 0 to 4 maps to window brightness 0.0, 0.25, 0.5, 0.75 and 1.0; any other
	    	 // value leaves brightness unchanged.
	    	 if(msg.what==0) 
	    	    { 
	    			WindowManager.LayoutParams params = getWindow().getAttributes();//밝기값은 float형이기 때문에 0부터 1.0까지만 사용가능.
    	 	        params.screenBrightness = 0.0f;	    			 
	    			getWindow().setAttributes(params); 
	    	    }	
	    	 else if(msg.what==1)
	    	    {	 
		    	    WindowManager.LayoutParams params = getWindow().getAttributes();
	    	        params.screenBrightness = 0.25f;	    			 
	    			getWindow().setAttributes(params); 
		    	    	    	    
	    		    }
	    	 else if(msg.what==2)
	    	    {	 
		    	    WindowManager.LayoutParams params = getWindow().getAttributes();
	    	        params.screenBrightness = 0.50f;	    			 
	    			getWindow().setAttributes(params);
	    	    }
	    	 else if(msg.what==3)
	    	    {	 
		    	    WindowManager.LayoutParams params = getWindow().getAttributes();
	    	        params.screenBrightness = 0.75f;	    			 
	    			getWindow().setAttributes(params); 
	    	    }	  
	    	 else if(msg.what==4)
	    	    { 
		    	    WindowManager.LayoutParams params = getWindow().getAttributes();
	    	        params.screenBrightness = 1.0f;	    			 
	    			getWindow().setAttributes(params); 
	    			
	    	    }
	    	 
		    } 

	};
	
	
	 //CustomDialog 부분
	    private CustomDialog mCustomDialog;
		/**
		 * The dialog's left button only closes the dialog; the right button finishes the activity.
		 */
		private View.OnClickListener leftClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				mCustomDialog.dismiss(); 
				}
		};
		private View.OnClickListener rightClickListener = new View.OnClickListener() { 
			@Override 
			public void onClick(View v) {
				finish();
				}
		};

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
		   
		    // In menu mode, back asks for confirmation to quit. In running mode, it stops the
		    // reader, releases the camera and shows the menus again, which returns the activity to
		    // menu mode.
		    if(keyCode==KeyEvent.KEYCODE_BACK)
		    { 
		     if(mMiddle.getVisibility()==View.VISIBLE){
		      
		      mCustomDialog = new CustomDialog(this,"Are you sure you want to quit the app ?","null",
						leftClickListener,rightClickListener);
		      mCustomDialog.show();			     
		     }
		  	 else if(mMiddle.getVisibility()==View.GONE)  
		  	 {
		  		Light=false;
		  		doStop();
		  	 if(mFlash.camera != null){
	    		mFlash.camera.release(); 
	    		Light=false;
	    		
	    		}   
		  		 
		  		mTop.setVisibility(View.VISIBLE);
		  		mLayout_Image.setVisibility(View.VISIBLE);	
		  		mMiddle.setVisibility(View.VISIBLE);
		  	 }   	
		    }  
		    return false;
		}

		@Override
		public void onClick(View v) {

			// Each thumbnail sets its matching full-size picture as the background of the image
			// area.
			if(v==mImg1)
			{
				Run=true;
				mImage_View.setBackgroundResource(R.drawable.img_full_01);	
			}
			else if(v==mImg2)
			{Run=true;
				mImage_View.setBackgroundResource(R.drawable.img_full_02);	
			}
			else if(v==mImg3)
			{
				Run=true;
				mImage_View.setBackgroundResource(R.drawable.img_full_03);	
			}
			else if(v==mImg4)
			{
				Run=true;
				mImage_View.setBackgroundResource(R.drawable.img_full_04);	
			}
			else if(v==mImg5)
			{
				Run=true;
				mImage_View.setBackgroundResource(R.drawable.img_full_05);	
			}
			else if(v==mImg6)
			{
				Run=true;
				mImage_View.setBackgroundResource(R.drawable.img_full_06);	
			}
			else if(v==mImg7)
			{	Run=true;	
				mImage_View.setBackgroundResource(R.drawable.img_full_07);	
			}
			else if(v==mImg8)
			{
				Run=true;
				mImage_View.setBackgroundResource(R.drawable.img_full_08);	
			}
			else if(v==mImg9)
			{
				Run=true;
				mImage_View.setBackgroundResource(R.drawable.img_full_09);	
			}
			else if(v==mImg10)
			{
				Run=true;
				mImage_View.setBackgroundResource(R.drawable.img_full_10);	
			}			
			//Bottom 버튼들
			else if(v==mColor)
			{
				// Color and Motion replace this screen with no transition animation and finish it,
				// so the reader and camera are not restarted here.
				Intent intent = new Intent(ImageActivity.this,ColorActivity.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
				finish();
			}
			
			else if(v==mMotion)
			{
				Intent intent = new Intent(ImageActivity.this,MotionActivity.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
				finish();
			}
			
			else if(v==mSetting)
			{
				// Settings is opened without finishing, so coming back runs onResume, which
				// restarts only if running mode was active.
				Intent intent = new Intent(ImageActivity.this,SettingActivity.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
			else if(v==mPlaystor_bt)
			{
				Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
				// Opens a market search for the developer's apps; the user chooses which handler
				// to use.
				marketLaunch.setData(Uri.parse("market://search?q=sampledev&c=apps"));
				//마켓 앱에서 검색 결과를 보여줌 (사용자가 선택한다.)
				startActivity(marketLaunch);
			}
			else if(v==mShare_bt)
			{
				mTopActivity.Share(ImageActivity.this);
			}	
		
			//ImageView 를 클릭하면 Top Bottom 이 사라집니다.
			else if(v==mImage_View)
			{						
				// Starts running mode only while the menus are visible, so tapping the picture
				// again while running does not open the camera or create a second reader.
				if(Run) 
				{	
					// Seeding the counter with the stored Speed makes the first handler message
					// toggle the flash at once, as traced at the handler.
					Speed=Integer.parseInt(mOptionActivity.Load("Speed", this));
					if(mMiddle.getVisibility()==View.VISIBLE){ 
						Light=true;
										mTop.setVisibility(View.GONE);
										mMiddle.setVisibility(View.GONE);
										mLayout_Image.setVisibility(View.GONE);
										//전등을 쓰기 위해 카메라를 엶
										mFlash.camera=Camera.open(); 
										Light=true;
		  								audioReader =new AudioReader();
		 								//볼륨조절 키는 부분
		 								setVolumeControlStream(AudioManager.STREAM_MUSIC);
		  								doStart();
						}
						
						}		
			}
			else if(mStart_bt==v)
			{
				
				//Flash Run
				if(Run){ 
				
				// Same start sequence as tapping the picture: hide the menus, open the camera,
				// create a new reader and start listening.
				Speed=Integer.parseInt(mOptionActivity.Load("Speed", this));
				MLog.d("AD2","메인"+ mMiddle.getVisibility());
				if(mMiddle.getVisibility()==View.VISIBLE){ 
					Light=true;
					mTop.setVisibility(View.GONE);
					mMiddle.setVisibility(View.GONE);
					mLayout_Image.setVisibility(View.GONE);
					//전등을 쓰기 위해 카메라를 엶
					mFlash.camera=Camera.open(); 
					Light=true;
					audioReader =new AudioReader();
					//볼륨조절 키는 부분
					setVolumeControlStream(AudioManager.STREAM_MUSIC);
					doStart();
					}
				
				}
			}
			
	}

		@Override
		protected void onResume() {
 			super.onResume();
 			// Reopens the camera and restarts the reader only in running mode, pairing with
 			// onStop, which released and cleared the camera; a pause alone keeps it held.
 			if(mMiddle.getVisibility()!=View.VISIBLE){
				if(mFlash.camera==null)
				mFlash.camera=Camera.open();   
				audioReader =new AudioReader(); 
				setVolumeControlStream(AudioManager.STREAM_MUSIC);
				doStart();
				}
		}
		 
		@Override
		protected void onPause() {
 			super.onPause(); 
 			// The reader is stopped only in running mode; the camera stays open until onStop.
 			if(mMiddle.getVisibility()!=View.VISIBLE){
			 doStop(); 
  			}
		}


		@Override
		protected void onStop() { 
			super.onStop(); 
			// Releasing and nulling the camera lets onResume reopen it and makes the handler skip
			// the flash step while it is null.
			if(mFlash.camera!=null){
		 	mFlash.camera.release();  
		 	mFlash.camera=null;
		 	 }
		}

}

/*
 * Turns the screen into a solid colour light whose brightness follows microphone loudness and
 * which can blink the camera torch. onCreate wires the tabs and colour swatches. Tapping the
 * colour area or the start image hides the menus, opens the camera and starts an AudioReader whose
 * readings go to receiveDecibel, which posts brightness levels 0 to 4 to handler. Each handled
 * message sets the window brightness and, unless the stored Speed setting is "-1", advances a
 * counter that toggles the torch through Flash. The middle layout's visibility is the run state
 * (visible means menu mode, gone means running), and the back key, onPause and onResume branch on
 * it.
 */
package com.torvonor.soundandlight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ColorActivity extends Activity implements OnClickListener{

	  /**
	   * Set true when a start path opens the camera and false when the back key releases it;
	   * handler toggles the torch only while it is true.
	   */
	  Boolean Light;
	  private AudioReader audioReader;
	  private int sampleRate = 8000;//샘플율 
	  private int inputBlockSize = 256; // 입력버퍼크기 
	  /**
	   * The block size passed to the reader is inputBlockSize * sampleDecimate, here 256 samples,
	   * which at 8000 samples per second spans 32 ms.
	   */
	  private int sampleDecimate = 1; // 샘플 분해능

	 private CustomDialog mDialog;
	 
	 RelativeLayout mColor_View;
	 

	 Button mColor; 
	 Button mImage; 
	 Button mMotion; 
	 Button mSetting; 	
	 ImageView mStart_bt;
	 ImageView mColor1_bt;
	 ImageView mColor2_bt;
	 ImageView mColor3_bt;
	 ImageView mColor4_bt;
	 ImageView mColor5_bt;
	 ImageView mColor6_bt;
	 ImageView mColor7_bt;
	 ImageView mColor8_bt;
	 ImageView mColor9_bt;
	 ImageView mColor10_bt;
	 ImageView mColor11_bt;
	 ImageView mColor12_bt;
	 ImageView mColor13_bt;
	 ImageView mColor14_bt;
	 Button mPlaystor_bt;
	 Button mShare_bt;
	 
	 Flash mFlash;
	 
	 OptionActivity mOptionActivity;
	 TopActivity mTopActivity;
	 
	 LinearLayout mLayout_Color; // 상하 변환
	 LinearLayout mTop;
	 /**
	  * Visibility of this layout is the screen's mode: VISIBLE while the menus are shown, GONE
	  * while the light is running.
	  */
	 LinearLayout mMiddle;
	 

	 AdView av; // 구글 광고
	 
	 /**
	  * Counts handled messages since the last torch toggle and is compared against the stored
	  * Speed value.
	  */
	 private int Speed = 0;
	 /**
	  * Gates both start paths; the colour swatches set it to true.
	  */
	 boolean Run = true;
	 
		/**
		 * Created while the activity is built, so messages posted from the reader callback or from
		 * doStop's worker thread are handled here, where window attributes can be changed.
		 */
		Handler handler = new Handler(){
			public void handleMessage(Message msg) {
				
				   // Torch pacing: with a stored Speed of s, the counter rises by one per message,
				   // and when it equals s the torch toggles and the counter resets to 0, so the
				   // torch toggles every s+1 messages. For s = 2 that is the 3rd, 6th and 9th
				   // message after a reset. Because a start sets the counter to s, the first
				   // message toggles at once.
				   if(mFlash.camera != null){
				   if(!mOptionActivity.Load("Speed",ColorActivity.this).equals("-1"))
				   {
					if(Light)
					{
					if(Speed==Integer.parseInt(mOptionActivity.Load("Speed",ColorActivity.this)))
					{
						// Passing s on to Flash means that s = 100 turns the torch on and then
						// leaves it lit instead of blinking.
						mFlash.FlashOnOff(Integer.parseInt(mOptionActivity.Load("Speed",ColorActivity.this)));
						Speed = 0;
						
					}
					else
					{
						Speed++;
					}
					}
				   }
				   } 
				
				   
				// msg.what picks the brightness in quarter steps: 0 gives 0, 1 gives 0.25, up to
				// 4, which gives full brightness 1.0. Any other value leaves the brightness
				// unchanged.
				if(msg.what==0 ){

					WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
					layoutParams.screenBrightness = 0.F;
					getWindow().setAttributes(layoutParams);	
					
				}
				else if(msg.what==1){

				WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
				layoutParams.screenBrightness = 0.25F;
				getWindow().setAttributes(layoutParams);
				
				
				
			}
			else if(msg.what==2){

				WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
				layoutParams.screenBrightness = 0.5F;
				getWindow().setAttributes(layoutParams);				
				
			}
			else if(msg.what==3){

				WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
				layoutParams.screenBrightness = 0.75F;
				getWindow().setAttributes(layoutParams);				
				
			}
			else if(msg.what==4){

				
				WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
				layoutParams.screenBrightness = 1.0F;
				getWindow().setAttributes(layoutParams);
			
			}
		}
		};
			
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_color);
		// Keeps the display from timing out while the light runs without touch input.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		/**
		 * 광고	
		 */
		av = (AdView) findViewById(R.id.adView);
		if(av == null)
		{
		   System.out.println("없어");
		}
		        AdRequest adRequest = new AdRequest.Builder().build();
		        av.loadAd(adRequest);		
		
		
		 // The camera stays null until a start path opens it, so handler skips all torch work
		 // until then.
		 mFlash = new Flash();
		
	        mStart_bt = (ImageView)findViewById(R.id.start);
	        mStart_bt.setOnClickListener(this);
	        
	        mOptionActivity= new OptionActivity();
	        mTopActivity= new TopActivity();
	        
	        mLayout_Color = (LinearLayout)findViewById(R.id.layout_color);
	        
	      mColor_View = (RelativeLayout)findViewById(R.id.color_view);
	      mColor_View.setOnClickListener(this);
	      // Starts on the same red as the first colour swatch.
	      mColor_View.setBackgroundColor(Color.parseColor("#f60403"));
	      
	      mTop = (LinearLayout)findViewById(R.id.top);
			mPlaystor_bt = (Button)findViewById(R.id.playstor);
		mPlaystor_bt.setOnClickListener(this);
			mShare_bt = (Button)findViewById(R.id.share);
			mShare_bt.setOnClickListener(this);
			
			  mMiddle = (LinearLayout)findViewById(R.id.middle);			
			mColor = (Button)findViewById(R.id.color);
			// The colour tab is drawn as selected and gets no click listener, so the mColor branch
			// in onClick is not reached.
			mColor.setBackgroundResource(R.drawable.menu_button_01_on);
			mImage = (Button)findViewById(R.id.image);
			mImage.setOnClickListener(this);
			mMotion = (Button)findViewById(R.id.motion);
			mMotion.setOnClickListener(this);
			mSetting = (Button)findViewById(R.id.setting);
			mSetting.setOnClickListener(this);			
			
			mColor1_bt = (ImageView)findViewById(R.id.color1);
			mColor1_bt.setOnClickListener(this);
			mColor2_bt = (ImageView)findViewById(R.id.color2);
			mColor2_bt.setOnClickListener(this);
			mColor3_bt = (ImageView)findViewById(R.id.color3);
			mColor3_bt.setOnClickListener(this);
			mColor4_bt = (ImageView)findViewById(R.id.color4);
			mColor4_bt.setOnClickListener(this);
			mColor5_bt = (ImageView)findViewById(R.id.color5);
			mColor5_bt.setOnClickListener(this);
			mColor6_bt = (ImageView)findViewById(R.id.color6);
			mColor6_bt.setOnClickListener(this);
			mColor7_bt = (ImageView)findViewById(R.id.color7);
			mColor7_bt.setOnClickListener(this);
			mColor8_bt = (ImageView)findViewById(R.id.color8);
			mColor8_bt.setOnClickListener(this);
			mColor9_bt = (ImageView)findViewById(R.id.color9);
			mColor9_bt.setOnClickListener(this);
			mColor10_bt = (ImageView)findViewById(R.id.color10);
			mColor10_bt.setOnClickListener(this);
			mColor11_bt = (ImageView)findViewById(R.id.color11);
			mColor11_bt.setOnClickListener(this);
			mColor12_bt = (ImageView)findViewById(R.id.color12);
			mColor12_bt.setOnClickListener(this);
			mColor13_bt = (ImageView)findViewById(R.id.color13);
			mColor13_bt.setOnClickListener(this);
			mColor14_bt = (ImageView)findViewById(R.id.color14);
			mColor14_bt.setOnClickListener(this);

	}
	
	
    /**
     * Starts capture at 8000 Hz and forwards each reading to receiveDecibel; read errors are
     * ignored. audioReader must be assigned first, which both start paths and onResume do.
     */
    public void doStart () {
    	
    	//녹음 시작
    	audioReader.startReader( sampleRate, inputBlockSize * sampleDecimate, new AudioReader.Listener() {
    		@Override
    		public void onReadComplete (int dB) {
    			
    			receiveDecibel(dB);
    		}
    		@Override
    		public void onReadError (int error) {
    			
    		}
    	});
    	
    }
    /**
     * Only when stopReader returns true, a new thread waits 200 ms and then posts level 4, so the
     * window returns to full brightness. The sleep happens off the UI thread so the screen stays
     * responsive. If the sleep fails, the failure is logged and no message is sent.
     */
    public void doStop () {
    	
    	
    	if ( audioReader.stopReader() ) {	
    		
    		Runnable r = new Runnable() {
    			@Override
    			public void run() {
    				try {

    				   Thread.sleep(200);
    				   
    					    			handler.sendEmptyMessage(4);
    				}catch (Exception e) {
    					Log.d("AD4", "실패");
    				}
    			}
    		};
    		new Thread(r).start();
    	}
    }
    
    /**
     * Maps a reading to a brightness level. A stored Sensitivity of 100 always gives full
     * brightness. Otherwise -dB is tested against 15, 25, 35 and 45, each minus the stored value
     * s, and the first match wins. For example, with s = 5 and dB = -12, 12 is not below 10 but is
     * below 20, so level 3 (0.75) is posted. Raising s by one lowers each boundary by one.
     */
    private void receiveDecibel (final int dB) {
        
    	
    	if(100==Integer.parseInt(mOptionActivity.Load("Sensitivity",ColorActivity.this)))
		{	
		   handler.sendEmptyMessage(4);
		}
		
		else
		{
			 if(dB*-1 < 15-Integer.parseInt(mOptionActivity.Load("Sensitivity",ColorActivity.this)))
	         {
				
				    handler.sendEmptyMessage(4);
					    	
	        }
	         else if(dB*-1 < 25-Integer.parseInt(mOptionActivity.Load("Sensitivity",ColorActivity.this)))
	         {
	        	
				    handler.sendEmptyMessage(3);
				    
	         }
			else if(dB*-1 < 35-Integer.parseInt(mOptionActivity.Load("Sensitivity",ColorActivity.this)))
	         {
				    handler.sendEmptyMessage(2);
				    
	         }
			else if(dB*-1 < 45-Integer.parseInt(mOptionActivity.Load("Sensitivity",ColorActivity.this)))
	         {
		         
				 handler.sendEmptyMessage(1);
		         
	         }
			else
	         {
				 handler.sendEmptyMessage(0);
		         
	         
	         }
		}
         
    }
    
    /**
	 * 다이얼로그 버튼 이벤트
	 */
	private OnClickListener leftClickListener = new OnClickListener() 
	{        
	    @Override
	    public void onClick(View v) 
	    {
	        mDialog.dismiss();
	    }
	};
	 
	/**
	 * The right-hand button of the quit dialog closes the activity, while the left-hand one only
	 * dismisses the dialog.
	 */
	private OnClickListener rightClickListener = new OnClickListener() 
	{        
	    @Override
	    public void onClick(View v) 
	    {  
	    	 finish();
	    }
	};	
	
	
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // In menu mode the back key asks through a dialog whether to quit. In running mode it
	        // stops the reader, releases the camera and shows the menus again, so the screen
	        // returns to menu mode without leaving the activity.
	        if(keyCode == KeyEvent.KEYCODE_BACK)
	        {

	    		if(mMiddle.getVisibility()==View.VISIBLE )
	    		{
	    			 mDialog = new CustomDialog(this, "Are you sure you want to quit the app ?", "null", leftClickListener, rightClickListener);
	    		     	mDialog.show();
	    		}
	    		else if(mMiddle.getVisibility()==View.GONE)
	    		{			
	    			doStop();	
	    			
	    		if(mFlash.camera!=null)
	    		{	
	    			try{
	    				
	    				mFlash.camera.release();	
	    				 Light = false;	
	    			}
	    			
	    			catch(Exception e){
	    			   MLog.d("AD2","플래시 릴리즈 에러 ="+e);
	    			}
	    		}

	    			mTop.setVisibility(View.VISIBLE);
	    			mLayout_Color.setVisibility(View.VISIBLE);
	    			mMiddle.setVisibility(View.VISIBLE);			
	    		}
	        	
	        	
	        }
	        return false;
	    }

	
	
	@Override
	public void onClick(View v) {

		// The colour area and the start image run the same sequence. The counter is set to Speed
		// so the first message toggles the torch. Only in menu mode are the menus hidden, the
		// camera opened and a fresh reader started; a tap while running only resets the counter.
		if(v==mColor_View)
		{
			
			if(Run)
				{
				Speed = Integer.parseInt(mOptionActivity.Load("Speed",ColorActivity.this));
			
		
		if(mMiddle.getVisibility()==View.VISIBLE )
		{
			
	    			mTop.setVisibility(View.GONE);
	    			mMiddle.setVisibility(View.GONE);	
	    			mLayout_Color.setVisibility(View.GONE);
	    	
	    				mFlash.camera = Camera.open(); 
	    				
	    				Light = true;	
	    				
	    				
	        audioReader = new AudioReader();
	        // Routes the hardware volume keys to the music stream while this screen is shown.
	        setVolumeControlStream(AudioManager.STREAM_MUSIC);
	        doStart();   
    	   
		}		
				}
		
		}
	    
		else  if(v==mColor1_bt)
	    		{
			Run = true;
					mColor_View.setBackgroundColor(Color.parseColor("#f60403"));
				}
		else  if(v==mColor2_bt)
		{
		Run = true;
				mColor_View.setBackgroundColor(Color.parseColor("#ff6e03"));
			}
		else  if(v==mColor3_bt)
		{
		Run = true;
				mColor_View.setBackgroundColor(Color.parseColor("#fdfe03"));
			}
		else  if(v==mColor4_bt)
		{
		Run = true;
				mColor_View.setBackgroundColor(Color.parseColor("#05fc09"));
			}
		else  if(v==mColor5_bt)
		{
		Run = true;
				mColor_View.setBackgroundColor(Color.parseColor("#01fdfe"));
			}
		else  if(v==mColor6_bt)
		{
		Run = true;
				mColor_View.setBackgroundColor(Color.parseColor("#1b1cff"));
			}
		else  if(v==mColor7_bt)
		{
		Run = true;
				mColor_View.setBackgroundColor(Color.parseColor("#670898"));
			}
		else  if(v==mColor8_bt)
		{
		Run = true;
				mColor_View.setBackgroundColor(Color.parseColor("#fe0198"));
			}
		else  if(v==mColor9_bt)
		{
		Run = true;
				mColor_View.setBackgroundColor(Color.parseColor("#ffffff"));
			}
		else  if(v==mColor10_bt)
		{
		Run = true;
				mColor_View.setBackgroundColor(Color.parseColor("#afe52c"));
			}
		else  if(v==mColor11_bt)
		{
		Run = true;
				mColor_View.setBackgroundColor(Color.parseColor("#009bf8"));
			}
		else  if(v==mColor12_bt)
		{
		Run = true;
				mColor_View.setBackgroundColor(Color.parseColor("#fdb301"));
			}
		else  if(v==mColor13_bt)
		{
		Run = true;
				mColor_View.setBackgroundColor(Color.parseColor("#fd6689"));
			}
		else  if(v==mColor14_bt)
		{
		Run = true;
				mColor_View.setBackgroundColor(Color.parseColor("#d401fa"));
			}		
		else if(v==mColor )
		{	

            
		}
		
		else if(v==mImage )
		{
			// The image and motion tabs open their screen without a transition and finish this
			// one. The settings tab below does not finish it, so this activity resumes afterwards.
			Intent intent = new Intent(ColorActivity.this,ImageActivity.class);
    		startActivity(intent);
    		overridePendingTransition(0, 0);
    		finish();			
		}
		else if(v==mMotion)
		{
			Intent intent = new Intent(ColorActivity.this,MotionActivity.class);
    		startActivity(intent);
    		overridePendingTransition(0, 0);
    		finish();
    }
		else if(v==mSetting)
		{
			Intent intent = new Intent(ColorActivity.this,SettingActivity.class);
    		startActivity(intent);
    		overridePendingTransition(0, 0);
		}
		else if(v==mPlaystor_bt)
		{
			  Intent marketLaunch = new Intent(Intent.ACTION_VIEW); 
		        marketLaunch.setData(Uri.parse("market://search?q=exampledev&c=apps")); 
		        startActivity(marketLaunch); 
		}
		else if(v==mShare_bt)
		{
			
			// Sharing is delegated to TopActivity with this activity as the context.
			mTopActivity.Share(ColorActivity.this);	
			
		}
		
		else if(mStart_bt==v)
			{
				if(Run)
				{
				Speed = Integer.parseInt(mOptionActivity.Load("Speed",ColorActivity.this));
			
		
		if(mMiddle.getVisibility()==View.VISIBLE )
		{
			
	    			mTop.setVisibility(View.GONE);
	    			mMiddle.setVisibility(View.GONE);	
	    			mLayout_Color.setVisibility(View.GONE);
	    	
	    				mFlash.camera = Camera.open(); 
	    				
	    				Light = true;	
	    				
	    				
	        audioReader = new AudioReader();
	        setVolumeControlStream(AudioManager.STREAM_MUSIC);
	        doStart();   
    	   
		}		
				}
									
			}
	}
	/**
	 * In running mode, reopens the camera if needed and restarts capture with a new reader; in
	 * menu mode nothing restarts.
	 */
	protected void onResume() {
		super.onResume();
		
		if(mMiddle.getVisibility()!=View.VISIBLE )
		{			
		    		// onStop released and cleared the camera, so reopen it for the flash; a pause
		    		// alone keeps it held
		    		if(mFlash.camera == null)
		    		mFlash.camera = Camera.open(); 
	        audioReader = new AudioReader();
	        setVolumeControlStream(AudioManager.STREAM_MUSIC);
	        doStart();   
    	   
		
		}
	}
	
	/**
	 * Stops capture when leaving the foreground in running mode; the camera is kept until onStop.
	 */
	protected void onPause() {
		super.onPause();
		
		if(mMiddle.getVisibility()!=View.VISIBLE )
		{					
		    		doStop();
    		
		 }		
	}
	/**
	 * Releases the camera in either mode and clears the field, which is how onResume knows to
	 * reopen it.
	 */
	protected void onStop() {
		super.onStop();
		
		  if(mFlash.camera!=null)
		   {
			mFlash.camera.release();
			mFlash.camera = null;
		   }
		
	  }
}

package com.torvonor.soundandlight;

import android.hardware.Camera;

public class Flash {
	
	Camera camera;
	
	/**
	 * Toggles the torch. When the mode is off, it starts the preview and turns the torch on. When
	 * the mode is torch, it turns it off and stops the preview, unless num is 100, which keeps it
	 * lit. Failures are swallowed.
	 */
	public void FlashOnOff(int num) 
    {
 
       Camera.Parameters mCameraParameter = camera.getParameters();
        String state = mCameraParameter.getFlashMode();
        
        if(state.equals(Camera.Parameters.FLASH_MODE_OFF))
        {
            try
            {
                camera.startPreview();
                mCameraParameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(mCameraParameter);
            }
            catch(Exception e){}
        }
        else if(state.equals(Camera.Parameters.FLASH_MODE_TORCH))
        {
        	if(num!=100)
        	{
            try{
                camera.stopPreview();
                mCameraParameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(mCameraParameter);
            }
            catch(Exception e){}
        
            }
        }
    }

}

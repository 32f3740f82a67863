package com.torvonor.soundandlight;

import android.hardware.Camera;

public class Flash {
	
	Camera camera;
	
	/**
	 * Toggles the torch. When the mode is off, it starts the preview and turns the torch on. When
	 * the mode is torch, it turns it off and stops the preview, unless speed is 100, which keeps it
	 * lit. Failures are swallowed.
	 */
	public void FlashOnOff(int speed) 
    {
 
       Camera.Parameters mCameraParameter = camera.getParameters();
        String state = mCameraParameter.getFlashMode();
        
        if(Camera.Parameters.FLASH_MODE_OFF.equals(state))
        {
            try
            {
                camera.startPreview();
                mCameraParameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(mCameraParameter);
            }
            catch(Exception e){}
        }
        else if(Camera.Parameters.FLASH_MODE_TORCH.equals(state))
        {
        	if(speed!=100)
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

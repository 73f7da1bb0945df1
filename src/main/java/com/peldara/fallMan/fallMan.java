/*
 * Hosts the Cocos2d-x game activity, loads the native game library and links the game to the
 * billing SDK. onCreate initializes the SDK and saves the instance in actInstance, which the
 * static BuyProduct and getSelf rely on, so they need onCreate first. Billing results return to
 * native code via paySuccess, payFailed or payCancel. The back key opens the SDK exit dialog,
 * which ends the process or shows a toast.
 */
package com.peldara.fallMan;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class fallMan extends Cocos2dxActivity {
	public static fallMan actInstance ;
	static {
		System.loadLibrary("game");
	}
	
	final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {

		@Override
		public void onResult(int resultCode, String billingIndex, Object obj) {
			// 1 = succeeded, 2 = failed, anything else is treated as cancelled
			switch (resultCode) {
			case 1:
				paySuccess(billingIndex);
				break;
			case 2:
				payFailed(billingIndex);
				break;
			default :
				payCancel(billingIndex);
				break;
			}
		}

	};
	
    public static native void paySuccess(String billingIndex);
    public static native void payFailed(String billingIndex);
    public static native void payCancel(String billingIndex);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		GameInterface.initializeApp(this);
		
		actInstance = this; 
		
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}
	
	public static boolean is_open_music(){
		return true;
	}
	
	
	public static void BuyProduct(String nBillIndex, String strUUID){
		GameInterface.doBilling(actInstance, true, true, nBillIndex, "1234567891234567", actInstance.payCallback);
	}
	
	public void exitGame() {
		GameInterface.exit(this, new GameInterface.GameExitCallback() {
			@Override
			public void onConfirmExit() {
				fallMan.actInstance.finish();
				System.exit(0);
			}
			@Override
			public void onCancelExit() {
				Toast.makeText(fallMan.actInstance, "取消", Toast.LENGTH_SHORT)
						.show();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitGame();
			// Returning true consumes the back key so the activity stays open until the exit
			// dialog is answered.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	public static Object getSelf() {
		return actInstance;
	}


}

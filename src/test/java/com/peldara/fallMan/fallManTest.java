/*
 * Drives the fallMan activity under Robolectric through launch, purchases and the back-key exit
 * dialog, reading results from log tags, toasts and dialog state. Each test gets a freshly set-up
 * activity. Purchase outcomes follow the static billing answer in GameInterface, which tests
 * change and the teardown returns to unpaid. Helpers press back, click an exit-dialog button and
 * then drain the main looper, and fetch the newest log message for a tag.
 */
package com.peldara.fallMan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.ViewGroup;

import cn.cmgame.billing.api.GameInterface;

import java.security.Permission;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class fallManTest {
	private Application app;
	private fallMan game;

	@Before
	public void startGame() {
		app = RuntimeEnvironment.getApplication();
		// setup() takes the activity through create, start, post-create, resume and visible before
		// any test runs.
		game = Robolectric.buildActivity(fallMan.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
	}

	@After
	public void answerUnpaid() {
		// The billing answer is static and outlives each test, so it is put back to 2 to keep
		// later tests on the unpaid path.
		GameInterface.setBillingResultForTest(2);
	}

	@Test
	public void startsTheGame() {
		assertTrue(app instanceof CmgameApplication);
		assertSame(game, fallMan.getSelf());
		assertEquals("initializeApp " + fallMan.class.getName(), lastLog("GameInterface"));
		ViewGroup content = game.findViewById(android.R.id.content);
		GLSurfaceView view = (Cocos2dxGLSurfaceView) content.getChildAt(0);
		// The chooser holds its sizes only in private fields, read here by reflection in the order
		// red, green, blue, alpha, depth, stencil.
		Object chooser = ReflectionHelpers.getField(view, "mEGLConfigChooser");
		int[] config = new int[6];
		String[] sizes = { "mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize" };
		for (int i = 0; i < sizes.length; i++) {
			config[i] = (Integer) ReflectionHelpers.getField(chooser, sizes[i]);
		}
		// Expects a 16-bit 565 colour buffer with no alpha, a 16-bit depth buffer and an 8-bit
		// stencil buffer.
		assertEquals("[5, 6, 5, 0, 16, 8]", Arrays.toString(config));
	}

	@Test
	public void unpaidPurchaseEndsInPayFailed() {
		fallMan.BuyProduct("7", "uuid");
		// With the default answer 2, the purchase should log its billing index under payFailed.
		assertEquals("7", lastLog("payFailed"));
	}

	@Test
	public void paidAndCancelledPurchasesReachTheirResults() {
		GameInterface.setBillingResultForTest(1);
		fallMan.BuyProduct("8", "uuid");
		assertEquals("8", lastLog("paySuccess"));
		GameInterface.setBillingResultForTest(3);
		fallMan.BuyProduct("9", "uuid");
		assertEquals("9", lastLog("payCancel"));
		// Proves answers 1 and 3 did not also reach the failure tag.
		assertNull(lastLog("payFailed"));
	}

	@Test
	public void backAsksAndCancelGoesOn() {
		// A key other than back must not be consumed and must open no dialog.
		assertFalse(game.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		pressBack();
		clickExitDialog(AlertDialog.BUTTON_NEGATIVE);
		// The toast repeats the negative button's label from GameInterface.exit.
		assertEquals("取消", ShadowToast.getTextOfLatestToast());
		assertFalse(game.isFinishing());
	}

	@Test
	public void confirmFinishesAndExitsWithZero() {
		pressBack();
		final int[] status = { -1 };
		// checkPermission is left empty so installing this manager and other checks go through,
		// while checkExit records the code and throws so System.exit cannot end the test JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}
		});
		try {
			clickExitDialog(AlertDialog.BUTTON_POSITIVE);
		} catch (SecurityException expected) {
		} finally {
			// Removed in finally so later tests run without the manager even if the click fails.
			System.setSecurityManager(null);
		}
		assertTrue(game.isFinishing());
		assertEquals(0, status[0]);
	}

	private void pressBack() {
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(game.isFinishing());
	}

	private static void clickExitDialog(int button) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		// Drains posted main-thread work so results of the button callbacks land before the
		// assertions.
		ShadowLooper.idleMainLooper();
	}

	private static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		// Returns null when nothing was logged under the tag, as the payFailed check relies on.
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}
}

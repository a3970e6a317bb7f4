/*
 * Drives the frame loop of a native game engine that is reached through Java2C. The first frame
 * after GameContext.CAN_INIT_GAME is set starts the engine, posts removal of the welcome layout to
 * the UI handler, moves the stage to ONGOING, registers a battery-level receiver and clears the
 * flag. Later frames hand any pending C2Java result to the engine, tick it while playing, take a
 * screenshot on request and sleep to hold the frame interval. Touch, pause, resume and text input
 * go straight to native calls, and a separate guard thread writes wall-clock gaps into the static
 * INTERVAL.
 */
package shell.game3d.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.io.File;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import shell.gamelib.GameContext;
import shell.gamelib.GameManager;
import shell.jni.C2Java;
import shell.jni.Java2C;
import shell.support.AppUtil;

public class Game3dRenderer implements GLSurfaceView.Renderer {
	public static long timeStart;
	public static long timeend = 0;

	private long guardStartTime;
	private boolean guardStarted;
	private int mScreenWidth;
	private int mScreenHeight;
	private long mLastTickInNanoSeconds;

	public static final long NANOSECONDSPERSECOND = 1000000000L;
	public static final long NANOSECONDSPERMILLISECOND = 1000000;
	/**
	 * Minimum frame time in nanoseconds for onDrawFrame; 33333333 is about 1/30 s.
	 */
	public static long sAnimationInterval = 33333333L;

	/**
	 * Written only by the guard thread: milliseconds since its previous wake, or INTERVAL_MAX
	 * right after a resume.
	 */
	public static long INTERVAL = 0;

	public static final long INTERVAL_MAX = 1000L;

	private IntBuffer intBuffer;
	private int[] bitmapBuffer;

	private int mOutputWidth;
	private int mOutputHeight;

	public static void setAnimationInterval(double interval) {
		// The cast truncates, e.g. 1/60.0 gives 16666666 ns.
		sAnimationInterval = (long) (interval * (NANOSECONDSPERSECOND));
	}

	public void setScreenWidthAndHeight(int w, int h) {
		this.mScreenWidth = w;
		this.mScreenHeight = h;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Seeds the frame clock so the first frame's delta is measured from surface creation.
		this.mLastTickInNanoSeconds = System.nanoTime();

		// Baseline for the guard thread's first gap, so its first INTERVAL is roughly the time
		// since the surface appeared.
		guardStartTime = System.currentTimeMillis();
		startGuardThread();
	}

    /**
     * Starts a background thread that wakes about once per second and records in INTERVAL how many
     * milliseconds passed since the previous wake. The thread runs for the renderer's life, so a
     * surface created again starts no second one.
     */
    public void startGuardThread()
    {
		if (guardStarted) {
			return;
		}
		guardStarted = true;
		new Thread(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        long now = System.currentTimeMillis();
                        if (GameContext.GUARD_STATUS_ON_RESUME){
                            // After a resume the gap is fixed at INTERVAL_MAX instead of measured,
                            // and the flag is cleared so the next wake measures again.
                            INTERVAL = INTERVAL_MAX;
                            GameContext.GUARD_STATUS_ON_RESUME = false;
                        } else {
                            INTERVAL = (now - guardStartTime);
                        }
                        guardStartTime = now;
                        // With a 1000 ms sleep a normal INTERVAL is about 1000; a much larger
                        // value means the thread was held up longer than its sleep.
                        Thread.sleep(INTERVAL_MAX);
                    } catch (final Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }).start();
    }
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);

		// Recorded for screenshot sizing and for the wide-screen choice of init size.
		mOutputWidth = width;
		mOutputHeight = height;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		long now = System.nanoTime();
		long deltaInNanoSeconds = now - this.mLastTickInNanoSeconds;

		if (GameContext.CAN_INIT_GAME) {
			int width = GameContext.WIDTH, height = GameContext.HEIGHT;
			// The float cast avoids integer division; e.g. 2340x1080 gives 2.17 > 1.78, so the
			// surface's own size replaces the GameContext size.
			if ((float) GameContext.WIDTH / GameContext.HEIGHT > 1920f / 1080) {
				width = mOutputWidth;
				height = mOutputHeight;
			}

			// 初始化游戏
			Java2C.initGame(GameContext.PATH_SDCARD_RES, GameContext.PATH_SDCARD_RES + "lord.project", GameContext.PATH_SDCARD_RES, width, height, GameContext.CONTEXT.getAssets());
			// 移除欢迎界面
			GameContext.HANDLER.post(new Runnable() {
				@Override
				public void run() {
					GameManager.getInstance().removeWelcomLayout();
					GameContext.WELCOM_AND_LOADING_VIEW = null;
				}
			});
			GameContext.GAME_LOGIN = true;

			// 设置渠道BI统计
			if (!GameContext.CHANNEL_BI_KEY.isEmpty()) {
				Java2C.setPlatformChannel(GameContext.CHANNEL_BI_KEY);
			}
			// 重置窗口尺寸
			Java2C.resetWindow(width, height);

			// 初始化完毕转入下一阶段
			GameContext.GAME_STATUS.changeStage(GameContext.ONGOING);

			// Registered once, since CAN_INIT_GAME is cleared below; level falls back to 0 when
			// the extra is absent.
			GameContext.CONTEXT.registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					if (!Intent.ACTION_BATTERY_CHANGED.equals(action)) {
						return;
					}
					GameContext.BATTERY_LEVEL = intent.getIntExtra("level", 0);
				}
			}, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

			// Clearing the flag makes init run once; the return skips the frame sleep and the tick
			// record, so the next frame's delta includes init time.
			GameContext.CAN_INIT_GAME = false;
			GameManager.getInstance().mGLSurfaceView.requestRender();
			return;
		} else {
			if (GameManager.onGoing(GameManager.GameStatus.PLAYING)) {
				// A pending result is fired to the engine once, then its ready flag and lockThread
				// are cleared.
				if (C2Java.GetBackResultSuf()) {
					Java2C.SendEventFireLuaEx(C2Java.GetBackResult());
					C2Java.SetBackResultSuf(false);
					C2Java.lockThread = false;
				}
				Java2C.tick();
			}

			// 截屏
			if (GameContext.IS_TAKEPIC) {
				// The flag is cleared before capture so one request yields one shot.
				GameContext.IS_TAKEPIC = false;
				screenshot(gl);
			}

			// 限制帧率
			if (deltaInNanoSeconds < sAnimationInterval) {
				try {
					// E.g. delta 20 ms against 33.33 ms sleeps (33333333 - 20000000) / 1000000 =
					// 13 ms, the division truncating.
					Thread.sleep( (sAnimationInterval - deltaInNanoSeconds) / NANOSECONDSPERMILLISECOND);
				} catch (final Exception e) {
				}
			}
		}

		// record time for this frame
		this.mLastTickInNanoSeconds = now;
		// Further frames are requested only while CAN_RENDER_FRAME is set.
		if (GameContext.CAN_RENDER_FRAME) {
			GameManager.getInstance().mGLSurfaceView.requestRender();
		}
	}

	private void screenshot(GL10 gl) {
		// glReadPixels must run here on the GL thread; each int holds one pixel's RGBA bytes, rows
		// starting at the bottom.
		bitmapBuffer = new int[mOutputWidth * mOutputHeight];
		intBuffer = IntBuffer.wrap(bitmapBuffer);
		intBuffer.position(0);
		GLES20.glReadPixels(0, 0, mOutputWidth, mOutputHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, intBuffer);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Flips rows vertically off the GL thread: output row i takes source row
				// height-1-i, e.g. row 0 of 1080 takes row 1079.
				IntBuffer pixelBuffer = IntBuffer.wrap(new int[mOutputWidth * mOutputHeight]);
				pixelBuffer.position(0);

				for (int i = 0; i < mOutputHeight; i++) {
					int offset = (mOutputHeight - i - 1) * mOutputWidth;
					pixelBuffer.put(bitmapBuffer, offset, mOutputWidth);
					// Moves to the start of the next output row explicitly before the next put.
					pixelBuffer.position(mOutputWidth * (i + 1));
				}

				pixelBuffer.position(0);
				Bitmap bitmap = Bitmap.createBitmap(mOutputWidth, mOutputHeight, Bitmap.Config.ARGB_8888);
				bitmap.copyPixelsFromBuffer(pixelBuffer);
				String name = "Image_" + System.currentTimeMillis() + ".png";
				String pre = GameContext.PATH_SDCARD_RES + "screenshot";
				final String imagePath = pre + File.separator + name;
				AppUtil.saveBitmap(GameContext.CONTEXT, bitmap, pre, name);

				// The saved path goes back to the engine on the GL thread, where the other Java2C
				// calls are made.
				GameManager.getInstance().runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Java2C.setScreenShotLink(imagePath, GameContext.SCREEN_TYPE);
					}
				});
			}
		}).start();
	}

	public void handleActionDown(int id, float x, float y) {
		Java2C.touchBegin(id, (int)x, (int)y);
	}

	public void handleActionUp(int id, float x, float y) {
		Java2C.touchEnd(id, (int)x, (int)y);
	}

	public void handleActionCancel(int id, float x, float y) {
		// A cancelled touch is reported to the engine as a touch end.
		Java2C.touchEnd(id, (int)x, (int)y);
	}

	public void handleActionMove(int id, float x, float y) {
		Java2C.touchMove(id, (int)x, (int)y);
	}

	public void handleKeyDown(int numValue) {
	}

	public void handleOnPause() {
		if (GameManager.onGoing(GameManager.GameStatus.PLAYING)) {
			Java2C.onGamePause();
		}
	}

	public void handleOnResume() {
		if (GameManager.onGoing(GameManager.GameStatus.PLAYING)) {
			Java2C.onGameResume();
		}
	}

	public void handleInsertText(String text) {
		nativeInsertText(text);
	}

	public void handleDeleteBackward() {
		nativeDeleteBackward();
	}

	public String getContentText() {
		return nativeGetContentText();
	}

	private static native void nativeInsertText(final String text);
	private static native void nativeDeleteBackward();
	private static native String nativeGetContentText();
}

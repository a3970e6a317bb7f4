package shell.game3d.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import shell.gamelib.GameContext;

/**
 * The engine's GLES 2 surface. It renders when asked (the renderer asks for each next frame) and
 * hands touches to the renderer on the GL thread.
 */
public class Game3dGLSurfaceView extends GLSurfaceView {
	public final Game3dRenderer mRenderer;

	public Game3dGLSurfaceView(Context context) {
		super(context);
		setEGLContextClientVersion(2);
		mRenderer = new Game3dRenderer();
		mRenderer.setScreenWidthAndHeight(GameContext.WIDTH, GameContext.HEIGHT);
		setRenderer(mRenderer);
		setRenderMode(RENDERMODE_WHEN_DIRTY);
		setFocusableInTouchMode(true);
	}

	/** Called on the GL thread. */
	public void handleOnPause() {
		mRenderer.handleOnPause();
	}

	/** Called on the GL thread. */
	public void handleOnResume() {
		mRenderer.handleOnResume();
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		final int action = event.getActionMasked();
		final int index = event.getActionIndex();
		final int count = event.getPointerCount();
		final int[] ids = new int[count];
		final float[] xs = new float[count];
		final float[] ys = new float[count];
		for (int i = 0; i < count; i++) {
			ids[i] = event.getPointerId(i);
			xs[i] = event.getX(i);
			ys[i] = event.getY(i);
		}
		queueEvent(new Runnable() {
			@Override
			public void run() {
				switch (action) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_POINTER_DOWN:
						mRenderer.handleActionDown(ids[index], xs[index], ys[index]);
						break;
					case MotionEvent.ACTION_MOVE:
						for (int i = 0; i < count; i++) {
							mRenderer.handleActionMove(ids[i], xs[i], ys[i]);
						}
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_POINTER_UP:
						mRenderer.handleActionUp(ids[index], xs[index], ys[index]);
						break;
					case MotionEvent.ACTION_CANCEL:
						for (int i = 0; i < count; i++) {
							mRenderer.handleActionCancel(ids[i], xs[i], ys[i]);
						}
						break;
					default:
						break;
				}
			}
		});
		return true;
	}
}

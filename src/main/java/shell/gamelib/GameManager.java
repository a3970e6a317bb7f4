/*
 * Runs the game activity's lifecycle as a lazily created singleton. onCreate keeps the screen on,
 * finishes an activity that was only brought to the front, then fills GameContext, loads the
 * "CodeUpdate" native library and builds the view tree: a full-screen FrameLayout with the GL
 * surface under a touch-absorbing welcome layout. The pause and resume callbacks forward to the
 * advertising SDK and queue GL work on the render thread, and the GL work is gated on the PLAYING
 * status being ongoing. goGameTask switches the status to PLAYING and lets the engine start, and
 * the static status helpers test GameContext.GAME_STATUS. onCreate must have returned true before
 * the GL-dependent methods are used, because they dereference mGLSurfaceView.
 */
package shell.gamelib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.io.File;
import java.lang.reflect.Method;

import shell.game3d.lib.Game3dGLSurfaceView;
import shell.game3d.lib.Game3dHandler;
import shell.game3d.lib.Game3dHelper;
import shell.jni.Java2C;
import shell.jni.UpdateCodeJava2C;
import shell.jni.UpdateResJava2C;
import shell.support.AppUtil;
import shell.support.DialogTipsManager;
import shell.support.ResourceUtil;

public class GameManager {
  /**
   * Created on the first getInstance call and reused afterwards.
   */
  private static GameManager INSTANCE;
  public Game3dGLSurfaceView mGLSurfaceView;
  /**
   * Replaced with a new handler each time onCreateGameView runs.
   */
  public static Game3dHandler mHandler = null;
  private RelativeLayout welcomLayout;
  /**
   * Makes the push and speech registration in onWindowFocusChanged happen only on the first focus
   * gain.
   */
  private boolean initDone;
  
  public enum GameStatus{
     /**
      * Every constant starts at stage 0, which is GameContext.START, so isStrat holds until
      * changeStage is called. Because enum constants are single shared instances, a changeStage
      * call is seen by every later status check.
      */
     INIT(0),DOWNLOAD_MEDIA(0),UPDATE_CODE(0),UPDATE(0),PLAYING(0);
     
     private int stage;
     
     private GameStatus(int stage){
      changeStage(stage);
     }
     
    public void changeStage(int stage) {
      this.stage = stage;
    }
    
    public boolean onGoing(){
      return stage == GameContext.ONGOING;
    }
    
    public boolean isStrat(){
     return stage == GameContext.START;
   }
    public boolean isFinish(){
     return stage == GameContext.FINISH;
   }
   };
   
    public static GameManager getInstance() {
     if (INSTANCE == null) {
       INSTANCE = new GameManager();
     }
     return INSTANCE;
   }
    
   /**
    * Returns false when the activity is not to load the game: a duplicate it finished, or a start
    * stopped by the storage error dialog.
    */
   public boolean onCreate(Activity activity) {
		Window window = activity.getWindow();
		window.setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON,
				LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// A relaunch that only brings an existing task to the front finishes this duplicate
		// activity before any state or native library is initialized; CONTEXT stays the live one.
		if ((activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			activity.finish();
			return false;
		}
		// Stored only after the duplicate check, so a finished duplicate never becomes
		// GameContext.CONTEXT.
		GameContext.CONTEXT = activity;
		
		AppUtil.loadTextByAssets(activity);
		DialogTipsManager.getInstance().initDialog();
		
		// On a storage error the method returns before the native library or any view is created,
		// so mGLSurfaceView stays unset.
		if (!registerGameContext(activity)) {
			return false;
		}
		// Loaded before the first UpdateCodeJava2C call below.
		System.loadLibrary("CodeUpdate");
		UpdateCodeJava2C.initHttpJava2C(activity.getAssets());
		
		Game3dHelper.init(activity);
		onCreateGameView(activity);
		return true;
	}
   
   private void onCreateGameView(Activity activity){
  	 
  	 mHandler = new Game3dHandler(activity);
	   
  	 // The root is the parent of android.R.id.content, and here it only supplies layout parameters
  	 // for the inflated welcome layout.
  	 ViewGroup contentView = getRootView(activity);
	 ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
	 FrameLayout frameLayout = new FrameLayout(activity);
	 frameLayout.setLayoutParams(lp);
	 
	 mGLSurfaceView = new Game3dGLSurfaceView(activity);
	 frameLayout.addView(mGLSurfaceView);
	 LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 // attachToRoot is false, so inflate returns the welcome layout itself, which is then added to
	 // frameLayout instead of to the root.
	 welcomLayout = (RelativeLayout) inflater.inflate( ResourceUtil.getLayoutId(activity, "shell_2d"), contentView, false);
	 // Swallow touches so they don't reach the GL view behind the welcome screen
	 welcomLayout.setOnTouchListener(new View.OnTouchListener() {
			   public boolean onTouch(View v, MotionEvent event) {
				   return true;
			   }
		 });
	 // Added after the GL view, so it is drawn on top of it.
	 frameLayout.addView(welcomLayout);
	 activity.setContentView(frameLayout);
   }
   
   /**
    * Expects the welcome layout to be still attached; welcomLayout is null afterwards, so a second
    * call fails.
    */
   public void removeWelcomLayout(){
	   ViewGroup parent = (ViewGroup) welcomLayout.getParent();
	   parent.removeView(welcomLayout);
	   welcomLayout = null;
   }
   
   public ViewGroup getRootView(Activity context) {
		return (ViewGroup) (context.findViewById(android.R.id.content))
				.getParent();
   }
   
   /**
    * Runs the task on the GL surface's render thread, which needs onCreate to have built
    * mGLSurfaceView.
    */
   public void runOnGLThread(Runnable task) {
	     mGLSurfaceView.queueEvent(task);
	}
   
   public void onPause(Context context) {
	   // Any playing video is stopped whatever the status: the native stop is queued on the GL
	   // thread, while removeMedia runs at once on the calling thread.
	   if (GameContext.VIDEO_VIEW != null) {
		     runOnGLThread(new Runnable() {
		       @Override
		       public void run() {
		         Java2C.StopMovie();
		       }
		     });
		     GameContext.VIDEO_VIEW.removeMedia();
		}

		if (GameContext.ASDK != null) {
			GameContext.ASDK.onPause();
		}

		// Rendering is blocked at once on the calling thread, and the surface's own pause is
		// queued behind any earlier GL tasks.
		if (!onGoing(GameStatus.PLAYING)) return;
		GameContext.CAN_RENDER_FRAME = false;
		runOnGLThread(new Runnable() {
		       @Override
		       public void run() {
		    	   mGLSurfaceView.handleOnPause();
		       }});
	}
   
   public void onStart(Context context) {
   }
   
  public void onResume(Context context) {
	   if (GameContext.ASDK != null) {
		     GameContext.ASDK.onResume();
	   }
	   // The script check runs only while PLAYING is ongoing; if it finds a script, the error
	   // dialog is shown and rendering stays off.
	   if (!onGoing(GameStatus.PLAYING)) return;
	   //气泡脚本
	   if (AppUtil.checkScript(GameContext.CONTEXT)) {
		     DialogTipsManager.getInstance().show(DialogTipsManager.DialogEnum.ROBOT_SCRIPT_ERROR, DialogTipsManager.DialogEnum.ROBOT_SCRIPT_ERROR.getMessage());
		     return;
	   }
	   GameContext.GUARD_STATUS_ON_RESUME = true;
	   runOnGLThread(new Runnable() {
	       @Override
	       public void run() {
			// The flag is set on the GL thread, so a frame cannot resume before the queued task
			// runs.
			GameContext.CAN_RENDER_FRAME = true;
			mGLSurfaceView.requestRender();
			mGLSurfaceView.handleOnResume();
	      }
	  });	
	}
  
  public void onRestart(Context context) {
	}
  
  public void onStop(Context context) {
  }
  
  /**
   * Ends the whole process, which also discards all GameContext statics and native state. A
   * duplicate finished in onCreate is not the game's activity and leaves the process running.
   */
  public void onDestroy(Context context) {
	   // A finished duplicate, which is not the stored activity, leaves the process running.
	   if (context != GameContext.CONTEXT) return;
	   Process.killProcess(Process.myPid());
	}
  
  @SuppressLint("NewApi")
  public void onWindowFocusChanged(final Activity activity, boolean hasFocus) {
   if (!hasFocus) return;
   
   // The immersive flags exist from API 19 and are reapplied on every focus gain.
   if (android.os.Build.VERSION.SDK_INT >= 19) {
     mGLSurfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
   }

		if (initDone) return;
		initPush(activity);
		GameSpeechManager.getInstance().register(activity);
		initDone = true;
	}
  
  private void initPush(final Activity activity) {
	}
  
  /**
   * With GAME_STATUS set to PLAYING at stage 1 (ONGOING), onGoing(PLAYING) is true; with
   * GAME_STATUS set to UPDATE, onGoing(PLAYING) is false whatever the stages are.
   */
  public static boolean onGoing(GameStatus status) {
	      if (!GameContext.GAME_STATUS.equals(status)) return false;
	      return GameContext.GAME_STATUS.onGoing();
   }

  public static boolean isFinish(GameStatus status) {
	      if (!GameContext.GAME_STATUS.equals(status)) return false;
	      return GameContext.GAME_STATUS.isFinish();
  }
  
  public static boolean isStart(GameStatus status) {
	      if (!GameContext.GAME_STATUS.equals(status)) return false;
	      return GameContext.GAME_STATUS.isStrat();
  }
     
   public void onConfigurationChanged(Configuration newConfig) {
	 
	}
   
   public void onKeyDown(int keyCode, KeyEvent event) {
	 
	}
   
   public void checkAnnouncement() {
	     if (GameContext.NEED_SHOW_ANNOUNCEMENT) {
	       Java2C.setNewVersion(true);
	     }
	}

  /**
   * Sets the status constant but not its stage, so onGoing(PLAYING) depends on the stage PLAYING
   * already holds. It dereferences WELCOM_AND_LOADING_VIEW, which must be set before the task
   * runs.
   */
  public Runnable goGameTask;

  {
    goGameTask = new Runnable() {
      @Override
      public void run() {
        GameContext.GAME_STATUS = GameStatus.PLAYING;
        GameContext.WELCOM_AND_LOADING_VIEW.setProgressShow(GameWelcomeView.PROGRESS_INITGAME, GameContext.KEY_PARAM_PROGRESS_TIP, AppUtil.getTextString("progress_engine_init"));
        UpdateResJava2C.getAnnouncementMsgFunction(2);
        GameContext.CAN_INIT_GAME = true;
      }
    };
  }	

 private boolean registerGameContext(Activity activity) {
	       GameContext.HANDLER = new GameUIHandler();
	       GameContext.SHELL_SP = activity.getSharedPreferences("shell_sp", Context.MODE_PRIVATE);
	       try {
	           // If either path throws, the error dialog is shown and false is returned, so
	           // PATH_SDCARD_RES may already hold its new value.
	           GameContext.PATH_SDCARD_RES = AppUtil.getSDCardPath(activity) + File.separator;
	      GameContext.PATH_SDCARD_RES_TEMP = Environment.getExternalStorageDirectory().toString() + "/" + AppUtil.getPackageName(activity) + ".temp/";
	      } catch (Exception e) {
	          DialogTipsManager.getInstance().show(DialogTipsManager.DialogEnum.EXTERNAL_STORAGE_ERROR, DialogTipsManager.DialogEnum.EXTERNAL_STORAGE_ERROR.getMessage());
	          return false;
	   }
	       GameContext.PATH_DATA = activity.getFilesDir().getPath();
	       // The media_type parse that follows throws if the text is not an integer, and nothing
	       // here catches it.
	       GameContext.FILE_SDCARD_RES = new File(GameContext.PATH_SDCARD_RES);
	       //初始化媒体类型
	       GameContext.MEDIA_TYPE = Integer.valueOf(AppUtil.getTextString(GameContext.KEY_CONFIG_MEDIA_TYPE));
	       
		setWidthAndHeight(activity);
		return true;
	}
   
   /**
     * 设置屏幕长宽
     * 
     * @param activity
     */
   private void setWidthAndHeight(Activity activity) {
    // The metrics size can leave out system decorations, so from API 19 the reflective getRealSize
    // call replaces it; any failure keeps the metrics values.
    Display display = activity.getWindowManager().getDefaultDisplay();
    DisplayMetrics outMetrics = new DisplayMetrics();
    display.getMetrics(outMetrics);
    GameContext.WIDTH = outMetrics.widthPixels;
    GameContext.HEIGHT = outMetrics.heightPixels;
    if (Build.VERSION.SDK_INT >= 19) {
      try {
        Method m = Display.class.getMethod("getRealSize", Point.class);
        Point sizePoint = new Point();
        m.invoke(display, sizePoint);
        GameContext.WIDTH = sizePoint.x;
        GameContext.HEIGHT = sizePoint.y;
      } catch (Exception ignored) {
      }
    }

    // Orders the values as landscape: a real size of 1080x1920 is stored as WIDTH 1920 and HEIGHT
    // 1080.
    if (GameContext.WIDTH < GameContext.HEIGHT) {
      int tempValue = GameContext.WIDTH;
      GameContext.WIDTH = GameContext.HEIGHT;
      GameContext.HEIGHT = tempValue;
    }
  }
}

package shell;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvaza.ggplay.condorheroes.MainActivity;
import com.sylator.R;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_login.AccountDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import shell.game3d.lib.Game3dGLSurfaceView;
import shell.game3d.lib.Game3dSound;
import shell.gamelib.GameContext;
import shell.gamelib.GameManager;
import shell.gamelib.GameManager.GameStatus;
import shell.gamelib.GameWelcomeView;
import shell.jni.C2Java;
import shell.support.AppUtil;
import shell.support.UpdateRelatedEnum;
import stubs.accountserver.AccountServer;
import stubs.engine.Engine;
import stubs.voiceserver.VoiceServer;

/**
 * Plays Android's and the device's part around MainActivity under Robolectric: storage mounted,
 * media playable, permissions granted by the user, video surfaces created, the GL thread's
 * renderer calls. One process runs many starts here, so the statics a new process would have
 * fresh are set back first.
 */
public final class ShellApp {
    public ActivityController<MainActivity> controller;
    public MainActivity activity;
    /** Video surfaces created so far. */
    public int videos;
    /** The account and voice server stand-ins, one each for all starts, the settings pointing at them. */
    public static AccountServer accounts;
    public static VoiceServer voices;
    private AccountDialog oldLoginDialog;

    /** Starts the app as a launch would and runs it up to the engine's start (or a dialog or screen). */
    public static ShellApp launch(boolean firstRun) {
        return launch(firstRun, "none");
    }

    /** update: what the engine stand-in's update checks answer (Engine.UPDATE). */
    public static ShellApp launch(boolean firstRun, String update) {
        // This runs before anything else, so nothing left over from an earlier start in this class
        // loader steers this one.
        reset();
        try {
            // The servers are started once and kept for all later starts. The properties are set
            // again on every launch, so each start reads their addresses.
            if (accounts == null) {
                accounts = AccountServer.start();
                voices = VoiceServer.start();
            }
            System.setProperty("sylator.serverUrl", accounts.baseUrl());
            System.setProperty("arcvoice.server", voices.address());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        System.setProperty(Engine.UPDATE, update);
        // Without this, dialog() and the wait below could pick up a dialog from an earlier start
        // and stop at once.
        ShadowAlertDialog.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every media source reports 2000 ms and no preparation delay. Sound lengths read in tests
        // come out as 2.0 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // This is written before the activity is built, because the start reads it; commit()
        // writes at once, where apply() could still be pending.
        RuntimeEnvironment.getApplication().getSharedPreferences("shell_sp", 0).edit().putBoolean("first", firstRun).commit();
        ShellApp app = new ShellApp();
        // This is the account dialog from before this start, so login() waits for a newer one.
        app.oldLoginDialog = AccountDialog.getAccountDialog();
        app.controller = Robolectric.buildActivity(MainActivity.class).setup();
        app.activity = app.controller.get();
        // This consumes the permission request's intent, so the peek below sees only activities
        // started later.
        shadowOf(app.activity).getNextStartedActivity(); // the permission request the user answers
        // Permissions are granted in the shadow before the result arrives, so checks the app makes
        // then find them granted.
        shadowOf(app.activity.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        app.activity.onRequestPermissionsResult(100,
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, new int[] {0, 0});
        // The wait stops at whichever comes first: the game may init, a dialog shows, or another
        // activity is started.
        app.idleUntil(() -> GameContext.CAN_INIT_GAME || ShadowAlertDialog.getLatestAlertDialog() != null
                || shadowOf(app.activity).peekNextStartedActivity() != null);
        return app;
    }

    /** Launches and plays until the engine runs its first frames. */
    public static ShellApp playing() {
        ShellApp app = launch(false);
        app.startEngine();
        return app;
    }

    /** Android's GL thread: surface created and sized, then frames until the game plays. */
    public void startEngine() {
        // The renderer is called with null GL objects. Created must come before changed, which
        // passes the game's size.
        final Game3dGLSurfaceView view = GameManager.getInstance().mGLSurfaceView;
        gl(() -> {
            view.mRenderer.onSurfaceCreated(null, null);
            view.mRenderer.onSurfaceChanged(null, GameContext.WIDTH, GameContext.HEIGHT);
        });
        idleUntil(() -> GameContext.CAN_INIT_GAME);
        frame();
        frame();
        idle();
    }

    /** The user logs in on the account dialog that the engine asked for. */
    public void login(String user, String password) {
        // The wait must see a different dialog from the one saved at launch, and it must be
        // showing.
        idleUntil(() -> AccountDialog.getAccountDialog() != oldLoginDialog && AccountDialog.getAccountDialog().isShowing());
        // The login fields sit in the layout's second child.
        View view = ((ViewGroup) AccountDialog.getAccountDialog().findViewById(R.id.account_dialog_layout)).getChildAt(1);
        ((TextView) view.findViewById(R.id.login_username_editText)).setText(user);
        ((TextView) view.findViewById(R.id.login_password_editText)).setText(password);
        view.findViewById(R.id.login_textView).performClick();
        idleUntil(() -> GameContext.USER_LOGIN);
        // This empty GL job returns only after GL-thread work queued by the login has run.
        gl(() -> { });
    }

    public void frame() {
        final Game3dGLSurfaceView view = GameManager.getInstance().mGLSurfaceView;
        gl(() -> view.mRenderer.onDrawFrame(null));
    }

    /**
     * Runs r on the GL thread and waits for it, and for the events queued before it; what r throws
     * fails the test.
     */
    public void gl(Runnable r) {
        // Locals captured by the lambda must be effectively final, hence the array. Runnable
        // throws no checked exceptions, so catching RuntimeException and Error covers everything.
        CountDownLatch done = new CountDownLatch(1);
        Throwable[] thrown = new Throwable[1];
        GameManager.getInstance().runOnGLThread(() -> {
            try {
                r.run();
            } catch (RuntimeException | Error e) {
                thrown[0] = e;
            } finally {
                done.countDown();
            }
        });
        try {
            // If the GL thread stalls for 10 s, the test fails instead of hanging.
            assertTrue("GL thread", done.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (thrown[0] != null) {
            throw new AssertionError("thrown on the GL thread", thrown[0]);
        }
    }

    /** Main looper and worker threads run for a while. */
    public void idle() {
        // Five steps run 500 ms of main-looper time and about 25 ms of real time for worker
        // threads.
        for (int i = 0; i < 5; i++) {
            step();
        }
    }

    public void idleUntil(BooleanSupplier done) {
        // There are at most 300 steps (30 s of looper time); a condition never met fails with this
        // message.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            step();
        }
        assertTrue("app did not get there", done.getAsBoolean());
    }

    private void step() {
        // the surfaces Android would create for video views as they show
        for (SurfaceView view : surfaces(activity.getWindow().getDecorView())) {
            // The tag marks a surface whose callbacks have fired, so each view is created and
            // counted once. The GL view is left to startEngine, which drives its renderer itself.
            if (!(view instanceof Game3dGLSurfaceView) && view.getTag() == null) {
                view.setTag("created");
                videos++;
                for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
                    callback.surfaceCreated(view.getHolder());
                }
            }
        }
        // The looper clock moves 100 ms, while the short real sleep lets background threads make
        // progress.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static List<SurfaceView> surfaces(View view) {
        List<SurfaceView> found = new ArrayList<>();
        if (view instanceof SurfaceView) {
            found.add((SurfaceView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(surfaces(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** The visible texts under a view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A view that is not visible hides its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Search is depth-first with the view itself checked first. The first match wins, and null
     * comes back when nothing matches.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static AlertDialog dialog() {
        // This is null when no dialog was shown since the last ShadowAlertDialog.reset().
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The statics that a new process starts with. */
    public static void reset() {
        try {
            Engine.reset();
        } catch (UnsatisfiedLinkError notLoadedYet) {
            // the first start in this class loader loads the engine
        }
        AppUtil.heroInfoFinish = false;
        AppUtil.serverListFinish = false;
        GameContext.GAME_STATUS = GameStatus.INIT;
        // Every status's stage is set back to 0, not only the current one.
        for (GameStatus status : GameStatus.values()) {
            status.changeStage(0);
        }
        GameContext.UPDATE_TYPE = UpdateRelatedEnum.UPDATE_NONE;
        GameContext.CAN_INIT_GAME = false;
        GameContext.CAN_RENDER_FRAME = true;
        GameContext.SDK_INIT_SUCCESS = false;
        GameContext.USER_LOGIN = false;
        GameContext.GAME_LOGIN = false;
        GameContext.IS_TAKEPIC = false;
        GameContext.VIDEO_VIEW = null;
        GameContext.GAME_WEB_VIEW = null;
        GameContext.SCRIPT_APP_NAMES.clear();
        GameWelcomeView.NEED_COPY_RES = false;
        C2Java.lockThread = false;
        C2Java.MEDIA_START_TIME = 0;
        C2Java.SetBackResultSuf(false);
        SylatorSDK.getInstance.setUserLoginInfo(null);
        Game3dSound.mPathSoundIDMap.clear();
        Game3dSound.mPathStreamIDsMap.clear();
        // These fields are set through reflection. A renamed class or field turns every start into
        // an AssertionError.
        setStatic("shell.gamelib.GameManager", "INSTANCE", null);
        setStatic("shell.gamelib.GameSpeechManager", "INSTANCE", null);
        setStatic("shell.support.DialogTipsManager", "INSTANCE", null);
        setStatic("com.calvaza.ggplay.condorheroes.DraraLiaSDK", "CANPAY", true);
    }

    private static void setStatic(String className, String field, Object value) {
        try {
            // getDeclaredField finds only fields declared on that class itself, not inherited
            // ones.
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

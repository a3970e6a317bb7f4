package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;

import com.calvaza.ggplay.condorheroes.MainActivity;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.sdk_channel.sylator.sdk_command_model.facebookShare.FBShareActivity;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_pay.RechargeActivity;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_pay.SylatorNativePayRequestBean;
import com.zenviro.arcvoice.client.AudioMessageClient;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowAudioRecord;


import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Locale;
import java.io.FileOutputStream;
import java.nio.file.Files;

import shell.game3d.lib.Game3dEditBoxDialog;
import shell.game3d.lib.Game3dRenderer;
import shell.game3d.lib.Game3dSound;
import shell.gamelib.GameContext;
import shell.gamelib.GameManager;
import shell.gamelib.GameManager.GameStatus;
import shell.gamelib.GameSpeechManager;
import shell.jni.C2Java;
import shell.support.AppUtil;
import shell.support.MediaOperate;
import shell.support.Param;
import shell.support.UpdateRelatedEnum;
import stubs.engine.Engine;

/** The shell's jobs, each from MainActivity's start, on the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShellJobsTest {

    /**
     * String.valueOf turns a missing title into the text "null", so a comparison fails as an
     * assertion rather than on a null.
     */
    private static String title(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    @Test
    public void firstStartShowsIntroCopiesResourcesAndStartsTheGame() {
        ShellApp app = ShellApp.launch(true);
        // On a first run the intro video's surface is the only one that ShellApp.step creates.
        assertEquals(1, app.videos);
        assertTrue(new File(GameContext.PATH_SDCARD_RES, "resVersion.xml").exists());
        assertEquals("draralia", Engine.get("setPlatformChannel"));
        app.startEngine();
        assertTrue(GameManager.onGoing(GameStatus.PLAYING));
        // The last two initGame arguments are the size that startEngine passed to
        // onSurfaceChanged.
        assertTrue(Engine.get("initGame").endsWith("," + GameContext.WIDTH + "," + GameContext.HEIGHT));
        assertNull(GameContext.WELCOM_AND_LOADING_VIEW);
        assertTrue(Engine.count("tick") > 0);
    }

    @Test
    public void touchesPauseAndResumeReachTheEngineDuringPlay() {
        ShellApp app = ShellApp.playing();
        // gl waits for the events queued before its task, so the touch has reached the engine once
        // it returns. The expected text puts 0 before the coordinates 10 and 20.
        GameManager.getInstance().mGLSurfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        app.gl(() -> { });
        assertEquals("0,10,20", Engine.get("touchBegin"));
        app.controller.pause();
        app.gl(() -> { });
        assertEquals(1, Engine.count("onGamePause"));
        assertTrue(!GameContext.CAN_RENDER_FRAME);
        app.controller.resume();
        app.gl(() -> { });
        assertEquals(1, Engine.count("onGameResume"));
        assertTrue(GameContext.CAN_RENDER_FRAME);
        // A surface created again must not start a second Game3dRenderer runnable thread.
        long guards = guardThreads();
        app.gl(() -> GameManager.getInstance().mGLSurfaceView.mRenderer.onSurfaceCreated(null, null));
        assertEquals("a surface made again starts no second guard thread", guards, guardThreads());
    }

    /**
     * The 50 ms sleep gives a newly started thread time to appear. Threads are matched on a stack
     * frame inside Game3dRenderer's first anonymous class.
     */
    private static long guardThreads() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return Thread.getAllStackTraces().values().stream()
                .filter(stack -> java.util.Arrays.toString(stack).contains("Game3dRenderer$1.run")).count();
    }

    @Test
    public void resourceUpdateIsAskedDownloadedThenTheGameStarts() throws Exception {
        ShellApp app = ShellApp.launch(false, "resource");
        AlertDialog dialog = ShellApp.dialog();
        assertEquals("Update", title(dialog));
        assertTrue(shadowOf(dialog).getMessage().toString().contains("64KB"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.idleUntil(() -> GameContext.CAN_INIT_GAME);
        assertTrue(new String(Files.readAllBytes(new File(GameContext.PATH_SDCARD_RES, "resVersion.xml").toPath())).contains("1.5.004"));
    }

    @Test
    public void crossUpdateIsKeptOnTheNextStart() throws Exception {
        ShellApp app = ShellApp.launch(false, "cross");
        ShellApp.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.idleUntil(() -> GameContext.CAN_INIT_GAME);
        // This launch asks for no update. Because reset clears CAN_INIT_GAME, its being true again
        // shows that the kept update let the start go straight on without a dialog.
        ShellApp.launch(false);
        assertTrue(GameContext.CAN_INIT_GAME);
        assertTrue(new String(Files.readAllBytes(new File(GameContext.PATH_SDCARD_RES, "resVersion.xml").toPath())).contains("1.5.004"));
    }

    @Test
    public void codeUpdateLoadsTheNewEngineLibraryThenTheGameStarts() {
        ShellApp app = ShellApp.launch(false, "code");
        ShellApp.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.idleUntil(() -> GameContext.CAN_INIT_GAME);
        assertTrue(new File(GameContext.PATH_DATA, "libInterfaceJava2C.so").exists());
        // The new engine library is copied into PATH_DATA before the engine is told once that the
        // code version changed.
        assertEquals(1, Engine.count("UpdateCode.setCodeVersionChange"));
        app.startEngine();
        assertNotNull(Engine.get("initGame"));
    }

    @Test
    public void codeUpdateThatCannotBeAppliedShowsTheFailure() {
        ShellApp app = ShellApp.launch(false, "code");
        // A directory at the library's path makes the copy fail, and the error dialog then
        // replaces the update dialog.
        new File(GameContext.PATH_DATA, "libInterfaceJava2C.so").mkdirs(); // the package's library cannot be written
        ShellApp.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.idleUntil(() -> "Update failed".equals(title(ShellApp.dialog())));
    }

    @Test
    public void forcedPackageIsDownloadedAndInstalledAlsoOnTheNextStart() throws Exception {
        ShellApp app = ShellApp.launch(false, "package");
        assertEquals("New version", title(ShellApp.dialog()));
        ShellApp.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The download ends in an install request, which is checked for the package-archive MIME
        // type and an existing file.
        app.idleUntil(() -> shadowOf(app.activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(app.activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertTrue(apk.exists());
        ShellApp next = ShellApp.launch(false, "package");
        // The second start offers the stored package again. The zero download count shows it is
        // not fetched anew.
        assertEquals(apk.getPath(), shadowOf(next.activity).getNextStartedActivity().getData().getPath());
        assertEquals(0, Engine.count("UpdateRes.downLoadForcePak"));
        // Changing the stored file's bytes makes its check fail on the third start, which reports
        // that instead of installing.
        Files.write(apk.toPath(), "another file".getBytes("UTF-8"));
        ShellApp.launch(false, "package");
        assertTrue(shadowOf(ShellApp.dialog()).getMessage().toString().contains("does not check out"));
    }

    @Test
    public void cancellingAnUpdateExits() {
        ShellApp app = ShellApp.launch(false, "resource");
        // Declining a required update leaves nothing to run, so the activity finishes.
        ShellApp.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        app.idle();
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void failedUpdateCheckAndNoNetworkShowTheirDialogs() {
        ShellApp.launch(false, "failure");
        assertEquals("Update failed", title(ShellApp.dialog()));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the next start stops at its own dialog, and the engine's
        // connection query reads 0.
        shadowOf(cm).setActiveNetworkInfo(null);
        ShellApp.launch(false);
        assertEquals("No network", title(ShellApp.dialog()));
        assertEquals(0, C2Java.getConnectedState());
    }

    @Test
    public void deniedPermissionOrNoStorageStopsTheStartWithItsDialog() {
        // Builds the activity without ShellApp.launch, so the permission answer can be given by
        // hand.
        ShellApp.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onRequestPermissionsResult(100,
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, new int[] {0, -1});
        assertEquals("Permission needed", title(ShellApp.dialog()));
        ShellApp.reset();
        // An unmounted card stops the start before any engine view is made.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("Storage error", title(ShellApp.dialog()));
        assertNull("nothing is loaded", GameManager.getInstance().mGLSurfaceView);
    }

    @Test
    public void relaunchOnTopOfThePlayingGameLeavesItRunning() {
        ShellApp app = ShellApp.playing();
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT marks a launch onto a running task. The duplicate
        // finishes itself during create.
        ActivityController<MainActivity> duplicate = Robolectric.buildActivity(MainActivity.class,
                new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).create();
        assertTrue(duplicate.get().isFinishing());
        duplicate.destroy();
        // Destroying the duplicate keeps the playing activity as the game's context and does not
        // kill the process.
        assertEquals(app.activity, GameContext.CONTEXT);
        assertTrue(!ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void backKeyShowsExitDialogWhileLoadingAndGoesToTheEngineDuringPlay() {
        ShellApp app = ShellApp.launch(false);
        // While loading, back is handled by the shell's exit dialog and never reaches the engine.
        app.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Exit", title(ShellApp.dialog()));
        assertEquals(0, Engine.count("keycodeBack"));
        ShellApp.dialog().dismiss();
        app.startEngine();
        // While playing, back goes to the engine once, and a dialog is left showing whose positive
        // button finishes the activity.
        app.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.idle();
        assertEquals(1, Engine.count("keycodeBack"));
        assertTrue(ShellApp.dialog().isShowing());
        ShellApp.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.idle();
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void engineExitFinishesTheActivity() {
        ShellApp app = ShellApp.playing();
        // The engine's exit request finishes the activity at once, without idling.
        C2Java.exitGame();
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void screenshotIsSavedAsPngAndLinkedToTheEngine() throws Exception {
        ShellApp app = ShellApp.playing();
        C2Java.screenShotFun();
        // The capture is taken on a draw frame, so one frame must run after the request.
        app.frame();
        app.idleUntil(() -> Engine.get("setScreenShotLink") != null);
        String[] link = Engine.get("setScreenShotLink").split(",");
        assertEquals("1", link[1]);
        byte[] png = Files.readAllBytes(new File(link[0]).toPath());
        // Bytes 1 to 3 of every PNG file spell "PNG" after the leading 0x89 byte.
        assertEquals("PNG", new String(png, 1, 3, "ASCII"));
    }

    @Test
    public void movieIsShownThenStoppedWhenItEnds() {
        ShellApp app = ShellApp.playing();
        C2Java.PlayMovie("opening.mp4");
        // A second request within 2 s stops the playing movie instead of starting another.
        C2Java.PlayMovie("opening.mp4");
        assertEquals("a second request within 2 s stops the movie", 1, Engine.count("StopMovie"));
        // The second StopMovie comes when the movie reaches the 2000 ms length that launch gave
        // every media source.
        app.idleUntil(() -> Engine.count("StopMovie") == 2);
        assertEquals(1, app.videos);
        assertNull(GameContext.VIDEO_VIEW);
        // Every file descriptor source becomes "movie", so the IOException registered for it is
        // thrown when the player opens the file.
        DataSource.setFileDescriptorTransform((fd, offset) -> "movie");
        ShadowMediaPlayer.addException(DataSource.toDataSource("movie"), new IOException("unreadable"));
        // Clearing the start time keeps this request from counting as a second one within 2 s.
        C2Java.MEDIA_START_TIME = 0;
        C2Java.PlayMovie("opening.mp4");
        app.idleUntil(() -> Engine.count("StopMovie") == 3);
        // The unreadable movie still gets a surface, its second one, yet it stops at once and
        // leaves no video view.
        assertEquals("a movie that cannot be read ends at once", 2, app.videos);
        assertNull(GameContext.VIDEO_VIEW);
    }

    @Test
    public void introVideoPlaysOnWhenItsSurfaceIsMadeAgainAndAMissingOneEndsAtOnce() {
        ShellApp app = ShellApp.launch(false);
        ViewGroup content = app.activity.findViewById(android.R.id.content);
        // EMULATE makes the shadow player act on calls in a wrong state as a real player would,
        // instead of throwing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        new MediaOperate(app.activity, "sdcg.mp4", true);
        app.idle();
        SurfaceView video = (SurfaceView) content.getChildAt(content.getChildCount() - 1);
        // A second surfaceCreated for the same view is what returning from the background
        // delivers.
        for (SurfaceHolder.Callback callback : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(video.getHolder()); // back from the background
        }
        assertNotNull("the video plays on", video.getParent());
        int views = content.getChildCount();
        new MediaOperate(app.activity, "missing.mp4", true);
        app.idle();
        // The missing file also gets a surface created, but its view is removed again, so the
        // child count is back to what it was.
        assertEquals(2, app.videos);
        assertEquals(views, content.getChildCount());
    }

    @Test
    public void soundEffectPlaysOnceLoadedAndSoundLengthIsRead() throws Exception {
        ShellApp app = ShellApp.playing();
        File sound = new File(GameContext.PATH_SDCARD_RES, "Sound/hit.ogg");
        sound.getParentFile().mkdirs();
        // An empty file is enough, because the shadow SoundPool only tracks the path.
        new FileOutputStream(sound).close();
        app.gl(() -> Game3dSound.playEffect("Sound/hit.ogg", false));
        // The load callback may run off the GL thread. Playing is left to the GL thread, so no
        // stream is recorded yet.
        shadowOf(Game3dSound.mSoundPool).notifyPathLoaded(sound.getAbsolutePath(), true);
        assertNull("the load callback leaves the streams to the GL thread", Game3dSound.mPathStreamIDsMap.get("Sound/hit.ogg"));
        app.gl(() -> { });
        assertTrue(shadowOf(Game3dSound.mSoundPool).wasPathPlayed(sound.getAbsolutePath()));
        // 2.0 s is the 2000 ms length that launch set for every media source.
        assertEquals(2.0f, C2Java.getSoundDuration("Sound/sdcg.mp4"), 0.001f);
    }

    @Test
    public void webViewOpensAndClosesAndBrowserLeavesTheGame() {
        ShellApp app = ShellApp.playing();
        // Mode 1 opens the page in the game's own web view, and the engine hears that it is open.
        C2Java.goToUrl("http://127.0.0.1/notice", 1);
        app.idle();
        assertEquals("http://127.0.0.1/notice", shadowOf(GameContext.GAME_WEB_VIEW).getLastLoadedUrl());
        app.gl(() -> { });
        assertEquals("{\"webview_close\":false}", Engine.get("sendMsgToClient"));
        // With checkActivities on, a start that no activity can handle throws. The client must
        // still claim the wallet link rather than fail.
        shadowOf(app.activity.getApplication()).checkActivities(true);
        assertTrue(shadowOf(GameContext.GAME_WEB_VIEW).getWebViewClient()
                .shouldOverrideUrlLoading(GameContext.GAME_WEB_VIEW, "weixin://wap/pay?id=1")); // no wallet app
        shadowOf(app.activity.getApplication()).checkActivities(false);
        JsResult confirm = new JsResult(null);
        // Cancelling the confirm dialog must cancel the page's JsResult, so the page is not left
        // waiting.
        shadowOf(GameContext.GAME_WEB_VIEW).getWebChromeClient().onJsConfirm(GameContext.GAME_WEB_VIEW, "", "Buy?", confirm);
        ShellApp.dialog().cancel();
        app.idle();
        assertTrue("a dismissed confirm answers the page", shadowOf(confirm).wasCancelled());
        app.activity.findViewById(shell.support.ResourceUtil.getId(app.activity, "closebutton")).performClick();
        app.gl(() -> { });
        assertEquals("{\"webview_close\":true}", Engine.get("sendMsgToClient"));
        assertNull(GameContext.GAME_WEB_VIEW);
        // Mode 0 hands the link to an outside browser and finishes the activity.
        C2Java.goToUrl("http://127.0.0.1/shop", 0);
        app.idle();
        assertEquals("http://127.0.0.1/shop", shadowOf(app.activity).getNextStartedActivity().getDataString());
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void editBoxHandsItsTextToTheEngine() {
        ShellApp app = ShellApp.playing();
        C2Java.showMyEditTextDialog();
        app.idle();
        app.gl(() -> { });
        assertEquals("true", Engine.get("setEditTextShow"));
        android.view.View box = null;
        // Takes the last Game3dEditBoxDialog among all dialogs shown in this test.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof Game3dEditBoxDialog) {
                box = shown.getWindow().getDecorView();
            }
        }
        ShellApp.find(box, EditText.class).setText("hello");
        ShellApp.find(box, Button.class).performClick();
        app.gl(() -> { });
        assertEquals("hello", Engine.get("setEditTextResult"));
        assertEquals("false", Engine.get("setEditTextShow"));
    }

    @Test
    public void deviceServices() {
        ShellApp app = ShellApp.playing();
        C2Java.copyToPasteBoard("gift-code");
        C2Java.gameVibration();
        app.idle();
        ClipboardManager clip = (ClipboardManager) app.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("gift-code", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // The vibration request lasts 500 ms.
        assertEquals(500, shadowOf((Vibrator) app.activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        app.activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42));
        app.idle();
        assertEquals(42, C2Java.getBatteryLevel());
        ConnectivityManager cm = (ConnectivityManager) app.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, C2Java.getConnectedState());
        // 12 frames per second gives an interval of 1 000 000 000 / 12 = 83 333 333 ns once
        // truncated to a long. The second argument sets the brightness read back by Getbright.
        app.gl(() -> C2Java.limitframe(12, 0.35f));
        app.idle();
        assertEquals(83333333L, Game3dRenderer.sAnimationInterval);
        assertEquals(0.35f, C2Java.Getbright(), 0.001f);
    }

    @Test
    public void heroInfoServerListAndSyncMessagesReachTheEngine() {
        ShellApp app = ShellApp.playing();
        C2Java.DownLoadHeroInfo();
        C2Java.DownLoadSeverList();
        app.idleUntil(() -> C2Java.IsDownLoadHeroInfoComplete() && C2Java.IsDownLoadSeverListComplete());
        assertEquals(1, Engine.count("GetRoleMsg"));
        assertEquals("2", Engine.get("UpdateRes.GetServerXml"));
        // Each sync URL is fetched off the GL thread, handed over on the GL thread and fired to
        // the engine on a frame, so both steps run before each check.
        for (String url : new String[] {"http://127.0.0.1/sync/1", "http://127.0.0.1/sync/2"}) {
            C2Java.PthreadDownMessage(url);
            app.idle();
            app.gl(() -> { });
            app.frame();
            assertEquals(url, Engine.get("SendEventFireLuaEx"));
        }
    }

    @Test
    public void scriptAppStopsTheGame() {
        // A fake installed app whose label matches the name the engine lists below.
        PackageInfo script = new PackageInfo();
        script.packageName = "com.example.autotap";
        script.applicationInfo = new android.content.pm.ApplicationInfo();
        script.applicationInfo.packageName = script.packageName;
        script.applicationInfo.nonLocalizedLabel = "AutoTapper";
        ShellApp app = ShellApp.playing();
        shadowOf(app.activity.getPackageManager()).installPackage(script);
        // The engine passes the names to look for as a JSON array.
        C2Java.setPluginAppName("[\"AutoTapper\"]");
        app.idle();
        assertEquals("Script detected", title(ShellApp.dialog()));
        // Finding the app stops rendering as well as showing the dialog.
        assertTrue(!GameContext.CAN_RENDER_FRAME);
    }

    @Test
    public void loginAskedByTheEngineGivesTheEngineTheAccount() throws Exception {
        String uid = ShellApp.accounts.addUser("hero1", "secret1", "hero1@example.com");
        ShellApp app = ShellApp.playing();
        app.login("hero1", "secret1");
        // The account reaches the engine as URL-encoded JSON. Its token must equal the one the SDK
        // keeps for the logged-in user.
        JSONObject account = new JSONObject(URLDecoder.decode(Engine.get("setAccountString"), "UTF-8"));
        assertEquals(uid, account.getString("userId"));
        assertEquals("hero1", account.getString("username"));
        assertEquals("draralia", account.getString("pf"));
        assertEquals(SylatorSDK.getInstance.getUserLoginInfo().getToken(), account.getString("token"));
    }

    private ShellApp loggedIn() {
        ShellApp.accounts.addUser("hero2", "secret2", "hero2@example.com");
        ShellApp app = ShellApp.playing();
        app.login("hero2", "secret2");
        return app;
    }

    @Test
    public void logoutTellsTheEngineTheAccountChanged() {
        ShellApp app = loggedIn();
        C2Java.backToLogin();
        app.idle();
        app.gl(() -> { });
        // Logout clears the SDK's user and tells the engine once.
        assertEquals(1, Engine.count("accountChange"));
        assertNull(SylatorSDK.getInstance.getUserLoginInfo());
        app.frame();
        // The next frame asks for login again, the second request after the one that led to the
        // first login.
        assertEquals(2, Engine.count("popupLogin"));
    }

    @Test
    public void payOpensTheRechargeCentre() {
        ShellApp app = loggedIn();
        // Under a German default locale, 199 must still become "1.99" with a point, not a comma.
        Locale.setDefault(Locale.GERMANY);
        C2Java.gamePay("gem_100", "100 Gems", 199, "P-7", 1);
        app.idle();
        Intent centre = shadowOf(app.activity.getApplication()).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), centre.getComponent().getClassName());
        assertEquals("1.99", ((SylatorNativePayRequestBean) centre.getSerializableExtra("requestBean")).getPrice());
    }

    @Test
    public void roleReportReachesTheAccountServer() {
        ShellApp app = loggedIn();
        String uid = SylatorSDK.getInstance.getUserLoginInfo().getUid();
        C2Java.submitUserInfo(1, "role-9", "Yang Guo", "server-3", "Server 3", 1, 0, "", "0");
        app.idleUntil(() -> ShellApp.accounts.roleData(uid) != null);
        assertTrue(ShellApp.accounts.roleData(uid).contains("role-9"));
        assertTrue(ShellApp.accounts.roleData(uid).contains("server-3"));
    }

    @Test
    public void facebookShareOpensTheShareScreen() {
        ShellApp app = loggedIn();
        C2Java.fbShareLink("https://127.0.0.1/game", "Condor Heroes", "Join me", "A new hero", "https://127.0.0.1/pic.png");
        app.idle();
        Intent share = shadowOf(app.activity.getApplication()).getNextStartedActivity();
        assertEquals(FBShareActivity.class.getName(), share.getComponent().getClassName());
    }

    @Test
    public void voiceMessageIsRecordedUploadedThenPlayed() throws Exception {
        // Feeds a sine wave of amplitude 3000. The 20 ms sleep per read paces recording roughly as
        // a device would.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    buffer[offset + i] = (short) (3000 * Math.sin(i / 3.0));
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return size;
            }
        });
        ShellApp app = ShellApp.playing();
        app.controller.windowFocusChanged(true);
        C2Java.startRecording();
        app.idle();
        // Records for about 600 ms before stopping.
        Thread.sleep(600);
        C2Java.stopRecording();
        app.idleUntil(() -> Engine.get("setRecordParam") != null);
        String[] record = Engine.get("setRecordParam").split(",");
        // The upload address comes first in the parameters and "play" third.
        assertTrue(record[0].startsWith("http://127.0.0.1:"));
        assertEquals("play", record[2]);
        C2Java.playRecording(record[0]);
        app.idleUntil(() -> Engine.count("soundRecordingStop") == 1);
        assertEquals(1, Engine.count("soundRecordingPlayStart"));
        int resumed = Engine.count("resumeBackGroundMusic");
        C2Java.playRecording(record[0] + "-never-uploaded");
        app.idle();
        // Five tries a second apart take about 5 s. The failure then reports error code 2, and the
        // background music resumes once as the entry leaves the queue.
        Thread.sleep(5500); // the download's five tries, a second apart
        app.idleUntil(() -> "2".equals(Engine.get("setRecordErrorCode")));
        app.gl(() -> { });
        assertEquals("the failed entry leaves the queue", resumed + 1, Engine.count("resumeBackGroundMusic"));
        // Deleting the file and re-queuing an entry checks that a download success whose file is
        // missing still resumes the music.
        new File(GameContext.PATH_SDCARD_RES, "olo").delete(); // the downloaded file is gone when it should play
        GameSpeechManager.getInstance().queue.add(1);
        AudioMessageClient.INSTANCE.notifyDownloadSuccess(record[0], "olo");
        app.idleUntil(() -> Engine.count("resumeBackGroundMusic") == resumed + 2);
    }

    @Test
    public void updateCodesParamsAndSpeechHelpers() {
        assertEquals(UpdateRelatedEnum.UPDATE_CODE, UpdateRelatedEnum.getType(UpdateRelatedEnum.UPDATE_CODE.typeCode));
        // An unknown type code maps to a failed check.
        assertEquals("an unknown code is a failed check", UpdateRelatedEnum.RESULT_FAILURE, UpdateRelatedEnum.getType(99));
        // Param takes key and value pairs in turn. A key that is not present reads as an empty
        // string.
        Param param = new Param("dailogType", "UPDATE", "type", 2, "showVersion", true);
        assertEquals(2, param.getInt("type"));
        assertTrue(param.getBoolean("showVersion"));
        assertEquals("", param.getString("updateSize"));
        // 10000 bytes in 3072-byte parts: 3 × 3072 = 9216, leaving a fourth part of 784.
        List<byte[]> parts = AppUtil.splitBuffer(new byte[10000], 10000, 3072);
        assertEquals(4, parts.size());
        assertEquals(784, parts.get(3).length);
        // Only the first word of each "cw" list is kept and the words are joined as given, so
        // "yang" and " guo" make "yang guo" and "x" is dropped. Text that is not JSON gives an
        // empty string.
        assertEquals("yang guo", AppUtil.parseGrammarResult("{\"ws\":[{\"cw\":[{\"w\":\"yang\"},{\"w\":\"x\"}]},{\"cw\":[{\"w\":\" guo\"}]}]}"));
        assertEquals("", AppUtil.parseGrammarResult("not json"));
    }

    @Test
    public void eachSoundTracksAtMostFiftyStreams() {
        Game3dSound.initData();
        Game3dSound.mPathStreamIDsMap.clear();
        // 51 plays of one path keep only 50 stream ids for it.
        for (int i = 0; i < 51; i++) {
            Game3dSound.doPlayEffect("Sound/hit.ogg", 1, false);
        }
        assertEquals(50, Game3dSound.mPathStreamIDsMap.get("Sound/hit.ogg").size());
    }
}

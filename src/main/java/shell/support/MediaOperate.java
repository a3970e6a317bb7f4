/*
 * Plays a video from the app's assets full screen over the activity, then hands control to the
 * loading view's goRes. The constructor adds a SurfaceView to the window, and playback starts only
 * once its surface is created: the asset is opened, prepared synchronously and started. It can end
 * in three ways: normal completion, a failure to start, or, when isStop is set, a tap after the
 * first three seconds. Each way releases the player, removes the surface and calls goRes.
 */
package shell.support;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import shell.gamelib.GameContext;

public class MediaOperate implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    private MediaPlayer mediaPlayer;
    private SurfaceView surfaceView;
    private Activity context;
    /**
     * The time the surface was added; taps that come within 3000 ms of it are swallowed.
     */
    private long timestamp;
    private String mediaName;

    public MediaOperate(final Activity context, String mediaName, boolean isStop) {
        this.context = context;
        this.mediaName = mediaName;
        mediaPlayer = new MediaPlayer();
        surfaceView = new SurfaceView(this.context);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
        
        surfaceView.getHolder().setKeepScreenOn(true);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }

            @Override
            public void surfaceCreated(SurfaceHolder surfaceholder) {
                try {
                    // A surface made again (the app came back from the background) only gets the
                    // video that plays on.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.setDisplay(surfaceholder);
                        return;
                    }
                    // mediaName is a path inside the APK assets. openFd works only on assets
                    // stored uncompressed, so a compressed file throws and lands in the catch
                    // below.
                    AssetFileDescriptor afd = MediaOperate.this.context.getAssets().openFd(MediaOperate.this.mediaName);
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    mediaPlayer.setLooping(false);
                    // prepare is synchronous, so start can follow immediately.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    mediaPlayer.setDisplay(surfaceholder);
                } catch (Exception e) {
                    String error = e.getMessage() == null ? "" : e.getMessage();
                    Log.e(MediaOperate.this.getClass().getName(), error);
                    // a video that cannot play ends at once, and the loading goes on
                    MediaOperate.this.onCompletion(mediaPlayer);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
            }
        });

        // Puts the video above the rest of the window's content.
        surfaceView.setZOrderOnTop(true);
        if (isStop) {
            surfaceView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 3 * 1000 ms is three seconds, so a tap at 2.5 s is consumed and ignored.
                    if ((System.currentTimeMillis() - timestamp) < 3 * 1000)
                        return true;
                    // Only the finger lift skips the video; down and move events are consumed
                    // without effect.
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
                        GameContext.WELCOM_AND_LOADING_VIEW.goRes();
                    }
                    return true;
                }
            });
        }
        // Fills the whole content area; timestamp is set right after, so the three-second window
        // starts here.
        this.context.addContentView(surfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        timestamp = System.currentTimeMillis();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaplayer, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer) {
        mediaplayer.release();
        ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        GameContext.WELCOM_AND_LOADING_VIEW.goRes();
    }

    @Override
    public boolean onError(MediaPlayer mediaplayer, int what, int extra) {
        return false;
    }

}

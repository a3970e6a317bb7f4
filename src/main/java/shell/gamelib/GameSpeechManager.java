/*
 * Records a voice clip, uploads it, and then either transcribes a PCM copy through the cloud
 * recognizer or reports it for playing as is. It also downloads and plays other clips, and it
 * reports every state change and error to native game code through Java2C on the GL thread.
 * register must run first, because it sets the Activity, the recognizer and the audio recorder
 * that all later calls use. A recording runs from startRecording through stopRecording to the
 * upload callback, which sends the native side the URL, the length and the text. Each
 * playRecording adds an entry to queue, each outcome removes one, and background music resumes
 * only when the queue empties.
 */
package shell.gamelib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.zenviro.arcvoice.ArcError;
import com.zenviro.arcvoice.ArcMessagingEventHandler;
import com.zenviro.arcvoice.ArcRegion;
import com.zenviro.arcvoice.ArcVoice;
import com.zenviro.arcvoice.ArcVoiceEventHandler;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import shell.jni.Java2C;
import shell.support.AppUtil;

/**
 * getInstance creates one shared instance lazily, but the constructor is public, so only callers
 * that use getInstance share that instance.
 */
public class GameSpeechManager {
    protected static final String Tag = "GameSpeechManager";
    private static GameSpeechManager INSTANCE;
    private final String arc_app_id = "YOUR_ARC_APP_ID";
    private final String arc_app_credentials = "YOUR_ARC_APP_CREDENTIALS";
    /**
     * Every download writes to this single local file and playback always reads it, so each new
     * download replaces the previous clip.
     */
    private String audiolocalpath = String.format("%s%s", GameContext.PATH_SDCARD_RES, "olo");
    /**
     * The PCM path comes from swapping the extension, so "recording.tmf" becomes "recording.pcm";
     * startRecording hands the recorder both paths, and the upload-success callback reads the PCM
     * one.
     */
    private String arc_audio_path = GameContext.PATH_SDCARD_RES + "recording.tmf";
    private String pcmAudioFilePath = arc_audio_path.replace(".tmf", ".pcm");

    /**
     * Milliseconds of wall-clock time, set in stopRecording and sent to native code with the
     * upload URL.
     */
    private int audioLength;					//音频长度
    /**
     * Set only on upload success, so it holds the URL of the most recent successful upload.
     */
    private String audioUploadUrl;              //上传音频的地址
    private long record_time_start;
    private ArcVoice.AudioRecorder audioRecord;		//音频系统
    private SpeechRecognizer speechRecognizer;		//讯飞语音识别
    private Activity context;						//上下文环境

    /**
     * Only its size matters: each entry marks one pending playback, and every value added is 1.
     */
    public Queue<Integer> queue = new LinkedList<Integer>();
    /**
     * Recognition appends partial results here, and native code receives the text once the final
     * result arrives.
     */
    private String audioText = "";					//识别之后的文本
    /**
     * A non-zero code means initialization failed, which skips lexicon setup, though recognition
     * can still be started later.
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != 0) {
                return;
            }
            // context is already set here, because register assigns it before it creates the
            // recognizer that fires this listener.
            String grmString = AppUtil.readAssetsFile(context, "word", "utf-8");

            speechRecognizer.setParameter("engine_type", "cloud");
            speechRecognizer.setParameter("text_encoding", "utf-8");
            // Uploads the "word" asset's text as the "userword" lexicon, and the listener ignores
            // the outcome.
            speechRecognizer.updateLexicon("userword", grmString, new LexiconListener() {
                public void onLexiconUpdated(String lexiconId, SpeechError error) {
                }
            });
        }
    };
    public GameSpeechManager() {

    }

    public static GameSpeechManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new GameSpeechManager();
        }
        return INSTANCE;
    }

    /**
     * Sets context first, because the init listener reads it. The speech utility is set up before
     * the recognizer is created, and the recorder is fetched only after ArcVoice registration.
     */
    public void register(final Activity activity) {
        this.context = activity;

        // The asset's content is appended straight after "appid", so the asset must hold the rest
        // of that parameter string.
        SpeechUtility.createUtility(activity, "appid" + AppUtil.readAssetsFile(activity, "yyKey", "utf-8"));
        speechRecognizer = SpeechRecognizer.createRecognizer(activity, mInitListener);
        // Keeps the last five digits of the current milliseconds, from 0 to 99999; a time ending
        // in 12345 gives "12345", and one ending in 00042 gives "42".
        final String arc_device_id = String.valueOf(System.currentTimeMillis() % 100000l);
        ArcVoice.getInstance().register(activity, arc_app_id, arc_app_credentials, ArcRegion.BEIJING,
                arc_device_id, eventHandler, audiolocalpath, arcMessagingEventHandler);

        // 设置播放音量
        audioRecord = ArcVoice.getInstance().getAudioRecorder(audioRecorderHandler);
        // 1.0 is full-scale playback volume.
        audioRecord.setAudioPlayVolume(1.0);
    }

    //--------------------------------------------Hendler处理录音回调-------------------------------------------------
    private ArcVoice.AudioRecorderHandler audioRecorderHandler = new ArcVoice.AudioRecorderHandler() {
        @Override
        public void onAudioRecordingStartSuccess(String filePath) {


        }

        @Override
        public void onAudioRecordingFailed(String filePath, ArcError arcError) {
            final String detail = String.format("filePath:%s; argError:%s", filePath, arcError.name());
            // Code 1 tells native code the recording side failed.
            recordingError(1, detail);
        }

        @Override
        public void onAudioPlaybackFinished(String filePath, boolean success) {
            // Runs on the GL thread so that queue and the native calls are handled there. One
            // entry is removed per finished playback, and soundRecordingStop fires each time, even
            // if clips are still pending.
            GameManager.getInstance().runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    if (!queue.isEmpty()) {
                        queue.remove();
                    }
                    if (queue.isEmpty()) {
                        Java2C.resumeBackGroundMusic();
                    }
                    Java2C.soundRecordingStop();
                }
            });

        }

        @Override
        public void onAudioPlaybackFailed(String filePath, ArcError arcError) {
            final String detail = String.format("filePath:%s; argError:%s", filePath, arcError.name());
            // Code 2 marks a playback failure.
            recordingError(2, detail);
            // a failed playback ends as an unfinished one does: its queue entry leaves
            onAudioPlaybackFinished(filePath, false);
        }
    };
    //------------------------------------------------消息回调--------------------------------------------------------
    ArcMessagingEventHandler arcMessagingEventHandler = new ArcMessagingEventHandler() {
        @Override
        public void onAudioFileDownloadSuccess(String fileUrl, String path) {
            //更新用户状态和声音状态

            GameManager.getInstance().runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // The native state updates are queued for the GL thread, while playback starts
                    // at once on the callback's thread.
                    Java2C.setRecordDownLoadState();
                    Java2C.soundRecordingPlayStart();
                }
            });
            //播放音频
            audioRecord.startPlayingAudioRecording(audiolocalpath);
        }

        @Override
        public void onAudioFileDownloadFailure(String fileUrl, String path, ArcError arcError, Exception e) {
            // Prefers the exception's message when there is one and falls back to the error name
            // otherwise.
            final String detail = e == null ? arcError.name() : e.getMessage();
            recordingError(2, detail);
            // No playback will follow a failed download, so this removes the entry that
            // playRecording added and resumes music if it was the last one.
            GameManager.getInstance().runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    if (!queue.isEmpty()) {
                        queue.remove();
                    }
                    Java2C.setRecordDownLoadState();
                    if (queue.isEmpty()) {
                        Java2C.resumeBackGroundMusic();
                    }
                }
            });
        }

        @Override
        public void onAudioFileUploadSuccess(String fileUrl, String path) {
            // Recomputes the same PCM path that startRecording passed to the recorder.
            pcmAudioFilePath = arc_audio_path.replace(".tmf", ".pcm");
            audioUploadUrl = fileUrl;
            // SPEECH_TRANSLATE chooses between running recognition on the PCM audio and reporting
            // the clip straight away.
            if (GameContext.SPEECH_TRANSLATE) {
                byte[] sounddata = AppUtil.readFile(pcmAudioFilePath);

                ArrayList<byte[]> chunks;

                if (sounddata.length > 0) {
                    // Asks splitBuffer for pieces of 1024 * 3 = 3072 bytes.
                    chunks = AppUtil.splitBuffer(sounddata, sounddata.length, 1024 * 3);

                } else {
                    // An empty PCM file ends here, so native code receives neither a transcript
                    // nor an error for this upload.
                    return;
                }
                audioConvertText(chunks);
            }else{    //直接播放
                // Without recognition, native code gets the URL and length with the text "play".
                audioText="play";
                GameManager.getInstance().runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Java2C.setRecordParam(audioUploadUrl, audioLength, audioText);
                    }
                });
            }
        }

        @Override
        public void onAudioFileUploadFailure(String filePath, ArcError arcError) {
            final String detail = String.format("filePath:%s; argError:%s", filePath, arcError.name());
            // Upload failures count as recording errors, code 1.
            recordingError(1, detail);
            // the upload reports on its own thread; a toast needs the main thread's looper
            GameContext.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, AppUtil.getTextString("toast_record_upload_fial"), Toast.LENGTH_SHORT).show();
                }
            });
        }
    };
    //----------------------------------------------------状态监控--------------------------------------------------
    ArcVoiceEventHandler eventHandler = new ArcVoiceEventHandler() {
        @Override
        public void onRegister() {
            Log.i(Tag, "----------------- onRegister");
        }

        @Override
        public void onError(ArcError arcError) {
            Log.i(Tag, "----------------- onError");
        }

        @Override
        public void onCallStatusUpdate(Map map) {
            Log.i(Tag, "----------------- onCallStatusUpdate");
        }

        @Override
        public void onCallDisconnected() {
            Log.i(Tag, "----------------- onCallDisconnected");
        }

        @Override
        public void onCallConnected() {
            Log.i(Tag, "----------------- onCallConnected");
        }
    };
    //----------------------------------------------------语音识别--------------------------------------------------
    public RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }
        @Override
        public void onBeginOfSpeech() {
        }
        @Override
        public void onEndOfSpeech() {
        }
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {

            // Partial results are appended to audioText, which stopRecording clears. The text goes
            // to native code only on the final result, when isLast is true.
            audioText = audioText + AppUtil.parseGrammarResult(recognizerResult.getResultString());
            if (!isLast)
                return;
            GameManager.getInstance().runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Java2C.setRecordParam(audioUploadUrl, audioLength, audioText);
                }
            });

        }
        @Override
        public void onError(SpeechError speechError) {
            // Recognition errors are reported with code 1, like recording failures.
            recordingError(1, speechError.getErrorDescription());
        }
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };
    //----------------------------------------------------------------------------------------------------------------

    /**
     * 录音出现的错误、
     */
    //错误代码1:录音失败，2：播放失败
    private void recordingError(final int errorCode, String detail) {
        Log.e(Tag, detail);
        GameManager.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Java2C.setRecordErrorCode(errorCode);
            }
        });
    }

    //audio分段识别
    private void audioConvertText(final ArrayList<byte[]> chunks) {
        // Runs on its own thread because it sleeps between chunks. The parameters are set before
        // startListening so they apply to this session.
        new Thread(new Runnable() {
            @Override
            public void run() {
                speechRecognizer.setParameter("domain", "iat");
                speechRecognizer.setParameter("language", "zh_cn");
                speechRecognizer.setParameter("accent", "mandarin");
                // With an audio source of "-1", audio comes from the writeAudio calls below rather
                // than the microphone.
                speechRecognizer.setParameter("audio_source", "-1");
                speechRecognizer.startListening(recognizerListener);
                for (int i = 0; i < chunks.size(); i++) {
                    speechRecognizer.writeAudio(chunks.get(i), 0, chunks.get(i).length);
                    try {
                        // A 15 ms pause follows each chunk, so ten chunks add about 150 ms.
                        Thread.sleep(15);
                    } catch (InterruptedException e) {
                        Log.e(Tag, e.getMessage());
                    }
                }
                // Ends the session after the last chunk has been written, so the recognizer can
                // deliver its final result.
                speechRecognizer.stopListening();
            }
        }).start();
    }

    /**
     * 录音与播放、
     */
    public void startRecording() {
        // The timestamp is taken first, so audioLength also counts the time spent starting the
        // recorder.
        record_time_start = System.currentTimeMillis();
        GameManager.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                //暂停背景音乐
                Java2C.pauseBackGroundMusic();
            }
        });
        // Music is paused on the GL thread while recording starts on the caller's thread, so the
        // two can happen in either order.
        audioRecord.startRecordingAudio(arc_audio_path, pcmAudioFilePath);
    }
    public void stopRecording() {
        GameManager.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                //恢复背景音乐
                Java2C.resumeBackGroundMusic();
            }
        });
        // Clears the previous transcript before this recording's recognition starts appending.
        audioText = "";
        // Stops any clip that is playing before ending the recording and starting the upload.
        audioRecord.stopPlayingAudioRecording();
        audioRecord.stopRecordingAudio();
        // audioLength is measured here, before the upload is handed off (its success callback
        // reads it), so it is wall-clock time from startRecording to this point in milliseconds.
        // For example, starting at 10000 and stopping at 13500 gives 3500. It is not the decoded
        // length of the file.
        audioLength = (int) (System.currentTimeMillis() - record_time_start);
        // 上传音频
        ArcVoice.getInstance().uploadArcAudioFile(arc_audio_path);
    }
    /**
     * Pauses background music, which stays paused until the queue empties in a playback or
     * download-failure callback.
     */
    public void playRecording(final String url) {
        GameManager.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                //暂停背景音乐
                Java2C.pauseBackGroundMusic();
            }
        });
        // The entry is added before the download starts. Success and failure each remove exactly
        // one entry, through the playback-finished or playback-failed callback or the
        // download-failure callback.
        queue.add(1);
        ArcVoice.getInstance().downloadArcAudioFile(url, audiolocalpath);
    }
    /**
     * Stops the current playback without changing queue or background music here.
     */
    public void StopPlayRecordSound(){
        audioRecord.stopPlayingAudioRecording();
    }
}

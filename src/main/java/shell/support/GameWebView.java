/*
 * Hosts web pages inside a RelativeLayout overlay that holds a close button; initConfig sets that
 * overlay and has to run before the view is used. The native game side gets a JSON object with a
 * "webview_close" flag, sent on the GL thread through Java2C: false each time a URL loads, and
 * true when the close button or the back key, with no history left, closes the view. Closing also
 * clears GameContext.GAME_WEB_VIEW, removes the overlay and destroys the view. Links with a few
 * app schemes go to other apps, and JavaScript alert and confirm become native dialogs. File
 * requests from pages open the system image picker.
 */
package shell.support;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calvaza.ggplay.condorheroes.R;

import org.json.JSONException;
import org.json.JSONObject;

import shell.gamelib.GameContext;
import shell.gamelib.GameManager;
import shell.jni.Java2C;

public class GameWebView extends WebView {
    /**
     * The overlay container from initConfig; this is what gets removed from its parent on close,
     * not just the web view.
     */
    private RelativeLayout view;

    public GameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initConfig(RelativeLayout view) {
        this.view = view;
        setWebViewClient(new GameWebViewClient());
        setWebChromeClient(new GameWebChromeClient());
        // Page scripts and the alert and confirm handlers below depend on this setting.
        getSettings().setJavaScriptEnabled(true);

        // 留白為網頁的 Defaut大小
        getSettings().setUseWideViewPort(true);
        // 可以在支援 Meta Viewport設定大小
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 設定縮放比
        getSettings().setSupportZoom(true);
        // 隱藏縮放條
        getSettings().setBuiltInZoomControls(false);
        // 隱藏縮放按鈕
        getSettings().setDisplayZoomControls(false);

        getSettings().setAllowFileAccess(true);
        getSettings().setAllowContentAccess(true);

        requestFocus();
        setScrollBarStyle(0);// 滾動條風格，為0表示滾動條不佔用空間，直接覆蓋在網頁上

        // The close button lives in the overlay rather than in the web view. The close order is:
        // notify the game, detach the overlay, destroy this view.
        ImageView buttonClose = (ImageView) view.findViewById(R.id.closebutton);
        buttonClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                webviewCloseSendClient(true);
                ((ViewGroup) GameWebView.this.view.getParent()).removeView(GameWebView.this.view);
                GameWebView.this.destroy();
            }
        });
    }

    /**
     * Every load reports webview_close false, including loads made from shouldOverrideUrlLoading,
     * since those call back into this override.
     */
    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        webviewCloseSendClient(false);
    }

    private class GameWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // These three schemes open in another app through ACTION_VIEW. Returning true keeps
            // the web view from trying to load them itself.
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("mqqapi://forward/url?") || url.startsWith("wtloginmqq://ptlogin/qlogin?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    GameContext.CONTEXT.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app for this scheme is installed: the page stays as it is
                }
                return true;
            }
            // Every other URL is loaded here by hand, so navigation stays in this view and passes
            // through the loadUrl override above.
            view.loadUrl(url);
            return true;
        }
    }

    public static final int INPUT_FILE_REQUEST_CODE = 1;
    /**
     * The request code given to startActivityForResult when the image picker opens.
     */
    public static final int FILE_CHOOSER_RESULT_CODE = 2;

    /**
     * Static, so the pending callbacks outlive this view. A new chooser request overwrites the
     * previous one of the same kind.
     */
    public static ValueCallback<Uri> mUploadMessage;
    public String mCameraPhotoPath;// 储存拍照地址
    public static ValueCallback<Uri[]> mFilePathCallback;


    private class GameWebChromeClient extends WebChromeClient {

        /**
         * These three overloads are not overrides; older WebView builds look them up by name. All
         * of them store a single-Uri callback.
         */
        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            mUploadMessage = uploadFile;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback uploadFile, String acceptType) {
            mUploadMessage = uploadFile;
            openImageChooserActivity();
        }

        /**
         * The parameter hides the static field, so the field is reached through the class name.
         */
        public void openFileChooser(ValueCallback<Uri> mUploadMessage, String acceptType, String capture) {
            GameWebView.mUploadMessage = mUploadMessage;
            openImageChooserActivity();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            mFilePathCallback = filePathCallback;
            openImageChooserActivity();
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(GameContext.CONTEXT);
            builder.setTitle("Alert");
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });
            builder.setCancelable(false);
            builder.create().show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(GameContext.CONTEXT);
            builder.setTitle("Confirm");
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            });
            // the back key or a tap outside answers as the cancel button does
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
            builder.create().show();
            return true;
        }
    }

    /**
     * Asks for any openable image through a system chooser, started from the game activity.
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        GameContext.CONTEXT.startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (canGoBack()) {
                    goBack();
                } else {
                    webviewCloseSendClient(true);
                    ((ViewGroup) view.getParent()).removeView(view);
                    this.destroy();
                }
                return true;
        }
        // Every other key gets the WebView's own handling (volume, keyboard).
        return super.onKeyDown(keyCode, event);
    }

    /**
     * When destry is true, clears the global reference before reporting. The message is, for
     * example, {"webview_close":true}.
     */
    private void webviewCloseSendClient(boolean destry) {
        if (destry) {
            GameContext.GAME_WEB_VIEW = null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("webview_close", destry);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Copied into a final local so the Runnable can pass it to the native call on the GL
        // thread.
        final String webviewclose = json.toString();
        GameManager.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Java2C.sendMsgToClient(webviewclose);
            }
        });
    }

}

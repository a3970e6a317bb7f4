/*
 * Shows a full-screen list of share tasks and lets the user like a Facebook page or share a link
 * from each row. FacebookShareCommand must set the static facebookCommand and tasks fields before
 * starting the activity. onCreate copies the tasks into mData, which the inner adapter reads by
 * position. A share dialog's outcome returns through onActivityResult into the callback manager,
 * which fires the registered callback. Each outcome (success, cancel or error) reports to
 * facebookCommand and finishes the activity. The Back key goes through the same cancel path.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.facebookShare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylator.R;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.sdk_channel.sylator.network_interface_model.GetShareTask.ShareTaskBean;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.simple_network_engine.error_bean.SylatorErrorCodeEnum;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.LikeView;
import com.facebook.share.widget.ShareButton;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FBShareActivity extends Activity
{
    private final String TAG = getClass().getSimpleName();
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    private FacebookCallback<Sharer.Result> callback;
    /**
     * Row data in task order, one map per task with the keys title, info, kind and link; MyAdapter
     * reads it directly, so it must be filled before the list is bound.
     */
    private List<Map<String, Object>> mData;

    /**
     * Static so the command can hand itself over before startActivity; it stays set after this
     * activity finishes until the next share overwrites it.
     */
    public static FacebookShareCommand facebookCommand;
    /**
     * Tasks supplied by the command; when it is null, getData returns an empty list and the screen
     * shows no rows.
     */
    public static ArrayList<ShareTaskBean> tasks;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The locale is switched before setContentView so that the inflated layout resolves its
        // strings in the chosen language.
        setLocale();
        requestWindowFeature(Window.FEATURE_NO_TITLE);//remove title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//fullscreen
        // Window features must be requested before setContentView; Android throws if
        // requestWindowFeature is called after content has been set.
        setContentView(R.layout.facebookshare_view_layout);

        //Initialize view，listview
        mData = getData();
        MyAdapter adapter = new MyAdapter(this);
        ListView listView = (ListView)findViewById(R.id.fbshare_listView);
        listView.setAdapter(adapter);

        //Initialize sharedialog,create callback
        shareDialog = new ShareDialog(this);
        // The manager routes results that come back through onActivityResult to the callback
        // registered on shareDialog below.
        callbackManager = CallbackManager.Factory.create();
        callback = new FacebookCallback<Sharer.Result>()
        {
            @Override
            public void onSuccess(Sharer.Result result)
            {
                Toast.makeText(FBShareActivity.this, result.toString(), Toast.LENGTH_SHORT).show();
                // A successful share reports null as the result; unlike cancel and error, this
                // path calls the command without a null check.
                facebookCommand.onSdkSuccess(null);
                FBShareActivity.this.finish();
            }

            @Override
            public void onCancel()
            {
                // The null check lets the activity still finish when it was started without a
                // command set.
                if (facebookCommand != null)
                {
                    SylatorErrorBean errorBean = new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_User_Canceled_Error.getCode(), SylatorErrorCodeEnum.kErrorCodeEnum_User_Canceled_Error.getMessage());
                    facebookCommand.onSdkFailure(TAG, errorBean);
                }

                FBShareActivity.this.finish();
            }

            @Override
            public void onError(FacebookException error)
            {
                if (facebookCommand != null)
                {
                    // Facebook errors are reported under the channel pay SDK error code, but they
                    // carry Facebook's own message text.
                    SylatorErrorBean errorBean = new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_Channel_Pay_SDK_Error.getCode(), error.getMessage());
                    facebookCommand.onSdkFailure(TAG, errorBean);
                }
                FBShareActivity.this.finish();
            }
        };
        shareDialog.registerCallback(callbackManager, callback);
    }

    //set data
    private List<Map<String, Object>> getData()
    {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if(tasks != null){
            for(int i=0; i<tasks.size(); i++)
            {
                Map<String, Object> map = new HashMap<String, Object>();
                // Values are copied as the task bean returns them; a null title or info shows as
                // empty text, but a null kind or link fails later in getView.
                map.put("title", tasks.get(i).getTaskTitle());
                map.put("info", tasks.get(i).getTaskInfo());
                map.put("kind", tasks.get(i).getTaskKind());
                map.put("link", tasks.get(i).getTaskLink());
                list.add(map);
            }
        }
        return list;
    }

    private void setLocale()
    {
        // getLocation must not return null, because equalsIgnoreCase is called on it.
        String strLocale = SylatorSDK.getInstance.getSdkParams().getLocation();
        Locale locale = Locale.ENGLISH;
        // Matching ignores case: "ZH" gives Locale.CHINA, "tw" gives TAIWAN, "vi" gives vi_VN,
        // "th" gives th_TH, "en" gives ENGLISH, and any other value keeps the device default.
        if (strLocale.equalsIgnoreCase("zh"))
        {
            locale = Locale.CHINA;
        }
        else if (strLocale.equalsIgnoreCase("tw"))
        {
            locale = Locale.TAIWAN;
        }
        else if (strLocale.equalsIgnoreCase("en"))
        {
            locale = Locale.ENGLISH;
        }
        else if (strLocale.equalsIgnoreCase("vi"))
        {
            locale = new Locale("vi", "VN");
        }
        else if (strLocale.equalsIgnoreCase("th"))
        {
            locale = new Locale("th", "TH");
        }
        else
        {
              locale = Locale.getDefault();
        }
        // This changes the process-wide default Locale as well as this activity's resource
        // configuration.
        Locale.setDefault(locale);
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        config.locale = locale;
        resources.updateConfiguration(config, metrics);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Activation here is paired with deactivateApp in onPause, so app events are logged only
        // while the screen is in the foreground.
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward, the share dialog's result never reaches the callback, and the
        // command is never told how the share ended.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(KeyEvent.KEYCODE_BACK == keyCode)
        {
            // Back reports a cancel to the command, as the share dialog's cancel does, and finishes.
            callback.onCancel();
            // super is not called for Back; the activity closes because onCancel calls finish.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //show share dialog for the link, input is "kind@link"
    public void showInfo(String value)
    {
        String[] values = value.split("@");
        if(values.length < 2)
        {
            return;
        }

        if(!values[0].equals("1"))
        {
            // When the dialog cannot present link content, nothing is shown and no callback fires.
            if (ShareDialog.canShow(ShareLinkContent.class))
            {
                ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                    .setContentTitle("")
                    .setContentDescription("")
                    .setContentUrl(Uri.parse(values[1]))
                    .build();
                shareDialog.show(shareLinkContent);
            }
        }
    }

    /**
     * Builds one row per map in mData and reuses recycled rows through the ViewHolder stored in
     * each row's tag.
     */
    final class MyAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater;

        public MyAdapter(Context context)
        {
            this.mInflater=LayoutInflater.from(context);
        }

        @Override
        public int getCount()
        {
            return mData.size();
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder=null;
            // A new row is inflated only when there is no recycled view; then its child views are
            // looked up once and cached in the holder.
            if (convertView == null)
            {
                holder=new ViewHolder();
                convertView=mInflater.inflate(R.layout.facebookshare_view_item_layout, null);
                holder.title=(TextView)convertView.findViewById(R.id.title);
                holder.info=(TextView)convertView.findViewById(R.id.info);
                holder.likeView=(LikeView)convertView.findViewById(R.id.item_like_view);
                holder.shareButton=(ShareButton)convertView.findViewById(R.id.item_share_view);
                convertView.setTag(holder);
            }
            else
            {
                holder=(ViewHolder)convertView.getTag();
            }

            holder.title.setText((String)mData.get(position).get("title"));
            holder.info.setText((String)mData.get(position).get("info"));
            // Both widgets are hidden first because a recycled row may still show the widget of
            // its previous task; the branch below then shows exactly one of them and collapses the
            // other.
            holder.likeView.setVisibility(View.INVISIBLE);
            holder.likeView.setAuxiliaryViewPosition(LikeView.AuxiliaryViewPosition.INLINE);
            holder.shareButton.setVisibility(View.INVISIBLE);

            // Kind "L" binds the link as a page object id on the like view; any other kind turns
            // the link into share content for the button. A null kind throws here.
            if(mData.get(position).get("kind").equals("L"))
            {
                holder.likeView.setEnabled(false);
                holder.likeView.setObjectIdAndType(mData.get(position).get("link").toString(), LikeView.ObjectType.PAGE);
                holder.likeView.setVisibility(View.VISIBLE);
                holder.likeView.setEnabled(true);
                holder.shareButton.setVisibility(View.GONE);
            }
            else
            {
                ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentTitle("")
                    .setContentDescription("")
                    .setContentUrl(Uri.parse(mData.get(position).get("link").toString()))
                    .build();
                holder.shareButton.setShareContent(content);
                holder.shareButton.setVisibility(View.VISIBLE);
                holder.likeView.setVisibility(View.GONE);
            }
            return convertView;
        }

    }

    /**
     * Holds the four child views of one row so that findViewById runs once per inflated row, not
     * on every bind.
     */
    static final class ViewHolder
    {
        TextView title;
        TextView info;
        LikeView likeView;
        ShareButton shareButton;
    }
}

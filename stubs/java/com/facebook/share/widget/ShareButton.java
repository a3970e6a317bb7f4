// Stand-in for the Facebook SDK's share button (ShareButton): a button that opens the share
// dialog stand-in for its content, whose result reaches the activity's share callback.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.share.model.ShareLinkContent;

public class ShareButton extends Button {

    private ShareLinkContent shareContent;

    public ShareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("Share");
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareContent != null && getContext() instanceof Activity) {
                    new ShareDialog((Activity) getContext()).show(shareContent);
                }
            }
        });
    }

    public void setShareContent(ShareLinkContent shareContent) {
        this.shareContent = shareContent;
    }
}

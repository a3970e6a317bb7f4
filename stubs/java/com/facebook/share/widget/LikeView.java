// Stand-in for the Facebook SDK's like button (LikeView): a plain button showing "Like" for the
// object it is given. No Facebook account can be had here, so pressing it likes nothing.
package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class LikeView extends Button {

    public enum AuxiliaryViewPosition { INLINE }

    public enum ObjectType { PAGE }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("Like");
        }
    }

    /**
     * Ignored; Facebook's places its caption by it.
     */
    public void setAuxiliaryViewPosition(AuxiliaryViewPosition position) {
    }

    public void setObjectIdAndType(String objectId, ObjectType objectType) {
        setContentDescription("Like " + objectId);
    }
}

package shell.gamelib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading bar of the welcome view: a tip line, the bar with its progress text, and the
 * current and new resource versions.
 */
public class GameProgressBar extends LinearLayout {
    private TextView textTip;
    private ProgressBar progressBar;
    private TextView textProgressTip;
    private TextView textResCurVersion;
    private TextView textResUpVersion;

    public GameProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /** Builds the texts and the bar, all hidden until a progress is shown. */
    public void initText() {
        removeAllViews();
        textTip = addText();
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textProgressTip = addText();
        textResCurVersion = addText();
        textResUpVersion = addText();
        setAllVisibility(GONE);
    }

    private TextView addText() {
        TextView text = new TextView(getContext());
        text.setTextColor(Color.WHITE);
        text.setShadowLayer(2, 1, 1, Color.BLACK);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return text;
    }

    public void setAllVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }

    public void setTextTip(String text) {
        textTip.setText(text);
    }

    public void setTextProgressTip(String text) {
        textProgressTip.setText(text);
    }

    public void setTextResCurVersion(String text) {
        textResCurVersion.setText(text);
    }

    public void setTextResUpVersion(String text) {
        textResUpVersion.setText(text);
    }

    public TextView getProgressTextView() {
        return textProgressTip;
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setMax(int max) {
        progressBar.setMax(max);
    }

    public int getMax() {
        return progressBar.getMax();
    }
}

package shell.game3d.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import shell.gamelib.GameManager;
import shell.jni.Java2C;
import shell.support.AppUtil;

/**
 * The engine's text input: a dialog with an edit field. The engine learns that the keyboard is
 * shown and hidden through Java2C.setEditTextShow and gets the text through
 * Java2C.setEditTextResult, both on the GL thread.
 */
public class Game3dEditBoxDialog extends Dialog {
	private static Game3dEditBoxDialog sCurrent;
	private final EditText mInput;

	public Game3dEditBoxDialog(Activity activity) {
		super(activity);
		mInput = new EditText(activity);
		mInput.setSingleLine(true);
		mInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				finishInput();
				return true;
			}
		});
		Button confirm = new Button(activity);
		confirm.setText(AppUtil.getTextString("CONFRIM"));
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishInput();
			}
		});
		LinearLayout layout = new LinearLayout(activity);
		layout.addView(mInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(confirm);
		setContentView(layout);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	@Override
	public void show() {
		super.show();
		sCurrent = this;
		mInput.requestFocus();
		sendShow(true);
	}

	/** Hands the text to the engine and closes. */
	private void finishInput() {
		final String text = mInput.getText().toString();
		GameManager.getInstance().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Java2C.setEditTextResult(text);
			}
		});
		close();
	}

	private void close() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
		dismiss();
		sCurrent = null;
		sendShow(false);
	}

	private static void sendShow(final boolean shown) {
		GameManager.getInstance().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Java2C.setEditTextShow(shown);
			}
		});
	}

	/** The engine closes the keyboard: the open edit box goes without handing on its text. */
	public static void closeKeyboardClient() {
		if (sCurrent != null) {
			sCurrent.close();
		}
	}
}

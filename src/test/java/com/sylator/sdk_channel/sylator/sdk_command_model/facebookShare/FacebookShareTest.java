/*
 * Logs player1 in, seeds share tasks at the account server, and runs the Facebook share command
 * through SylatorSDK.requestCommand into FBShareActivity. The first test checks the screen's rows
 * against the seeded tasks. It then checks that a ShareDialog result posted from a row finishes
 * the screen and reaches the caller with no error. The second test checks that the command refuses
 * before login and reports code -101 when the screen is left with back.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.facebookShare;

import static com.sylator.SdkTestSupport.await;
import static com.sylator.sdk_channel.sylator.sdk_command_model.PayTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.share.widget.ShareDialog;
import com.sylator.R;
import com.sylator.SdkTestSupport;
import com.sylator.SdkTestSupport.Result;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRespondBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.PayTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Facebook share: the server's share tasks are listed, and a share's result reaches the command. */
@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest {
	/**
	 * rule.server is the account server the SDK talks to in each test; users and share tasks are
	 * seeded on it.
	 */
	@Rule
	public SdkTestSupport.ServerRule rule = new SdkTestSupport.ServerRule();

	@Test
	public void shareTasksAreListedAndASharedLinkReportsSuccess() throws Exception {
		PayTestSupport.login(rule.server);
		// The fourth argument sets the task kind; the "S" row checked below has its like view
		// gone.
		rule.server.addShareTask("1", "Like our page", "Get 5 gems", "L", "123456");
		rule.server.addShareTask("2", "Share the game", "Get 10 gems", "S", "https://example.com/game");
		Result<SylatorLoginRespondBean> result = new Result<SylatorLoginRespondBean>();
		SylatorSDK.getInstance.requestCommand(RuntimeEnvironment.getApplication(),
				new SylatorFacebookShareRequestBean("1", "share", "Share the game", "https://example.com/game"), result);
		FBShareActivity screen = next(FBShareActivity.class);
		// Idling the main looper lets the task list the screen fetched be bound into the ListView
		// before its children are counted.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) screen.findViewById(R.id.fbshare_listView);
		// Two seeded tasks give two rows, and index 1 is the second task, "Share the game".
		assertEquals(2, list.getChildCount());
		View share = list.getChildAt(1);
		assertEquals("Share the game", ((TextView) share.findViewById(R.id.title)).getText().toString());
		assertEquals(View.GONE, share.findViewById(R.id.item_like_view).getVisibility());

		// Queues the post id the ShareDialog hands back, so the share from this row counts as
		// done.
		ShareDialog.setNextResult("post-1");
		share.findViewById(R.id.item_share_view).performClick();
		await(() -> result.done);
		assertNull(result.error);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aFailedTaskRequestOrBackEndsTheShareWithAFailure() throws Exception {
		SylatorFacebookShareRequestBean share = new SylatorFacebookShareRequestBean("1", "share", "Share the game", "https://example.com/game");
		// Without a logged-in user the command fails with this message.
		assertEquals("Call GetShareTask before user login", SdkTestSupport.request(share).error.getMsg());
		PayTestSupport.login(rule.server);
		Result<SylatorLoginRespondBean> back = new Result<SylatorLoginRespondBean>();
		SylatorSDK.getInstance.requestCommand(RuntimeEnvironment.getApplication(), share, back);
		// Back on the share screen, with a null KeyEvent, ends the command.
		next(FBShareActivity.class).onKeyDown(KeyEvent.KEYCODE_BACK, null);
		await(() -> back.done);
		// Leaving with back reports code -101 to the caller.
		assertEquals(-101, back.error.getCode());
	}
}

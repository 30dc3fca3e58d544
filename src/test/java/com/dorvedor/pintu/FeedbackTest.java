/*
 * Robolectric tests of the feedback form: each test fills the feedback and contact fields through
 * form, clicks submit, then checks the toast text and whether the activity finishes. Only the
 * success test starts a local FeedbackServer, on the port taken from the same base-URL resource
 * the form posts to, and then checks that the server recorded exactly one JSON body. Submission
 * runs off the main thread, so awaitToast polls the main looper until its answer is toasted. The
 * server field is kept only so stopServer can shut it down after each test.
 */
package com.dorvedor.pintu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.cysano.common.feedback.activity.FeedbackInputActivity;
import com.dorvedor.pintu.feedbackserver.FeedbackServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private FeedbackServer server;

    @After
    public void stopServer() {
        // Only the success test assigns server, so the other tests leave it null here.
        if (server != null) {
            server.stop();
        }
    }

    private static FeedbackInputActivity form(String feedback, String contact) {
        // setup() runs the activity through create, start and resume, so its views exist before
        // findViewById.
        FeedbackInputActivity activity = Robolectric.buildActivity(FeedbackInputActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_feedback)).setText(feedback);
        ((EditText) activity.findViewById(R.id.et_contact)).setText(contact);
        return activity;
    }

    /** Idles the main looper until the answer of the background request has been toasted. */
    private static String awaitToast() throws InterruptedException {
        // Up to 200 rounds of 50 ms, about ten seconds, stopping at the first toast shown; if none
        // ever appears, the caller's assertion on the returned text fails.
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(50);
            // Idling after each sleep runs the callbacks the background request posted back to the
            // main thread, which is where the toast is shown.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void submittedFeedbackReachesTheServer() throws Exception {
        FeedbackInputActivity activity = form("模板太少了", "qq 12345");
        // The server must be listening before the click, and on the port the form sends to, or the
        // request fails like in the server-down test.
        server = new FeedbackServer(Uri.parse(activity.getString(R.string.feedback_base_url)).getPort());
        server.start();

        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("反馈成功，感谢您的支持！", awaitToast());
        assertTrue(activity.isFinishing());
        assertEquals(1, server.feedbacks().size());
        // The body must hold content, contact and the app package, in that field order.
        assertEquals("{\"content\":\"模板太少了\",\"contact\":\"qq 12345\",\"app\":\"com.dorvedor.pintu\"}",
                server.feedbacks().get(0));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        // Whitespace-only feedback counts as empty and is refused at once with a prompt toast, so
        // no waiting is needed, and the form stays open.
        FeedbackInputActivity activity = form("   ", "qq 12345");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void serverDownSaysItFailedAndKeepsTheForm() throws Exception {
        // No server runs here, so the request fails; the empty contact field does not stop the
        // submission.
        FeedbackInputActivity activity = form("保存太慢", "");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("反馈失败，请检查网络后重试", awaitToast());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.iv_feedback_back).performClick();
        assertTrue(activity.isFinishing());
    }
}

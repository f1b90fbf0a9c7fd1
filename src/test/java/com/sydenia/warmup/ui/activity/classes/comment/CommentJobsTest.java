/*
 * Robolectric tests for a teacher's comments, reached from the class screen. They cover the
 * comment list, a comment's replies and replying to them, copying or reporting a comment on long
 * press, posting a rating, and the teacher's scores against the industry. Screens chain through
 * next, which returns the activity started by the previous one, and results go back with
 * returnResult so the earlier screen reloads. Checks read the visible row texts with texts, and
 * the server's replies, reports and assess rows with rows.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import static com.sydenia.warmup.ui.activity.classes.ClassesTestSupport.*;
import static org.junit.Assert.*;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.TestServer;
import com.sydenia.warmup.ui.activity.classes.ClassesActivity;
import com.sydenia.warmup.ui.activity.classes.ClassesJobsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import apiserver.ApiServer;

/** A teacher's comments, their replies and reports, rating a teacher, and the teacher against the industry. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {

    /**
     * Read by the rows checks that compare the stored replies, reports and ratings.
     */
    private ApiServer server;

    @Before
    public void startServer() {
        // The rows compared below are exact, so they assume none are left from other tests.
        server = TestServer.restart();
    }

    /** The teacher's comment list, opened from the newest comment on the class screen. */
    private static CommentActivity openComments(long classesId) {
        ClassesActivity a = ClassesJobsTest.open(classesId);
        a.findViewById(R.id.classes_comment_layout).performClick();
        CommentActivity list = next(a, CommentActivity.class);
        // Returns only once the adapter holds at least one comment, so callers can look up comment
        // rows.
        TestServer.waitFor(() -> list.adapter.getCount() > 0);
        return list;
    }

    @Test
    public void commentsTheirRepliesAndReplyingToThem() {
        login("13800000001");
        CommentActivity list = openComments(5);
        ListView comments = (ListView) list.findViewById(R.id.classes_comment_list);
        waitWithClock(() -> texts(comments).contains("老师讲解很细致，第一次画出了满意的作品。"));

        // Header rows come first, so the first comment's adapter position equals the header count.
        // getChildAt indexes visible children, hence the subtraction of the first visible
        // position: with one header and no scroll, that is child 1.
        int first = comments.getHeaderViewsCount();
        // The id argument 1 is the comment's id; the stored replies below carry assessid 1.
        comments.performItemClick(comments.getChildAt(first - comments.getFirstVisiblePosition()), first, 1);
        CommentDetailActivity detail = next(list, CommentDetailActivity.class);
        ListView replyList = (ListView) detail.findViewById(R.id.classes_comment_list);
        // The teacher's reply to the commenter.
        waitWithClock(() -> texts(replyList).contains("刘洋王芳:谢谢，下次一起去画荷花！"));

        // Reply to the comment.
        detail.findViewById(R.id.classes_comment_revert_btn).performClick();
        CommentRevertActivity revert = next(detail, CommentRevertActivity.class);
        type(revert, R.id.classes_comment_revert, "我也想去画荷花");
        clickTopBarText(revert, "发布");
        TestServer.waitFor(revert::isFinishing);
        returnResult(revert, detail);
        waitWithClock(() -> texts(replyList).contains("李明:我也想去画荷花"));
        // A row of the user's own reply, reused for the teacher's, offers the reply button again.
        View own = detail.replyAdapter.getView(1, null, replyList);
        assertEquals(View.GONE, own.findViewById(R.id.comment_list_item_reply).getVisibility());
        // Reusing that row for position 0, the teacher's reply, must show the button again, so the
        // adapter resets the visibility on recycled rows.
        assertEquals(View.VISIBLE, detail.replyAdapter.getView(0, own, replyList).findViewById(R.id.comment_list_item_reply).getVisibility());

        // Reply to the teacher's reply, in two characters.
        replyList.getChildAt(0).findViewById(R.id.comment_list_item_reply).performClick();
        UserCommentRevertActivity answer = next(detail, UserCommentRevertActivity.class);
        type(answer, R.id.classes_comment_revert, "好的");
        clickTopBarText(answer, "发布");
        TestServer.waitFor(answer::isFinishing);
        returnResult(answer, detail);
        waitWithClock(() -> {
            // The third reply sits at position 2 and may be off screen, so each poll scrolls to it
            // again before reading texts.
            replyList.setSelection(2);
            return texts(replyList).contains(":好的");
        });
        // Both replies reach the server; the second one answers the teacher (user 5).
        assertEquals("[{\"assessid\":1,\"userid\":5,\"replyid\":2,\"content\":\"谢谢，下次一起去画荷花！\"},"
                + "{\"assessid\":1,\"userid\":1,\"replyid\":0,\"content\":\"我也想去画荷花\"},"
                + "{\"assessid\":1,\"userid\":1,\"replyid\":5,\"content\":\"好的\"}]", rows(server, "replies"));

        // Opened again, the comment shows that reply with the teacher's name linked.
        comments.performItemClick(comments.getChildAt(first - comments.getFirstVisiblePosition()), first, 1);
        ListView again = (ListView) next(list, CommentDetailActivity.class).findViewById(R.id.classes_comment_list);
        // Scrolled to once the replies have loaded.
        waitWithClock(() -> {
            again.setSelection(2);
            return texts(again).contains(":好的");
        });
        // Stays null if no visible row ends with the answer; the wait above makes sure one does.
        // If several match, the last one found is kept.
        Spanned reply = null;
        for (int i = 0; i < again.getChildCount(); i++) {
            TextView content = (TextView) again.getChildAt(i).findViewById(R.id.comment_list_item_content);
            if (content != null && content.getText().toString().endsWith(":好的")) {
                reply = (Spanned) content.getText();
            }
        }
        // The span covers only the teacher's name within the reply text.
        ReplyTargetSpan link = reply.getSpans(0, reply.length(), ReplyTargetSpan.class)[0];
        assertEquals("刘洋", reply.subSequence(reply.getSpanStart(link), reply.getSpanEnd(link)).toString());
    }

    @Test
    public void longPressCopiesOrReportsAComment() {
        login("13800000001");
        CommentActivity list = openComments(5);
        ListView comments = (ListView) list.findViewById(R.id.classes_comment_list);
        int first = comments.getHeaderViewsCount();
        waitWithClock(() -> comments.getChildCount() > first);
        // Calls the listener directly with child index first, which assumes the list is not
        // scrolled.
        comments.getOnItemLongClickListener().onItemLongClick(comments, comments.getChildAt(first), first, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comment_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("老师讲解很细致，第一次画出了满意的作品。", clipboard.getText().toString());

        // Each copy or report needs its own long press, since each one opens a new dialog.
        comments.getOnItemLongClickListener().onItemLongClick(comments, comments.getChildAt(first), first, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comment_report).performClick();
        ReportActivity report = next(list, ReportActivity.class);
        type(report, R.id.report_content, "内容不实");
        clickTopBarText(report, "提交");
        TestServer.waitFor(report::isFinishing);
        // A reported comment is stored under table assess, with its id as the target.
        assertEquals("[{\"table\":\"assess\",\"target\":1,\"userid\":1,\"content\":\"内容不实\"}]", rows(server, "reports"));
    }

    @Test
    public void rateTheTeacherOfAClassThatIsOver() {
        login("13800000001");
        ClassesActivity a = ClassesJobsTest.open(5);
        assertEquals("评价教师", text(a, R.id.classes_bottom_button_txt_left));
        a.findViewById(R.id.classes_bottom_button_layout).performClick();
        PostTeacherCommentActivity post = next(a, PostTeacherCommentActivity.class);
        // Too short a text stays here; so does a rating without stars, which the server refuses.
        type(post, R.id.post_teacher_comment_revert, " 好 ");
        clickTopBarText(post, "完成");
        assertEquals("字数能少于2字", ShadowToast.getTextOfLatestToast());
        type(post, R.id.post_teacher_comment_revert, "湖边写生很开心");
        clickTopBarText(post, "完成");
        // Zero stars are refused by the server. The wait also needs the submit button re-enabled,
        // which shows the failed request has ended and the screen stays open.
        TestServer.waitFor(() -> "评分应在1到5之间".equals(ShadowToast.getTextOfLatestToast()) && post.submitButton.isEnabled());
        assertFalse(post.isFinishing());

        ((RatingBar) post.findViewById(R.id.post_teacher_comment_skill_score_bar)).setRating(4);
        ((RatingBar) post.findViewById(R.id.post_teacher_comment_express_score_bar)).setRating(5);
        ((RatingBar) post.findViewById(R.id.post_teacher_comment_environment_score_bar)).setRating(3);
        // The label next to a bar shows its rating with one decimal.
        assertEquals("4.0", text(post, R.id.post_teacher_comment_skill_score));
        clickTopBarText(post, "完成");
        TestServer.waitFor(post::isFinishing);

        // The rows are passed as the message so a failure prints them. endsWith skips earlier
        // stored ratings, and score 4.0 is the mean of 4, 5 and 3, that is 12 / 3.
        assertTrue(rows(server, "assess"), rows(server, "assess").endsWith("{\"userid\":1,\"teacherid\":5,\"classesid\":5,"
                + "\"score1\":4.0,\"score2\":5.0,\"score3\":3.0,\"score\":4.0,\"content\":\"湖边写生很开心\"}]"));
        // Back on the class screen: rated, so the class is closed for this user.
        returnResult(post, a);
        // After the result comes back, the class screen reloads and shows the class as closed for
        // a user who has rated it.
        TestServer.waitFor(() -> text(a, R.id.classes_bottom_button_txt_left).equals("课程已过期"));
    }

    @Test
    public void teacherAgainstTheIndustry() {
        login("13800000001");
        TeacherDataComparisonActivity c = start(TeacherDataComparisonActivity.class, ActivityIntents
                .getTeacherDataComparisonIntent(RuntimeEnvironment.getApplication(), detail(5).getClasses().getUser(), false));
        // Waits for the overall score, since the comparison data arrives after the screen starts.
        TestServer.waitFor(() -> text(c, R.id.teacher_assess_score).length() > 0);
        // 4.7 is the mean of the three scores below, 14 / 3 ≈ 4.67, to one decimal.
        assertEquals("4.7", text(c, R.id.teacher_assess_score));
        assertEquals("5.0", text(c, R.id.skill_score));
        assertEquals("4.0", text(c, R.id.express_score));
        assertEquals("5.0", text(c, R.id.environment_score));
    }
}

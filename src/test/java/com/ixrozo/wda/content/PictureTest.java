/*
 * Covers the picture-set screen. A set reached from the feed shows a caption of position, total
 * and each picture's text. The test swipes the pager, toggles the caption by tapping a photo, adds
 * a comment and opens the comment list. A set the server cannot return shows the server's error
 * text.
 */
package com.ixrozo.wda.content;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.common.utils.DetailsUtil;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.comment.CommentListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PictureTest extends ContentBase {

    @Test
    public void pictureSetSwipesTogglesCaptionAndOpensItsComments() {
        Activity set = fromFeed(1, "201");
        TextView caption = set.findViewById(R.id.txt_count_desc);
        // The caption is position/total, three spaces, then the picture's own text; the first of
        // three pictures therefore reads 1/3.
        Host.runUntil(() -> caption.getText().toString().equals("1/3   晨雾中的湖面"));
        assertTrue(texts(set).contains("山水摄影"));
        ViewPager pager = set.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        assertEquals("2/3   柳岸", caption.getText().toString());
        PhotoView photo = pager.findViewById(R.id.photo_view);
        // Each tap on the photo flips the caption: the first tap hides it, the second shows it
        // again.
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        assertEquals(View.GONE, caption.getVisibility());
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        assertEquals(View.VISIBLE, caption.getVisibility());

        // No comments yet: a toast instead of the list.
        set.findViewById(R.id.img_comment).performClick();
        // With zero comments, the comment icon only shows a toast and opens no list.
        assertEquals(app.getString(R.string.txt_no_comment), ShadowToast.getTextOfLatestToast());

        signIn("sun", "13800000005");
        set.findViewById(R.id.txt_go_comment).performClick();
        ((EditText) DetailsUtil.getEditText()).setText("真美");
        DetailsUtil.getButton().performClick();
        TextView count = set.findViewById(R.id.txt_commentCount);
        Host.runUntil(() -> count.getText().toString().equals(" 1 "));
        // Once a comment is posted, the entry for writing one is made invisible.
        assertEquals(View.INVISIBLE, set.findViewById(R.id.txt_go_comment).getVisibility());

        set.findViewById(R.id.img_comment).performClick();
        // With a comment present, the same icon now starts the comment list screen.
        Activity comments = host.follow(set);
        assertTrue(comments instanceof CommentListActivity);
        RecyclerView list = comments.findViewById(R.id.recycler_view);
        Host.runUntil(() -> list.getAdapter() != null && texts(comments).contains("真美"));
        assertTrue(texts(comments).contains("sun"));
    }

    @Test
    public void aPictureSetThatFailsToLoadShowsTheError() {
        // The stub server has no set 299, so the screen shows the server's message instead of
        // pictures.
        Activity set = open(1, 3, "299");
        Host.runUntil(() -> texts(set).contains("内容不存在"));
        assertTrue(texts(set).contains("内容不存在"));
    }
}

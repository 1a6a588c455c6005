/*
 * Gives each test a game activity taken through create, start and resume. It reads the visible
 * text off a view tree and searches Robolectric's captured log by tag and substring.
 */
package sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cocos2dx.javascript.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** What the tests share: the game's start, the texts on screen, and the log. */
final class TestSupport {
    private TestSupport() {
    }

    static AppActivity startGame() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** The texts of the shown text views under root, one a line. */
    static String texts(View root) {
        StringBuilder out = new StringBuilder();
        // isShown is false when the view or any ancestor is not visible, so hidden or paused ad
        // views and their subtrees add no text. Children are read in order, depth first.
        if (root.isShown() && root instanceof TextView) {
            out.append(((TextView) root).getText()).append('\n');
        } else if (root.isShown() && root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out.toString();
    }

    static boolean logged(String tag, String text) {
        // A match is any message under the tag that contains text, so "onAdClick" matches the
        // stub's "onAdClick: <title>".
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }
}

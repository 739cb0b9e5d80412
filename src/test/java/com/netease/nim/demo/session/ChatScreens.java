package com.netease.nim.demo.session;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.session.activity.MessageActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Finds and works the views of screens built in code (the IM stand-in's chat) or lists. */
public final class ChatScreens {
    private ChatScreens() { }

    /** Opens the chat with account as the patient card's "send message" does. */
    public static MessageActivity openChat(Activity from, String account) {
        // Starts the session as the card does, then builds MessageActivity from the intent that
        // start queued.
        SessionHelper.startP2PSession(from, account, null);
        return Robolectric.buildActivity(MessageActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Every text shown in view and below it, joined by "|". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Buttons and EditTexts are TextViews too, so their texts are included. An empty text
        // still adds a "|".
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The first view of that class below root. */
    public static <T extends View> T find(View root, Class<T> type) {
        // Depth-first and pre-order: root itself counts, and the first match in child order wins.
        // Returns null if nothing matches.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view below root that shows exactly this text. */
    public static void click(View root, String text) {
        View view = withText(root, text);
        if (view == null) throw new AssertionError("no view shows " + text + " in " + texts(root));
        view.performClick();
    }

    private static View withText(View root, String text) {
        // Matches the whole text exactly, not a substring.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The chat's input panel (text box, send button, action buttons), below its message list. */
    public static View panel(Activity chat) {
        // Relies on the input panel being the last child of the message ListView's parent. Throws
        // if the screen has no ListView.
        ViewGroup root = (ViewGroup) find(chat.getWindow().getDecorView(), ListView.class).getParent();
        return root.getChildAt(root.getChildCount() - 1);
    }

    /** The chat's message rows, each made by its view holder. */
    public static List<View> rows(Activity chat) {
        ListView list = find(chat.getWindow().getDecorView(), ListView.class);
        List<View> rows = new ArrayList<>();
        // Each row is newly built from the adapter and is never attached to the list.
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(list.getAdapter().getView(i, null, list));
        return rows;
    }

    /** Texts of the chat's last message row. */
    public static String lastRow(Activity chat) {
        List<View> rows = rows(chat);
        return rows.isEmpty() ? "" : texts(rows.get(rows.size() - 1));
    }

    /** The card (bubble) of the chat's last row, or null before any message. */
    public static View lastBubble(Activity chat) {
        List<View> rows = rows(chat);
        // Child 1 of the row is taken as the bubble, so this depends on the child order of the row
        // layout.
        return rows.isEmpty() ? null : ((ViewGroup) rows.get(rows.size() - 1)).getChildAt(1);
    }

    /** Taps the card (bubble) of the chat's last row. */
    public static void tapLastRow(Activity chat) {
        lastBubble(chat).performClick();
    }

    /** Texts of a RecyclerView's rows as it shows them now (laid out again). */
    public static String recyclerTexts(RecyclerView list) {
        // A RecyclerView only creates its rows on layout, so it is laid out at 480x1600 px first.
        // Rows below 1600 px are neither built nor read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return texts(list);
    }

    /** Taps the row of a RecyclerView that shows text. */
    public static void tapRecyclerRow(RecyclerView list, String text) {
        recyclerTexts(list);
        View view = withText(list, text);
        while (view.getParent() != list) view = (View) view.getParent();
        view.performClick();
    }

    /** Opens the screen that starter started for a result. */
    public static <T extends Activity> T openForResult(Activity starter, Class<T> type) {
        // Pops the start made for a result. The loop below then pops the plain queue up to and
        // including the equal intent; its body is empty because the condition does the popping.
        // filterEquals ignores extras, and starts queued after that intent stay.
        Intent intent = shadowOf(starter).getNextStartedActivityForResult().intent;
        // the same start also stands in the plain queue that nextStarted reads
        while (shadowOf(starter).peekNextStartedActivity() != null
                && !intent.filterEquals(shadowOf(starter).getNextStartedActivity())) {
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result of started (opened by openForResult) back to starter. */
    public static void returnResult(Activity starter, Activity started) {
        // Robolectric matches the result to its request by this intent, so started must be the
        // activity openForResult built from it.
        shadowOf(starter).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
    }
}

package com.ralbedor.healthservicedoctor.activity.appointment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.AppTestBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Helpers for driving the appointment screens: follow started screens, tap list rows and popups. */
public abstract class AppointmentTestBase extends AppTestBase {

    /** Waits for the screen that activity starts next, checks its class and opens it with that intent. */
    protected static <T extends Activity> T follow(Activity activity, Class<T> screen) throws Exception {
        // A one-element array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // The intent found by the poll is kept, so the class check and the build below use that
        // same intent.
        waitFor(screen.getSimpleName(), () -> (next[0] = nextStarted(activity)) != null);
        // Fails with both class names when some other screen was started instead.
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        // setup() creates, starts and resumes the screen, so its views and listeners exist before
        // the test touches them.
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    /** Lays the list out and returns the row at position, once its adapter holds it. */
    protected static View row(RecyclerView list, int position) throws Exception {
        // Asking for a position the adapter does not hold yet would give no view holder at all.
        waitFor("row " + position, () -> list.getAdapter().getItemCount() > position);
        // A RecyclerView binds rows only during layout. The exact 1080 x 4000 size decides which
        // rows get bound; a row below 4000 px gets no holder, and the next lines then fail on
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void tapRow(RecyclerView list, int position) throws Exception {
        row(list, position).performClick();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    protected static void returnResult(Activity caller, Activity finished) throws Exception {
        // The result code and intent are final only once the screen is finishing.
        waitFor(finished.getClass().getSimpleName() + " done", finished::isFinishing);
        // The finished screen's own intent is passed as the request, so Robolectric can find the
        // request code the caller started it with.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /**
     * Taps the view between idles of the main looper: ButterKnife takes one tap per frame, for
     * every screen of the process, until a task it posts has run.
     */
    protected static void tap(Activity activity, int id) throws Exception {
        // The first idle lets an earlier tap's guard lapse. The idle after the click runs whatever
        // the click posted.
        waitFor("a frame", () -> true);
        activity.findViewById(id).performClick();
        waitFor("a frame", () -> true);
    }

    protected static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The popup window shown last (pickers, time slots, notices). */
    protected static PopupWindow popup() {
        // Null until some popup has been shown, which is why callers check for null first.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps a view of the dialog shown last (the confirmations). */
    protected static void tapInDialog(int id) {
        // Throws if no dialog has been shown yet.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(id).performClick();
    }

    /** Taps the first view in the latest popup whose text is the given one. */
    protected static void tapInPopup(String label) {
        // Matches the whole text exactly; a label that is only part of a view's text is not found.
        View found = find(popup().getContentView(), label);
        if (found == null) {
            throw new AssertionError("no \"" + label + "\" in the popup");
        }
        found.performClick();
    }

    /**
     * Depth-first in child order, so the first match wins. Only TextView and its subclasses are
     * compared; null means no match.
     */
    protected static View find(View root, String label) {
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

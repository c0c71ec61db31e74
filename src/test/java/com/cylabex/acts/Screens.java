package com.cylabex.acts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Drives the app's screens in tests: starting them, waiting on their lists, reading what they show. */
public final class Screens {

    public static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs Asha in and opens the home screen, with nothing started from it yet. */
    public static MainActivity home() {
        Session.signInAsha();
        MainActivity home = start(MainActivity.class);
        // Cleared so that a test's next check sees only screens it started itself.
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    /** Picks a drawer item on the home screen and starts the screen it opens. */
    public static Activity fromDrawer(MainActivity home, int id) throws ClassNotFoundException {
        // Calls the drawer's listener directly, as picking the item would.
        home.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView)
                home.findViewById(com.selbera.caclubindia.R.id.nav_view)).getMenu().findItem(id));
        return next(home);
    }

    /** Starts the activity that the given one asked for last. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen was opened");
        }
        // The intent must name its component, or this throws.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the list has at least the given number of rows laid out, and returns it. */
    public static RecyclerView list(Activity activity, int id, int rows) {
        // The view is looked up on every pass, since it may not exist yet when waiting starts.
        Net.await(() -> {
            RecyclerView list = activity.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= rows;
        });
        RecyclerView list = activity.findViewById(id);
        // Without a layout pass the rows have no view holders.
        layout(activity);
        return list;
    }

    /** Lays the screen out on a tall display, so that long lists show all their rows. */
    public static void layout(Activity activity) {
        layout(activity, 2400);
    }

    public static void layout(Activity activity, int height) {
        View root = activity.getWindow().getDecorView();
        // The same 480-pixel width as the saved start picture.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, height);
    }

    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // A holder exists only for a row already laid out; after scrolling to a row that is not,
        // this throws, so rowOf lays out after each scroll.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The adapter position of the feed row that shows the given title. */
    public static int rowOf(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Lays out after each scroll so the row at i gets a holder.
            layout((Activity) list.getContext());
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).contains(title)) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The entries of the popup menu on show, hidden ones left out. */
    public static List<androidx.appcompat.view.menu.MenuItemImpl> popupEntries() {
        android.view.View content = shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        android.widget.ListView entries = content.findViewById(android.R.id.list);
        // The content either holds a list with the system list id or is itself the list; any other
        // view fails the cast.
        android.widget.ListAdapter adapter = (entries != null ? entries : (android.widget.ListView) content).getAdapter();
        List<androidx.appcompat.view.menu.MenuItemImpl> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add((androidx.appcompat.view.menu.MenuItemImpl) adapter.getItem(i));
        }
        return out;
    }

    /** Picks the entry with the given title from the popup menu on show. */
    public static void pickFromPopup(String title) {
        for (androidx.appcompat.view.menu.MenuItemImpl entry : popupEntries()) {
            // Titles are char sequences and may carry styling, so they are compared by content;
            // the first match is picked.
            if (title.contentEquals(entry.getTitle())) {
                entry.invoke();
                return;
            }
        }
        throw new AssertionError("no popup entry " + title);
    }

    /** The visible text of a view and its children, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static boolean shows(Activity activity, String text) {
        layout(activity);
        // A substring match on any visible text after a layout pass.
        return texts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
    }

    public static void menu(Activity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
    }

    private Screens() {
    }
}

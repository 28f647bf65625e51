package com.ixrozo.wda.train;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrozo.wda.Host;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.activitys.main.MainActivity;

import org.robolectric.RuntimeEnvironment;

/** What the train and vote tests share: the start (Home with one tab tapped) and taps on shown texts. */
public final class HomeTab {

    private HomeTab() {
    }

    /** The main screen, with the Home tab of this title tapped and its page shown. */
    public static MainActivity open(Host host, String title) {
        MainActivity main = host.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        Host.runUntil(() -> strip.getChildCount() > 0);
        tap(strip, title);
        return main;
    }

    /** The page of Home of this class. */
    public static <F extends Fragment> F page(MainActivity main, Class<F> cls) {
        for (Fragment home : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : home.getChildFragmentManager().getFragments()) {
                if (cls.isInstance(page)) {
                    return cls.cast(page);
                }
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Waits until the text shows under root (true if it did). */
    public static boolean shows(View root, String text) {
        return Host.runUntil(() -> Host.texts(root).contains(text));
    }

    /** Taps the shown text: its list row when it is in a list, else the view itself. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("not shown: " + text + " in " + Host.texts(root));
        }
        while (!(view.getParent() instanceof RecyclerView) && !view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Hosts the login form and offers an outside-touch hook for a popup view. onCreate inflates the
 * layout and adds a LoginFormFragment, with slide animations, to the container only when the
 * container is empty. dispatchTouchEvent checks each press against popupView's visible area and
 * reports a press outside it to outsideTouchListener. It then passes every event on to normal
 * dispatch.
 */
package com.cylabex.acts.login.legacylogin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.selbera.caclubindia.R;

public class ActivityLoginForm extends AppCompatActivity {

    private View popupView;
    private OutsideTouchListener outsideTouchListener;

    public static Intent newIntent(Context context) {
        return new Intent(context, ActivityLoginForm.class);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so one tap yields at most one callback. The listener is
        // told about it, but the event is not consumed.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && outsideTouchListener != null) {
            if (popupView != null) {
                if (popupView.getVisibility() == View.VISIBLE) {
                    Rect outRect = new Rect();
                    popupView.getGlobalVisibleRect(outRect);
                    // Raw coordinates are compared with the view's global visible rect, so a press
                    // on a clipped-off part of the view also counts as outside.
                    if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        outsideTouchListener.onOutsideTouch(popupView, ev);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_form);

        // After recreation the fragment manager restores the fragment it had, so adding another
        // here would stack a duplicate form in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.fr_container) == null){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up);
            transaction.add(R.id.fr_container, LoginFormFragment.newInstance());
            transaction.commit();
        }

    }

    public interface OutsideTouchListener {
        void onOutsideTouch(View view, MotionEvent event);
    }
}

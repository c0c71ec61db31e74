package com.selbera.coaching;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the coaching screens. They are open to every member, so unlike the portal's
 * BaseFragmentActivity it checks no sign-in.
 */
public abstract class BaseActivity extends AppCompatActivity {
}

package com.cylabex.acts;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until an answer from the stand-in server has arrived. */
public final class Net {

    public static void await(BooleanSupplier done) {
        // The deadline is 20 seconds; the looper is idled every 20 ms until then.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle after the loop gives work posted just before the deadline a final chance
        // to run.
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.getAsBoolean()) {
            throw new AssertionError("no answer from the stand-in server");
        }
    }

    /** Lets loaders and requests that are under way finish, for about half a second. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        // Never fails: the condition holds once 500 ms pass, well before the 20 second deadline.
        await(() -> System.currentTimeMillis() > end);
    }

    private Net() {
    }
}

/*
 * Gives every test class one base: each test starts the backend, resets the app's process-wide
 * singletons, then drives screens the way Android would. launch resolves the launcher activity
 * from the manifest, and next and open follow the intent that an activity has just started. await
 * and settle run the main looper while network replies arrive on other threads. local reads the
 * device store as text, so assertions can compare a whole result set in one string.
 */
package com.lanvevo.beneficiary_management;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvevo.beneficiary_management.MySQLiteFrmAsst.DatabaseAccess;
import com.lanvevo.beneficiary_management.RemoteMySQL.LoginActivity;
import com.lanvevo.beneficiary_management.RemoteMySQL.SessionHandler;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import host.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stand-in backend, the launcher as Android starts it, waiting for replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;

    @Before
    public void startBackend() throws Exception {
        StubBackend.ensureRunning();
        app = RuntimeEnvironment.getApplication();
        // The app's singletons live as long as the process; each test has a new application and files.
        for (String singleton : new String[]{"MySQLiteFrmAsst.DatabaseAccess", "SyncDB.MySingleton"}) {
            // Each name is resolved against this test's package. For example, SyncDB.MySingleton
            // yields the class whose static field of type MySingleton is cleared, so the next
            // getInstance call builds a fresh instance for this test's application.
            for (java.lang.reflect.Field f : Class.forName(getClass().getPackage().getName() + "." + singleton).getDeclaredFields()) {
                if (f.getType().getSimpleName().equals(singleton.substring(singleton.indexOf('.') + 1))
                        && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    // The fields are private, so access is opened before null is written to them.
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** The activity that the manifest's MAIN/LAUNCHER intent resolves to, started as Android starts it. */
    protected Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first match is taken; if the manifest declares no launcher activity, get(0) throws
        // here instead of starting anything.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // setup runs the full create, start and resume sequence, so the screen is ready to be
        // tapped when it is returned.
        return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), main).setup().get();
    }

    /** Starts the activity that from asked for last, which must be of class cls. */
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        // Robolectric removes the intent it returns, so each call sees the next started activity,
        // and a second call for the same start finds nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Signs in as the seed's sample user and starts the launcher, which sends a signed-in user home. */
    protected DashboardActivity home() throws Exception {
        new SessionHandler(app).loginUser("demo_user", "Demo User");
        return next(launch(), DashboardActivity.class);
    }

    /** Taps the button with that id and starts the screen it asks for. */
    protected <T extends Activity> T open(Activity from, int buttonId, Class<T> cls) {
        from.findViewById(buttonId).performClick();
        return next(from, cls);
    }

    /** Runs the main looper until condition holds, while the backend answers on its own threads. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // Polls every 20 milliseconds for up to 20 seconds. It idles the looper before each check,
        // so queued callbacks, such as replies posted back to the main thread, have run.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
        }
        fail("timed out");
    }

    protected static void awaitToast(final String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Lets every reply already asked for arrive. */
    protected static void settle() throws Exception {
        // Twenty-five rounds of 20 milliseconds give roughly half a second for pending replies,
        // with the looper drained in each round.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The items of a list or spinner, as text. */
    protected static List<String> items(Activity screen, int id) {
        AdapterView<?> v = screen.findViewById(id);
        List<String> items = new ArrayList<>();
        for (int i = 0; v.getAdapter() != null && i < v.getAdapter().getCount(); i++) items.add(String.valueOf(v.getItemAtPosition(i)));
        return items;
    }

    /** Chooses item as a tap does: one selection event (Robolectric's setSelection(int) reports it twice). */
    protected static void pick(Activity screen, int id, String item) {
        Spinner s = screen.findViewById(id);
        // indexOf gives -1 for a missing item, and the assertion below then reports the mismatch.
        s.setSelection(items(screen, id).indexOf(item), false);
        assertEquals(item, s.getSelectedItem());
    }

    protected static void awaitEquals(Object expected, Callable<Object> actual) throws Exception {
        try {
            await(() -> expected.equals(actual.call()));
        } catch (AssertionError e) {
            assertEquals(expected, actual.call());
        }
    }

    /** The local store's rows for sql, columns joined by '|', each row ended by ';'. */
    protected String local(String sql) {
        Cursor c = DatabaseAccess.getInstance(app).countOfflineData(sql);
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) {
            // For example, two rows of two columns give a|b;c|d; and an empty result gives an
            // empty string.
            for (int i = 0; i < c.getColumnCount(); i++) rows.append(i == 0 ? "" : "|").append(c.getString(i));
            rows.append(';');
        }
        c.close();
        return rows.toString();
    }

    /** Taps Sync on the login screen and waits until the four local tables hold rows. */
    protected LoginActivity sync() throws Exception {
        LoginActivity login = (LoginActivity) launch();
        login.findViewById(R.id.btnSyncRegData).performClick();
        // The product of the four counts is positive only when every table holds a row. Only then
        // does the query return its single row, making the string non-empty.
        await(() -> !local("SELECT 1 WHERE (SELECT count(*) FROM employee_data) * (SELECT count(*) FROM ojt_mng_tbl)"
                + " * (SELECT count(*) FROM otplistt) * (SELECT count(*) FROM prtcpntt) > 0").isEmpty());
        return login;
    }

    protected void offline() {
        // With no active network the app takes its offline paths.
        shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }
}

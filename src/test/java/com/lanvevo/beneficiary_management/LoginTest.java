package com.lanvevo.beneficiary_management;

import android.app.Activity;
import android.widget.EditText;

import com.lanvevo.beneficiary_management.RemoteMySQL.LoginActivity;
import com.lanvevo.beneficiary_management.RemoteMySQL.SessionHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    private LoginActivity signIn(String username, String password) throws Exception {
        LoginActivity login = (LoginActivity) launch();
        ((EditText) login.findViewById(R.id.etLoginUsername)).setText(username);
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    @Test
    public void launcherIsTheLoginScreen() throws Exception {
        Activity screen = launch();
        assertTrue(screen instanceof LoginActivity);
        assertNotNull(screen.findViewById(R.id.etLoginUsername));
    }

    @Test
    public void onlineSignInOpensTheDashboard() throws Exception {
        LoginActivity login = signIn("demo_user", "demo123");
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith("with Demo User"));
        assertEquals("Demo User", new SessionHandler(app).getUserDetails().getFullName());
        assertEquals(DashboardActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        signIn("demo_user", "wrong");
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Sign in Failed:"));
    }
}

package com.app.csd.tobacco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.app.csd.tobacco.dao.DatabaseHandler;
import com.app.csd.tobacco.util.RegisterHandler;

import org.junit.Test;

public class CheckStatusTest extends AppTest {
    /**
     * A null token types the one the server issued for the email, and any other value is typed as
     * given. The form is posted directly, not through the registration screen, so each test starts
     * from a known registration.
     */
    private CheckStatus checkStatus(String token) throws Exception {
        Register register = next(start(launcher()));
        register.findViewById(R.id.Register).performClick();
        CheckStatus check = next(register);
        new RegisterHandler().Call("U9", "03/05/1990 ", "a@b.c", "F7", "5550100");
        ((EditText) check.findViewById(R.id.EmailID)).setText("a@b.c");
        ((EditText) check.findViewById(R.id.Token)).setText(token == null ? server.tokens.get("a@b.c") : token);
        return check;
    }

    @Test
    public void issuedTokenStoresUserAndOpensList() throws Exception {
        CheckStatus check = checkStatus(null);
        check.findViewById(R.id.Verifybtn).performClick();
        // The reply arrives on another thread, so the test waits for the screen to finish before
        // it reads the database.
        await(check::isFinishing);
        assertEquals("a@b.c", new DatabaseHandler(check).getAllUserdetails().id);
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(Questionarie_List.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongTokenIsRefused() throws Exception {
        // Seven characters, so it can never equal a six-digit issued token.
        CheckStatus check = checkStatus("000000x");
        assertEquals("Authenticate Failed", toastAfterClick(check.findViewById(R.id.Verifybtn)));
        assertFalse(new DatabaseHandler(check).getDB());
    }

    @Test
    public void unreachableServerIsInternetProblem() throws Exception {
        CheckStatus check = checkStatus("x");
        serverUnreachable();
        assertEquals("Internet Problem", toastAfterClick(check.findViewById(R.id.Verifybtn)));
    }

    @Test
    public void linkOpensRegister() throws Exception {
        CheckStatus check = checkStatus("x");
        check.findViewById(R.id.Register).performClick();
        assertTrue(next(check) instanceof Register);
    }
}

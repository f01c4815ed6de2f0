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
import org.robolectric.shadows.ShadowToast;

public class CheckStatusTest extends AppTest {
    private CheckStatus checkStatus(String token) throws Exception {
        Register register = next(start(launcher()));
        register.findViewById(R.id.Register).performClick();
        CheckStatus check = next(register);
        new RegisterHandler().Call("U9", "03/05/1990 ", "a@b.c", "F7", "5550100");
        ((EditText) check.findViewById(R.id.EmailID)).setText("a@b.c");
        ((EditText) check.findViewById(R.id.Token)).setText(token == null ? server.tokens.get("a@b.c") : token);
        check.findViewById(R.id.Verifybtn).performClick();
        return check;
    }

    @Test
    public void issuedTokenStoresUserAndOpensList() throws Exception {
        CheckStatus check = checkStatus(null);
        await(check::isFinishing);
        assertEquals("a@b.c", new DatabaseHandler(check).getAllUserdetails().id);
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(Questionarie_List.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongTokenIsRefused() throws Exception {
        CheckStatus check = checkStatus("000000x");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Authenticate Failed", ShadowToast.getTextOfLatestToast().toString());
        assertFalse(new DatabaseHandler(check).getDB());
    }

    @Test
    public void linkOpensRegister() throws Exception {
        Register register = next(start(launcher()));
        register.findViewById(R.id.Register).performClick();
        CheckStatus check = next(register);
        check.findViewById(R.id.Register).performClick();
        assertTrue(next(check) instanceof Register);
    }
}

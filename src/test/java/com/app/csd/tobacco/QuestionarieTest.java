/*
 * Exercises questionnaire Q1 end to end: answers typed into the screen are stored locally as a
 * numbered visit, posted to the server's Q1 page and reloaded when the screen opens again. Each
 * field is filled with a prefix plus its view id, so a stored or sent value shows which field and
 * which visit it came from. The tests cover two visits in a row, the radio that hides the drinks
 * field, empty radios, a user the server never verified and a server that can't be reached.
 */
package com.app.csd.tobacco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.app.csd.tobacco.dao.DatabaseHandler;
import com.app.csd.tobacco.util.RegisterHandler;
import com.app.csd.tobacco.util.VerifyHandler;
import com.app.csd.tobacco.vo.Q1;
import com.app.csd.tobacco.vo.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class QuestionarieTest extends AppTest {
    private static final String EMAIL = "a@b.c";
    private static final int[] FIELDS = {R.id.edit1, R.id.edit2, R.id.edit3a, R.id.edit4, R.id.edit5, R.id.edit6, R.id.edit7};
    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    /** Stores the user locally, verified by the stand-in when asked, and opens Q1 from the list. */
    private Questionarie open(boolean verified) throws Exception {
        if (verified) {
            new RegisterHandler().Call("U9", "03/05/1990 ", EMAIL, "F7", "5550100");
            new VerifyHandler().Call(EMAIL, server.tokens.get(EMAIL), "123");
        }
        if (!db.getDB()) {
            User u = new User();
            u.id = EMAIL;
            db.addUser(u);
        }
        Questionarie_List list = start(launcher());
        list.findViewById(R.id.Q1).performClick();
        return next(list);
    }

    private static String text(Questionarie q, int id) {
        return ((EditText) q.findViewById(id)).getText().toString();
    }

    /**
     * Also checks the first choice of question 3 and the second choice of question 8.
     */
    private static void answer(Questionarie q, String prefix) {
        for (int id : FIELDS) {
            ((EditText) q.findViewById(id)).setText(prefix + id);
        }
        ((RadioButton) q.findViewById(R.id.Yes3)).setChecked(true);
        ((RadioButton) q.findViewById(R.id.No8)).setChecked(true);
    }


    @Test
    public void submitStoresVisitsSendsThemAndReloadsTheLatest() throws Exception {
        Questionarie q = open(true);
        answer(q, "first");
        assertEquals("Success", toastAfterClick(q.findViewById(R.id.Submit)));
        assertEquals(1, db.getvisit());
        Q1 stored = db.getQ1(EMAIL);
        // The stored layout, traced from the answers: A1 is the email, A2 is edit1, A4 is "1" for
        // Yes3, A5 is edit3a and A10 is "2" for No8.
        assertEquals(EMAIL, stored.A1);
        assertEquals("first" + R.id.edit1, stored.A2);
        assertEquals("1", stored.A4);
        assertEquals("first" + R.id.edit3a, stored.A5);
        assertEquals("2", stored.A10);
        // The server keys the sent form by email and then by visit number, here "1" for the first
        // submit.
        Map<String, String> sent = server.answers.get(EMAIL).get("1");
        assertEquals("first" + R.id.edit7, sent.get("A9"));
        assertEquals("2", sent.get("A10"));
        assertEquals("Y", db.getQ1Status(EMAIL));

        answer(q, "second");
        ((RadioButton) q.findViewById(R.id.Yes8)).setChecked(true);
        assertEquals("Success", toastAfterClick(q.findViewById(R.id.Submit)));
        assertEquals(2, db.getvisit());
        assertEquals("second" + R.id.edit2, server.answers.get(EMAIL).get("2").get("A3"));

        // Reopening without verifying again must show the second visit, the latest one, including
        // Yes8, which replaced No8.
        Questionarie again = open(false);
        for (int id : FIELDS) {
            assertEquals("second" + id, text(again, id));
        }
        assertTrue(((RadioButton) again.findViewById(R.id.Yes3)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.Yes8)).isChecked());
    }

    @Test
    public void secondChoiceOfRadio3HidesAndEmptiesDrinks() throws Exception {
        Questionarie q = open(false);
        ((EditText) q.findViewById(R.id.edit3a)).setText("4");
        ((RadioButton) q.findViewById(R.id.No3)).setChecked(true);
        assertEquals(View.GONE, q.findViewById(R.id.Drinks).getVisibility());
        assertEquals("", text(q, R.id.edit3a));
        ((RadioButton) q.findViewById(R.id.Yes3)).setChecked(true);
        assertEquals(View.VISIBLE, q.findViewById(R.id.Drinks).getVisibility());
    }

    @Test
    public void unansweredRadiosStayUnansweredOnTheNextVisit() throws Exception {
        // Nothing is answered. The second open reloads the first visit, and both radios must still
        // read empty rather than as a choice.
        toastAfterClick(open(false).findViewById(R.id.Submit));
        toastAfterClick(open(false).findViewById(R.id.Submit));
        assertEquals(2, db.getvisit());
        assertEquals("", db.getQ1(EMAIL).A4);
        assertEquals("", db.getQ1(EMAIL).A10);
    }

    @Test
    public void unverifiedUserFailsToUpdate() throws Exception {
        Questionarie q = open(false);
        answer(q, "a");
        assertEquals("Failed to UPdate", toastAfterClick(q.findViewById(R.id.Submit)));
        assertNotEquals("Y", db.getQ1Status(EMAIL));
    }

    @Test
    public void unreachableServerKeepsAnswersLocally() throws Exception {
        // This is set before the screen opens. ServerCall reads the address on every post, so the
        // reply is the Time Out text, and the answers still count as visit 1.
        serverUnreachable();
        Questionarie q = open(false);
        answer(q, "a");
        assertEquals("Please Check Internet Connectivity", toastAfterClick(q.findViewById(R.id.Submit)));
        assertEquals(1, db.getvisit());
        assertEquals("a" + R.id.edit4, db.getQ1(EMAIL).A6);
    }
}

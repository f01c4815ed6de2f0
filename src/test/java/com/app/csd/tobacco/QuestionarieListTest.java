/*
 * Checks where the launcher screen sends the user: to registration, finishing itself, when no user
 * is stored, and to questionnaire Q1 from its button once one is.
 */
package com.app.csd.tobacco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.csd.tobacco.dao.DatabaseHandler;
import com.app.csd.tobacco.vo.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class QuestionarieListTest extends AppTest {
    @Test
    public void withoutUserOpensRegisterAndFinishes() throws Exception {
        Questionarie_List list = start(launcher());
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(Register.class.getName(), next.getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void withUserQ1OpensQuestionarie() throws Exception {
        // A user row holding only its id is enough for the list to stay open.
        User u = new User();
        u.id = "a@b.c";
        new DatabaseHandler(RuntimeEnvironment.getApplication()).addUser(u);
        Questionarie_List list = start(launcher());
        assertFalse(list.isFinishing());
        list.findViewById(R.id.Q1).performClick();
        assertTrue(next(list) instanceof Questionarie);
    }
}

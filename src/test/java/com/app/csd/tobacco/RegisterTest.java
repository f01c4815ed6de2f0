/*
 * Tests the registration screen, reached from the launcher when no user is stored: the birth date
 * picker, posting the form once and then again with the same email, no connection, and the link to
 * the token check screen.
 */
package com.app.csd.tobacco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class RegisterTest extends AppTest {
    private Register register() throws Exception {
        return next(start(launcher()));
    }

    /**
     * DatePicker months count from zero, so month 2, day 5 of 1990 must read "03/05/1990 ",
     * trailing space included. The picker's maximum date must be no earlier than a minute ago, so
     * dates after that limit can't be picked.
     */
    private static String pickDate(Register register, int year, int month, int day) {
        EditText dob = register.findViewById(R.id.Dob);
        dob.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.getDatePicker().getMaxDate() > System.currentTimeMillis() - 60000);
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the pending main-thread work so the picker's result reaches the field before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return dob.getText().toString();
    }

    private static void fill(Register register) {
        ((EditText) register.findViewById(R.id.Familyid)).setText("F7");
        ((EditText) register.findViewById(R.id.Userid)).setText("U9");
        ((EditText) register.findViewById(R.id.Email)).setText("a@b.c");
        ((EditText) register.findViewById(R.id.Number)).setText("5550100");
    }

    @Test
    public void registersOnceByEmail() throws Exception {
        Register register = register();
        fill(register);
        assertEquals("03/05/1990 ", pickDate(register, 1990, 2, 5));
        assertTrue(toastAfterClick(register.findViewById(R.id.Registerbtn)).startsWith("Approval Requent Sent Successfully"));
        Map<String, String> stored = server.registrations.get("a@b.c");
        assertEquals("F7", stored.get("FamilyID"));
        assertEquals("U9", stored.get("UserID"));
        assertEquals("03/05/1990 ", stored.get("DOB"));
        assertEquals("5550100", stored.get("Number"));
        // The same form is sent again. The server already holds this email, so the second submit
        // must bring the duplicate toast.
        assertEquals("ALready Email ID Exists", toastAfterClick(register.findViewById(R.id.Registerbtn)));
    }

    @Test
    public void pickerWritesTwoDigitMonthAndDay() throws Exception {
        // Month 10 is November, so the field reads "11/23/1985 ".
        assertEquals("11/23/1985 ", pickDate(register(), 1985, 10, 23));
    }

    @Test
    public void unreachableServerIsInternetProblem() throws Exception {
        serverUnreachable();
        Register register = register();
        fill(register);
        assertEquals("Internet Problem", toastAfterClick(register.findViewById(R.id.Registerbtn)));
    }

    @Test
    public void linkOpensCheckStatus() throws Exception {
        Register register = register();
        register.findViewById(R.id.Register).performClick();
        assertTrue(next(register) instanceof CheckStatus);
    }
}

package com.app.csd.tobacco;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.csd.tobacco.util.RegisterHandler;

import java.util.Calendar;

public class Register extends AppCompatActivity implements View.OnClickListener {
    TextView Login;
    Button Register_2;
    EditText Family_ID,UserID,DOB,Email,Number;
    private TextView dateView;
    private Calendar calendar;
    private int year, month, day;
    /**
     * Is set to DATE_DIALOG_ID when the picker is opened for the date field; onDateSet changes the
     * field only while it holds that value.
     */
    int cur=0;
    static final int DATE_DIALOG_ID = 999;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        Family_ID=(EditText)findViewById(R.id.Familyid);
        UserID=(EditText)findViewById(R.id.Userid);
        DOB=(EditText)findViewById(R.id.Dob);
        Email =(EditText)findViewById(R.id.Email);
        Number=(EditText)findViewById(R.id.Number);
        Register_2=(Button)findViewById(R.id.Registerbtn);
        // Dob is also bound to DOB, so a date written here is what the register button later
        // reads.
        dateView = (TextView) findViewById(R.id.Dob);
        Login= (TextView) findViewById(R.id.Register);
        Login.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(Register.this,CheckStatus.class);
                Register.this.startActivity(i);
            }
        });
        // Seed the picker's starting date with today, because onCreateDialog builds the
        // DatePickerDialog from these fields.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        Register_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String familyid=Family_ID.getText().toString();
                String userid=UserID.getText().toString();
                String email=Email.getText().toString();
                String number=Number.getText().toString();
                String dob=DOB.getText().toString();

                // The five values are read at tap time and handed to the task, so later edits do
                // not affect a request already sent.
                new Registercall(familyid,userid,email,number,dob).execute("");

            }
        });
        addListenerOnButton();
    }
    @Override
    protected void onStart(){
        super.onStart();

    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        // The date picker is built before the switch and kept only for DATE_DIALOG_ID; ids 0 to 2
        // replace it with a message dialog, and any other id returns null.
        Dialog dialog = new DatePickerDialog(this, datePickerListener, year, month, day);

        switch (id) {
            case 0:
                dialog = new AlertDialog.Builder(this)
                        .setTitle("Login Status")
                        .setMessage("Updated successfully")
                        .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
                break;
            case 1:
                dialog = new AlertDialog.Builder(this)
                        .setTitle("Login Status")
                        .setMessage("Update is Failure")
                        .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
                break;
            case 2:
                dialog = new AlertDialog.Builder(this)
                        .setTitle("Error!")
                        .setMessage("Please fill the Mandatory Fields")
                        .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
                break;
            // With showDialog, the activity calls onCreateDialog only the first time an id is
            // shown and reuses that dialog afterwards, so the max date and cur are set then.
            case DATE_DIALOG_ID:
                System.out.println("onCreateDialog  : " + id);
                cur = DATE_DIALOG_ID;
                ((DatePickerDialog) dialog).getDatePicker().
                        setMaxDate(Calendar.getInstance().getTimeInMillis());
                break;
            default:
                dialog = null;
                break;
        }
        return dialog;
    }
    /**
     * Shows the picker without setting cur. The date is written only if cur already holds
     * DATE_DIALOG_ID, set by the field's click listener or by the first onCreateDialog call for
     * that id.
     */
    public void setDate(View view) {
        showDialog(DATE_DIALOG_ID);
        Toast.makeText(getApplicationContext(), "Discharge",
                Toast.LENGTH_SHORT)
                .show();
    }
    /**
     * Writes today's date as month-day-year with "-" separators and no zero padding; for month
     * index 2 and day 5 it gives "3-5-<year> ".
     */
    public void setCurrentDateOnView() {

        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // set current date into textview
        dateView.setText(new StringBuilder()
                // Month is 0 based, just add 1
                .append(month + 1).append("-").append(day).append("-")
                .append(year).append(" "));


    }
    public void addListenerOnButton() {

        dateView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID);
                // cur marks that the picker was opened from the date field; onDateSet writes only
                // when it is DATE_DIALOG_ID.
                cur = DATE_DIALOG_ID;
            }

        });

    }
    private DatePickerDialog.OnDateSetListener datePickerListener
            = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // The chosen values overwrite the shared year, month and day fields, and month stays
            // 1-based afterwards.
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            // Month is 0 based, just add 1
            month=month+1;

            if (cur == DATE_DIALOG_ID) {

                // Each part below 10 gets a leading '0', and the result ends with a space. For
                // example, month index 2 and day 5 give month 3 and produce "03/05/<year> "; month
                // 11 and day 4 give "11/04/<year> ".
                if (month< 10 && day< 10) {
                    dateView.setText(new StringBuilder()
                                        .append('0').append(month).append("/").append('0').append(day).append("/")
                                        .append(year).append(" "));
                }
                else if (month< 10 && day >= 10) {
                    dateView.setText(new StringBuilder()
                                            .append('0').append(month).append("/").append(day).append("/")
                                            .append(year).append(" "));
                }  else if (month== 10 && day == 10) {
                    dateView.setText(new StringBuilder()
                            .append(month).append("/").append(day).append("/")
                            .append(year).append(" "));
                }

                else if (day< 10 && month >= 10) {
                    dateView.setText(new StringBuilder()
                                            .append(month).append("/").append('0').append(day).append("/")
                                            .append(year).append(" "));
                }
                else {
                    dateView.setText(new StringBuilder()
                            .append(month).append("/").append(day).append("/")
                            .append(year).append(" "));
                }
            }
        }
    };
    /**
     * Holds one registration's field values for the worker thread.
     */
    private class Registercall extends AsyncTask<String, Void, String>  {
        String familyid,userid,email,number,MailID;
        String dob;
        public Registercall(String familyid,String userid,String email,String number,String dob)
        {
            this.familyid=familyid;
            this.userid=userid;
            this.email=email;
            this.number=number;
            this.dob=dob;
        }
        @Override
        protected void onProgressUpdate(Void... values) {

        }
        @Override
        protected String doInBackground(String... params) {
            String result;
            RegisterHandler r = new RegisterHandler();
            // The handler takes the values in a different order from the constructor: userid, dob,
            // email, familyid, number.
            result=r.Call(userid, dob, email, familyid, number);


            Log.d("REGISTER", "result" + result);
            return result;
        }
        @Override
        protected void onPostExecute(String result) {

            // The duplicate-key text is checked first, so a reply carrying that database error is
            // reported as an existing email even if it also contains "Success".
            if (result.contains("Violation of PRIMARY KEY constraint")) {
                Toast.makeText(getApplicationContext(),"ALready Email ID Exists", Toast.LENGTH_SHORT).show();
            }
            else if(result.contains("Success"))
            {
                Toast.makeText(getApplicationContext(),"Approval Requent Sent Successfully,You Will Get The Login Credentials Within Two Days", Toast.LENGTH_LONG).show();

            }

            else if (result.contains("Time Out")){
                Toast.makeText(getApplicationContext(),"Internet Problem", Toast.LENGTH_SHORT).show();
            }

        }
        @Override
        protected void onPreExecute() {

        }
    }

    @Override
    public void onClick(View view) {

    }
}

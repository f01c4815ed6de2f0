/*
 * Lets a user who already has a token confirm it with the server and, once confirmed, enter the
 * questionnaire screens. A tap on the verify button reads the email and token fields and starts
 * Verifycall, which calls VerifyHandler off the main thread. Back on the main thread, the reply is
 * matched by substring. A reply containing "Success" stores a registered User in the local
 * database, opens Questionarie_List and closes this screen. A failure or a time-out only shows a
 * toast.
 */
package com.app.csd.tobacco;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.csd.tobacco.dao.DatabaseHandler;
import com.app.csd.tobacco.util.VerifyHandler;
import com.app.csd.tobacco.vo.User;

public class CheckStatus extends AppCompatActivity implements View.OnClickListener {
    EditText Email,Token;
    Button verify;
    TextView Register1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_status);
        Email=(EditText)findViewById(R.id.EmailID);
        Token=(EditText)findViewById(R.id.Token);

        verify=(Button)findViewById(R.id.Verifybtn);
        Register1 = (TextView) findViewById(R.id.Register);
        Register1.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(CheckStatus.this,Register.class);
                CheckStatus.this.startActivity(i);
            }
        });

        // The field values are read at tap time and handed to the task, so later edits do not
        // change a request already sent.
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mailid=Email.getText().toString();
                String token=Token.getText().toString();
                String imei="123";

                new Verifycall(mailid,token,imei).execute("");

            }
        });

    }
    /**
     * AsyncTask runs doInBackground on a worker thread and onPostExecute on the main thread, so
     * only the network call happens in the background.
     */
    private class Verifycall extends AsyncTask<String, Void, String>  {
        String mailid,token,imei;
        public Verifycall(String mailid,String token,String imei)
        {
            this.mailid=mailid;
            this.token=token;
            this.imei=imei;
        }
        @Override
        protected void onProgressUpdate(Void... values) {

        }
        @Override
        protected String doInBackground(String... params) {
            String result;
            VerifyHandler r = new VerifyHandler();
            result=r.Call(mailid,token,imei);
            Log.d("STATUS", "result" + result);
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            // The substring checks run in order. A reply containing both "Success" and "Failure"
            // counts as success, and a reply matching none of the three leaves the screen as it
            // is.
            if(result.contains("Success"))
            {
                DatabaseHandler db= new DatabaseHandler(getApplicationContext());

                 User u = new User();
                u.id=mailid;
                u.Register="y";
                u.Token=token;
                u.IMEI="123456789112";
                // Navigation sits inside the try, so the next screen opens only if addUser returns
                // normally; if it throws, the user stays here and the error is only logged.
                try {
                    db.addUser(u);
                    Intent i = new Intent(CheckStatus.this,Questionarie_List.class);
                    CheckStatus.this.startActivity(i);
                    finish();
                }catch (Exception e)
                {
                    Log.d("reg","exception while inserting ");
                }
                String IMEI =db.getAllUserdetails().IMEI;

            }else if (result.contains("Failure")){
                Toast.makeText(getApplicationContext(),"Authenticate Failed", Toast.LENGTH_SHORT).show();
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

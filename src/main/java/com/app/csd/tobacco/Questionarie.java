package com.app.csd.tobacco;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.app.csd.tobacco.dao.DatabaseHandler;
import com.app.csd.tobacco.util.Q1Handler;
import com.app.csd.tobacco.vo.Q1;

public class Questionarie extends AppCompatActivity implements View.OnClickListener {

    RadioGroup radio3, radio8;
    RadioButton radio3yes, radio3no, radio8yes, radio8no;
    LinearLayout Drinks1;
    Button save, submit;
    EditText ed1, ed2, ed3a, ed4, ed5, ed6, ed7;
    /**
     * Hold the radio answers as codes: "1" is the group's first child, "2" is its second, and ""
     * means no selection. Only the listeners write these, so the answer stored is whatever was
     * last checked.
     */
    String radio3val = "", radio8val = "";
    String TAG = "Q1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionarie);

        ed1 = (EditText) findViewById(R.id.edit1);
        ed2 = (EditText) findViewById(R.id.edit2);
        ed3a = (EditText) findViewById(R.id.edit3a);
        ed4 = (EditText) findViewById(R.id.edit4);
        ed5 = (EditText) findViewById(R.id.edit5);
        ed6 = (EditText) findViewById(R.id.edit6);
        ed7 = (EditText) findViewById(R.id.edit7);

        radio3 = (RadioGroup) findViewById(R.id.Radio3);
        radio8 = (RadioGroup) findViewById(R.id.Radio8);
        radio3yes = (RadioButton) findViewById(R.id.Yes3);
        radio3no = (RadioButton) findViewById(R.id.No3);
        radio8no = (RadioButton) findViewById(R.id.No8);
        radio8yes = (RadioButton) findViewById(R.id.Yes8);

        Drinks1 = (LinearLayout) findViewById(R.id.Drinks);

        submit = (Button) findViewById(R.id.Submit);
        DatabaseHandler db1 = new DatabaseHandler(getApplicationContext());
        String A1 = db1.getID();
        String res = db1.getQ1Status(A1);

        // A1 is read again on each tap rather than reused from onCreate, so the ID is the one in
        // the database at submit time.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseHandler db = new DatabaseHandler(getApplicationContext());
                String A1 = db.getID();
                Log.d(TAG, "ID Exists" + A1);

                String A2 = ed1.getText().toString();
                String A3 = ed2.getText().toString();
                String A4 = radio3val;
                String A5 = ed3a.getText().toString();
                String A6 = ed4.getText().toString();
                String A7 = ed5.getText().toString();
                String A8 = ed6.getText().toString();
                String A9 = ed7.getText().toString();
                String A10 = radio8val;

                // The answers are saved locally before the network call, so they survive a failed
                // or timed-out upload and are shown again by Load_All_Data_From_Database on the
                // next start.
                db.insertQ1(A1, A2, A3, A4, A5, A6, A7, A8, A9, A10);
                int visit=db.getvisit();

                // visit is read after the local insert and passed as an int; Question turns it
                // into a string for Q1Handler.
                new Question(A1,A2,A3,A4,A5,A6,A7,A8,A9,A10,visit).execute("");
            }
        });

        radio3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The position is the checked button's index among the group's direct children, so
                // the codes follow the layout order. For example, checking the second child gives
                // pos 1, which gives "2".
                int pos = radio3.indexOfChild(findViewById(checkedId));
                switch (pos) {
                    case 0:
                        radio3val = "1";
                        Drinks1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        radio3val = "2";
                        Drinks1.setVisibility(View.GONE);
                        // Choosing the second answer hides the Drinks section and empties ed3a, so
                        // no hidden follow-up value is sent as A5.
                        ed3a.setText("");
                        break;
                    default:
                        // A position of -1, as after clearCheck(), means nothing is selected.
                        radio3val = "";
                        break;
                }
            }
        });
        radio8.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int pos = radio8.indexOfChild(findViewById(checkedId));
                switch (pos) {
                    case 0:
                        radio8val = "1";
                        break;
                    case 1:
                        radio8val = "2";
                        break;
                   default:
                        radio8val = "";
                        break;
                }
            }
        });

    }
    @Override
    public void onClick(View view) {

    }

    /**
     * Loading in onStart runs after onCreate has set the listeners, so restoring a checked button
     * also restores radio3val and radio8val.
     */
    @Override
    protected void onStart(){
        super.onStart();
        Load_All_Data_From_Database();
    }

    /**
     * Copies the saved Q1 row for the current ID into the form. A4 and A10 are turned back into a
     * checked button: "1" checks yes and "2" checks no.
     */
    public void Load_All_Data_From_Database() {
        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
        String A1 = db.getID();

        Q1 q1 = db.getQ1(A1);
        // Any exception, such as a missing row or a null field, ends the filling at that step,
        // leaves later views as they were and reports nothing.
        try {
            ed1.setText(q1.A2);
            ed2.setText(q1.A3);
            if (q1.A4.equals("1")) {
                radio3yes.setChecked(true);
            } else if (q1.A4.equals("2")) {
                radio3no.setChecked(true);
            } else {
                // An unknown code clears the selection; the listener then runs with -1 and sets
                // radio3val to "".
                radio3.clearCheck();
            }
            ed3a.setText(q1.A5);
            ed4.setText(q1.A6);
            ed5.setText(q1.A7);
            ed6.setText(q1.A8);
            ed7.setText(q1.A9);
            if (q1.A10.equals("1")) {
                radio8yes.setChecked(true);
            } else if (q1.A10.equals("2")) {
                radio8no.setChecked(true);
            } else {
                radio8.clearCheck();
            }
        }
        catch (Exception e){

        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Each setOnCheckedChangeListener call replaces the group's previous listener. These have
        // the same effect as the ones set in onCreate.
        radio3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int pos = radio3.indexOfChild(findViewById(checkedId));
                switch (pos) {
                    case 0:
                        radio3val = "1";
                        Drinks1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        radio3val = "2";
                        Drinks1.setVisibility(View.GONE);
                        ed3a.setText("");
                        break;
                    default:
                        radio3val = "";
                        break;
                }
            }
        });
        radio8.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int pos = radio8.indexOfChild(findViewById(checkedId));
                switch (pos) {
                    case 0:
                        radio8val = "1";
                        break;
                    case 1:
                        radio8val = "2";
                        break;
                    default:
                        radio8val = "";
                        break;
                }
            }
        });

    }

   /**
    * Carries one submission's ten answers and visit number to the worker thread. The constructor
    * takes visit as an int and stores it as a string, because Q1Handler.Call receives every value
    * as a string.
    */
   private class Question extends AsyncTask<String, Void, String>  {
       String A1, A2, A3, A4, A5, A6, A7, A8, A9, A10,visit;
       public Question(String A1,String A2, String A3, String A4, String A5, String A6, String A7, String A8, String A9, String A10,int visit)
       {
           this.A1=A1;
           this.A2=A2;
           this.A3=A3;
           this.A4=A4;
           this.A5=A5;
           this.A6=A6;
           this.A7=A7;
           this.A8=A8;
           this.A9=A9;
           this.A10=A10;
           this.visit=Integer.toString(visit);
       }
       @Override
       protected void onProgressUpdate(Void... values) {

       }
       @Override
       protected String doInBackground(String... params) {
           String result;
           Q1Handler r = new Q1Handler();
           result=r.Call(A1, A2, A3, A4, A5, A6, A7, A8, A9, A10,visit);
           Log.d("Visit", "Visit" + visit);
           Log.d("STATUS", "result" + result);
           return result;
       }
       @Override
       protected void onPostExecute(String result) {
           // Only a "Success" reply records Q1 as submitted through insertQ1status. Any reply that
           // matches neither "Success" nor "Failure", time-outs included, is reported as a
           // connectivity problem.
           if(result.contains("Success"))
           {
               Toast.makeText(getApplicationContext(),"Success", Toast.LENGTH_SHORT).show();
               DatabaseHandler db=new DatabaseHandler(getApplicationContext());
               db.insertQ1status(A1);

           }else if (result.contains("Failure")){
               Toast.makeText(getApplicationContext(),"Failed to UPdate", Toast.LENGTH_SHORT).show();
           }
           else{
               Toast.makeText(getApplicationContext(),"Please Check Internet Connectivity", Toast.LENGTH_SHORT).show();
           }

       }
       @Override
       protected void onPreExecute() {

       }
   }
    }

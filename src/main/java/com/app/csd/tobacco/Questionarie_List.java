package com.app.csd.tobacco;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.app.csd.tobacco.dao.DatabaseHandler;

public class Questionarie_List extends AppCompatActivity {
    Button q1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionarie__list);

        DatabaseHandler db1= new DatabaseHandler(getApplicationContext());
        Boolean res= db1.getDB();
        // finish() does not stop onCreate, so the rest of the method still runs and the button
        // listener is still set.
        if (res==false)
        {
            Intent i = new Intent(this,Register.class);
            startActivity(i);
            finish();
        }

        q1=(Button)findViewById(R.id.Q1);
        q1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Questionarie_List.this,Questionarie.class);
                Questionarie_List.this.startActivity(i);
            }

        });

    }
}

/*
 * Allows one spin per calendar day. It compares today's "dd-MMM-yyyy" string with the last spin
 * date in Pref, then plays the wheel animation and picks one of the eight wheel values at random.
 * The win is added to the balance in Pref, and the new balance and the spin date are mirrored to
 * Firebase under Point/<device id>. The date is then saved locally and the balance label
 * refreshed.
 */
package com.cyvonex.romentic.dailywin.dailywatch.Best_UI;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvonex.romentic.dailywin.dailywatch.Best_Utils.Pref;
import com.cyvonex.romentic.dailywin.dailywatch.R;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

public class Best_SpinActivity extends AppCompatActivity {

    TextView tvPoint;
    ImageView img_wheel;
    Pref _pref;
    /**
     * Eight prizes from 10 to 80 in steps of 10. Each spin picks one with equal chance.
     */
    int[] wheelValues = {10, 20, 30, 40, 50, 60, 70, 80};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_spin);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        _pref = new Pref(this);
        tvPoint = findViewById(R.id.best_tvPoint);
        img_wheel = findViewById(R.id.best_imgWheel);
        tvPoint.setText(String.valueOf(_pref.getPoint()));

        findViewById(R.id.best_Spin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spin();
            }
        });
        findViewById(R.id.best_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void spin() {
        // Uses an abbreviated month name, so the stored last-spin date must use the same pattern
        // for the once-a-day check to match.
        String currentDate = new SimpleDateFormat("dd-MMM-yyyy").format(Calendar.getInstance().getTime());
        if (_pref.getLastCheckinDateSpin().equals(currentDate)) {
            Toast.makeText(this, "You have already spin for today, Please try in tommorrow", Toast.LENGTH_SHORT).show();
            return;
        }
        // The animation is visual only. The prize is drawn independently of where the wheel stops,
        // and the balance and message update right away, before the animation ends.
        img_wheel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate));

        // nextInt(8) returns an index from 0 to 7. Example: index 3 gives a prize of 40.
        int won = wheelValues[new Random().nextInt(wheelValues.length)];
        // Example: a stored 1000 plus 40 is saved as 1040.
        long point = _pref.getPoint() + won;
        _pref.savePoint(point);

        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        databaseReference.child("Point").child(_pref.getDeviceID()).child("point").setValue(point);
        // Both values go to the same Point/<device id> node, next to the balance written just
        // above.
        databaseReference.child("Point").child(_pref.getDeviceID()).child("lastSpinIn").setValue(currentDate);
        // Recording the date is what blocks a second spin on the same day.
        _pref.setLastCheckInDateSpin(currentDate);

        tvPoint.setText(String.valueOf(_pref.getPoint()));
        Toast.makeText(this, "You won " + won + " points", Toast.LENGTH_SHORT).show();
    }
}

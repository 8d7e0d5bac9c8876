/*
 * Options screen for the daily notification: hour and minute spinners plus "enabled" and
 * "persistent" checkboxes, all loaded from AlarmPreferences. updateControlsState sets which
 * controls are usable from the current checkbox states and runs on load and after each checkbox
 * click. Nothing is stored until the save button is pressed. Saving writes all four preferences,
 * cancels notification 1 and reschedules through Alarm. When both boxes are checked, it also
 * starts NotificationHelper so the persistent notification appears at once.
 */
package com.landemex.st.calendariodefrases;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public class OptsActivity extends AppCompatActivity {
    /**
     * Enabled unchecked: everything except the enabled box is disabled. Enabled and persistent:
     * the time spinners are disabled, since a persistent notification is shown straight away.
     * Enabled only: all controls are usable. Disabling keeps the persistent box's checked state,
     * so it is still saved. The method reads the live checkbox states, so it must run after they
     * are set.
     */
    public void updateControlsState(){
        Spinner hour = (Spinner) findViewById(R.id.spinnerHour);
        Spinner minute = (Spinner) findViewById(R.id.spinnerMinute);
        CheckBox chkenabled = (CheckBox) findViewById(R.id.chk_alarm);
        CheckBox chkpersist = (CheckBox) findViewById(R.id.chk_persistent);
        if (chkenabled.isChecked()) {
            chkpersist.setEnabled(true);
            if (chkpersist.isChecked()) {
                hour.setEnabled(false);
                minute.setEnabled(false);
            } else {
                hour.setEnabled(true);
                minute.setEnabled(true);
            }
        }else{
            chkpersist.setEnabled(false);
            hour.setEnabled(false);
            minute.setEnabled(false);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opts);
        final AlarmPreferences prefs = new AlarmPreferences(OptsActivity.this);
        final Spinner hour = (Spinner) findViewById(R.id.spinnerHour);
        final Spinner minute = (Spinner) findViewById(R.id.spinnerMinute);
        final CheckBox chkenabled = (CheckBox) findViewById(R.id.chk_alarm);
        final CheckBox chkpersist = (CheckBox) findViewById(R.id.chk_persistent);
        // The boxes are set from preferences before updateControlsState runs, so the first
        // enable/disable pass reflects the saved choices.
        chkenabled.setChecked(prefs.getNotify()); //Opciones de acuerdo a preferencias de usuario
        chkpersist.setChecked(prefs.getPersistNotify());
        List<Integer> hours = new ArrayList<Integer>();
        // The lists start at 0, so each position equals its value (hours 0–23, minutes 0–59); both
        // setSelection on load and the save handler depend on this.
        for (int i=0;i<=23;i++){
            hours.add(i);
        }
        List<Integer> minutes = new ArrayList<Integer>();
        for (int i=0;i<=59;i++){
            minutes.add(i);
        }
        ArrayAdapter<Integer> adapterhour = new ArrayAdapter<Integer>(OptsActivity.this,android.R.layout.simple_spinner_item,hours);
        ArrayAdapter<Integer> adapterminute = new ArrayAdapter<Integer>(OptsActivity.this,android.R.layout.simple_spinner_item,minutes);
        adapterhour.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapterminute.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        hour.setAdapter(adapterhour);
        minute.setAdapter(adapterminute);
        // A saved hour of 8 selects position 8, which holds the value 8; stored values must stay
        // within 0–23 and 0–59 to be valid positions.
        hour.setSelection(prefs.getHour());
        minute.setSelection(prefs.getMinute());
        updateControlsState();
        // Click listeners fire after the box has toggled, so updateControlsState sees the new
        // state.
        chkenabled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateControlsState();
            }
        });
        chkpersist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateControlsState();
            }
        });
        final Button btnsave = (Button) findViewById(R.id.btnSaveNotif);
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is used as the value, because position i holds i; for example,
                // position 7 becomes "7" and decodes back to 7.
                Integer Hour = Integer.decode(String.valueOf(hour.getSelectedItemPosition()));
                Integer Minute = Integer.decode(String.valueOf(minute.getSelectedItemPosition()));
                prefs.setHour(Hour);
                prefs.setMinute(Minute);
                prefs.setNotify(chkenabled.isChecked());
                prefs.setPersistNotify(chkpersist.isChecked());
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(1); //Limpiar notificación anterior sin importar si la notificación está activada
                // All four preferences are stored before this call, so anything it reads through
                // AlarmPreferences sees the new values.
                Alarm alarm = new Alarm();
                alarm.scheduleAlarm(OptsActivity.this);
                // The notification was just cancelled above, so starting the service reposts it
                // now instead of waiting for the alarm; the service rereads the saved preferences
                // itself.
                if (chkpersist.isChecked() && chkenabled.isChecked()){ //Si la notificación persistente está activada enviar directamente
                    Intent intent = new Intent(OptsActivity.this,NotificationHelper.class);
                    startService(intent);
                }
            }
        });
    }
}

/*
 * Started service that clears and, when enabled, reposts the "phrase of the day" notification.
 * Each start runs on its own worker thread. The thread cancels notification id 1 and then checks
 * the notify preference. If notifications are on, it gets today's phrase id from PhraseDatabase,
 * turns that id into text and posts it under id 1; tapping it opens MainActivity. When the persist
 * preference is set, the notification is marked ongoing. Any exception is printed, and the thread
 * still stops the service for its own start id.
 */
package com.landemex.st.calendariodefrases;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

public class NotificationHelper extends Service {

    /**
     * One helper per service instance, shared by every worker thread this instance starts.
     */
    PhraseDatabase database = new PhraseDatabase(this);
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The database lookup and the bitmap decoding run here rather than on the main thread that
        // calls onStartCommand.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("NotificationHelper","Service Started");
                AlarmPreferences prefs = new AlarmPreferences(NotificationHelper.this);
                try {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // The cancel runs even when notifications are disabled, so switching them off
                    // removes an already shown notification the next time the service runs.
                    notificationManager.cancel(1); //Limpiar notificación anterior
                    if (prefs.getNotify().equals(true)) {
                        Intent intent = new Intent(NotificationHelper.this, MainActivity.class);
                        PendingIntent pendingIntent = PendingIntent.getActivity(NotificationHelper.this, 0, intent, 0);

                        // getTodayPhraseId may return the codes 0, -1 or -2, and getPhraseText
                        // turns these into message strings, so the notification always has some
                        // text.
                        String phrase = database.getPhraseText(database.getTodayPhraseId());
                        // The collapsed view shows the content text, and BigTextStyle shows the
                        // whole phrase when the notification is expanded.
                        NotificationCompat.Builder notification = (NotificationCompat.Builder) new NotificationCompat.Builder(NotificationHelper.this).
                                setContentIntent(pendingIntent).
                                setTicker("Frase del día").
                                setContentTitle("Frase de hoy:").
                                setStyle(new NotificationCompat.BigTextStyle().bigText(phrase)).
                                setContentText(phrase).
                                setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                        // From Lollipop on, small icons are drawn as a white silhouette, hence the
                        // separate resource.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //Especial para Lollipop
                            notification.setSmallIcon(R.drawable.notifwhite);
                        }else{
                            notification.setSmallIcon(R.drawable.notifgris); //Ícono de notificación
                        }
                        Notification buildnotification = notification.build();
                        if (prefs.getPersistNotify().equals(true)) {
                            // An ongoing notification can't be swiped away, so it stays until
                            // cancel(1) runs here or in OptsActivity.
                            buildnotification.flags = Notification.FLAG_ONGOING_EVENT;
                        }
                        // The id 1 matches both cancel(1) calls, so each post replaces the
                        // previous phrase instead of stacking.
                        notificationManager.notify(1, buildnotification);
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }
                // The service stops only once this start's work is done.
                Log.d("NotificationHelper","Service Finished");
                // stopSelf(startId) only stops the service if this is the most recent start, so a
                // thread that finishes early can't end a newer start that is still working.
                NotificationHelper.this.stopSelf(startId);
            }
        });
        thread.start();
        // Returns the superclass's default start mode; the worker thread runs on its own from
        // here.
        return super.onStartCommand(intent, flags, startId);
    }
}

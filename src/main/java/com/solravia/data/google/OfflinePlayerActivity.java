/*
 * Shows a player screen for OfflinePlayerService. It sends the service numbered commands as
 * intents and updates its views from status codes the service posts on the local broadcast
 * "from_service_to_activity_offline". onCreate reads the starting track from the launching intent,
 * starts and binds the service, and wires each button to a Send_action_to_service code. A custom
 * volume bar converts the knob's x position into the music stream volume and back. A sleep timer
 * chosen in a time picker stops the service and closes the screen, and onDestroy does its full
 * teardown only when backpressed has been set.
 */
package com.solravia.data.google;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allevia.basittajweed.R;
import com.allevia.quran.App;
import com.allevia.quran.ClassAds;
import com.allevia.quran.MainActivity;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.Formatter;
import java.util.Locale;

import me.drakeet.support.toast.ToastCompat;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class OfflinePlayerActivity extends AppCompatActivity {
    
    // View references filled in onCreate; several are set to null in onDestroy when backpressed is
    // true.
    public ImageView btnplay, btnnext, btnprev, btnstop, btnrpeat, home, btnspeaker, img_timer, speaker;
    public TextView txtCurrentTime, txtEndTime, title, ld, txt_timer;
    
    
    public SeekBar seekPlayerProgress;
    
    
    public LinearLayout layout_timer, volumeLayout, volumeButton, speaker_layout;
    
    public ClassAds classAds;
    
    
    // Loaded from the default preferences key "repeat", flipped by btnrpeat, saved back and pushed
    // to the service with action code 2.
    public boolean repeat;
    // first_time_to_set_views limits onResume's one-time setup to the first call; first_resume
    // stops the first onResume from asking for status right after onCreate started the service;
    // show_volume tracks whether speaker_layout is open and picks the green speaker icon;
    // backpressed selects onDestroy's full teardown.
    public boolean first_time_to_set_views=true, first_resume=true, show_volume=false, backpressed=false;
    // True from the moment a time is picked until the user discards the timer; it decides whether
    // tapping layout_timer opens the picker or the discard dialog.
    public Boolean sleepTimerSet = false;
    
    
    // Listens for the global "finish_activity_offline_action" broadcast registered in onCreate; it
    // stops the service, returns result code 2 and closes the screen.
    public final BroadcastReceiver finish_activity_offline = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            // While the service isn't bound the broadcast is ignored and the screen stays open.
            if (serviceBound) {
                Send_action_to_service(7, 0);
                
                Intent intt = new Intent();
                OfflinePlayerActivity.this.setResult(2, intt);
                // backpressed makes onDestroy run the full teardown: listeners are released and
                // the "STREAM1" preferences are cleared.
                backpressed = true;
                finish();
            }
        }
    };
    
    
    // Status codes sent by the player service
    public final BroadcastReceiver mMessageReceiver_offline = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            
            // A missing "service_type" reads as 0 and is handled as the playing state. A missing
            // "currentFile" keeps the current track.
            int serviceState = intent.getIntExtra("service_type", 0);
            current_file = intent.getIntExtra("currentFile", current_file);
            
            if (serviceState == 0) {
                setPlayState(true);
                initTitle();
                
            } else if (serviceState == 1) {
                // The service reports duration and position in whole seconds. Both are scaled to
                // milliseconds so the seek bar and formatTime share one unit. For example, 125 s
                // becomes 125000 and is shown as "02:05". Values above 2,147,483 seconds overflow
                // int.
                int songDuration = intent.getIntExtra("mediaDuration", 0);
                int currentPosition = intent.getIntExtra("mediaPosition", 0);
                seekPlayerProgress.setMax(songDuration * 1000);
                seekPlayerProgress.setProgress(currentPosition * 1000);
                txtCurrentTime.setText(formatTime(currentPosition * 1000));
                txtEndTime.setText(formatTime(songDuration * 1000));
                setPlayState(false);
                initTitle();
                
            } else if (serviceState == 2) {
                int songDuration = intent.getIntExtra("mediaDuration", 0);
                int currentPosition = intent.getIntExtra("mediaPosition", 0);
                seekPlayerProgress.setMax(songDuration * 1000);
                seekPlayerProgress.setProgress(currentPosition * 1000);
                txtCurrentTime.setText(formatTime(currentPosition * 1000));
                txtEndTime.setText(formatTime(songDuration * 1000));
                setPlayState(true);
                
            } else if (serviceState == 3) {
                // Shows the paused state and rewinds the display to zero; the seek bar's maximum
                // is kept.
                setPlayState(false);
                seekPlayerProgress.setProgress(0);
                txtCurrentTime.setText("00:00");
                
            } else if (serviceState == 4) {
                showAToast(getString(R.string.headsetUnPlugged));
                
            } else if (serviceState == 5) {
                title.setText(getString(R.string.text_reading_failed));
                
            } else if (serviceState == 6) {
                // restart the app from its launch activity
                context.startActivity(Intent.makeRestartActivityTask(context.getPackageManager()
                        .getLaunchIntentForPackage(context.getPackageName()).getComponent()));
                // Ends this process after the restart intent has been queued.
                Runtime.getRuntime().exit(0);
                
            } else if (serviceState == 7) {
                showAToast(getString(R.string.active_call));
                setPlayState(false);
                
            } else if (serviceState == 8) {
                // Same close sequence as finish_activity_offline, but it runs without checking
                // serviceBound.
                Send_action_to_service(7, 0);
                Intent intt = new Intent();
                OfflinePlayerActivity.this.setResult(2, intt);
                backpressed = true;
                finish();
                
            } else if (serviceState == 9) {
                // States 9 to 12 each show their own toast and re-enable the next and previous
                // buttons that a tap disabled.
                showAToast(getString(R.string.next));
                btnnext.setEnabled(true);
                btnprev.setEnabled(true);
                
            } else if (serviceState == 10) {
                showAToast(getString(R.string.last_file));
                btnnext.setEnabled(true);
                btnprev.setEnabled(true);
                
            } else if (serviceState == 11) {
                showAToast(getString(R.string.prev));
                btnnext.setEnabled(true);
                btnprev.setEnabled(true);
                
            } else if (serviceState == 12) {
                showAToast(getString(R.string.first_file));
                btnnext.setEnabled(true);
                btnprev.setEnabled(true);
            }
        }
    };
    
    public SharedPreferences sharedPreferences;

    // current_file is the 1-based track number that initTitle keeps within 1 to 115; newGroupID
    // and SelectedItem are passed on to the service unchanged.
    public int current_file, newGroupID;

    // Static and fetched lazily in several places; onDestroy sets it to null during the full
    // teardown.
    @SuppressLint("StaticFieldLeak")
    public static AudioManager audioManager;

    public String SelectedItem;

    // Auto-hide timer for the volume panel; each code path cancels it through Release before
    // replacing or discarding it.
    public CountDownTimer countDownTimer;

    @Override public final void onCreate(@Nullable Bundle savedInstanceState) {
        
        try {
            // API 26 exactly gets an unspecified orientation; every other level is locked to
            // portrait, and any exception from the call is ignored.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) { /* empty catch block */
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playerdialog);

        // Kept true while this screen exists; onDestroy resets it to false.
        App.b_offline_working = true;
                
        // Sent before this activity registers its own receivers, so it doesn't reach this activity
        // itself.
        sendBroadcast(new Intent("finish_activity_online_action"));

        classAds = new ClassAds();
        
        classAds.mobileAds(this);

        Intent intent = this.getIntent();
        // Defaults: track 1, group 0 and position 0 when the launching intent omits them.
        current_file = intent.getIntExtra("STREAM1", 1);
        newGroupID = intent.getIntExtra("newGroupID", 0);
        SelectedItem = intent.getStringExtra("SelectedItem");
        int saved_media_position = intent.getIntExtra("saved_media_position", 0);

        // Stored under "audioIndex" in the "STREAM1" preferences; onDestroy clears that file only
        // in the full teardown.
        getApplicationContext().getSharedPreferences("STREAM1", MODE_PRIVATE).edit().putInt("audioIndex", current_file).apply();

        
        
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.getBoolean("loop", false);
        
        repeat = sharedPreferences.getBoolean("repeat", false);
        

        // register to receive broadcasts from the service and from this activity  
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver_offline, new IntentFilter("from_service_to_activity_offline"));
        
        // Both receivers are unregistered in onDestroy.
        registerReceiver(finish_activity_offline, new IntentFilter("finish_activity_offline_action"));
        
        speaker= findViewById(R.id.vol_speaker);
        seekPlayerProgress = findViewById(R.id.seekBar);
        btnplay = findViewById(R.id.btnplay);
        btnnext = findViewById(R.id.btnprev);
        btnprev = findViewById(R.id.btnnext);
        btnstop = findViewById(R.id.btnstop);
        btnrpeat = findViewById(R.id.btnrpeat);
        btnspeaker=findViewById(R.id.btspeaker);
        txtCurrentTime = findViewById(R.id.currentTime);
        txtEndTime = findViewById(R.id.duration);
        title = findViewById(R.id.title);
        home = findViewById(R.id.img_songs);
        ld = findViewById(R.id.ld);
        home.setBackgroundResource(R.drawable.home);
        
        speaker_layout =  findViewById(R.id.speaker_layout);
        
        volumeLayout =  findViewById(R.id.linearLayout_t);
        volumeLayout.setVisibility(View.VISIBLE);
        volumeButton =  findViewById(R.id.button_t);
        
        
        txt_timer =  findViewById(R.id.txt_timer);
        layout_timer =  findViewById(R.id.layout_timer);
        img_timer =  findViewById(R.id.img_timer);
        img_timer.setBackgroundResource(R.drawable.ic_baseline_timer_off_24);
        
        // Starts the service with PLAY_NEW_MEDIA, carrying the track, start position and
        // selection. On API 26 and above it is started as a foreground service, and binding then
        // sets serviceBound through serviceConnection.
        if (!serviceBound) {
            Intent playerIntent = new Intent(this, OfflinePlayerService.class);
            playerIntent.putExtra("saved_media_position", saved_media_position);
            playerIntent.putExtra("STREAM1", current_file);
            playerIntent.putExtra("newGroupID", newGroupID);
            playerIntent.putExtra("SelectedItem", SelectedItem);
            playerIntent.setAction("PLAY_NEW_MEDIA");
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(playerIntent);
            } else {
                startService(playerIntent);
            }
            bindService(playerIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            Send_action_to_service(6, 0);
        }
        btnnext.setEnabled(true);
        btnprev.setEnabled(true);
        initTitle();
        
        btnplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 3 toggles play and pause.
                Send_action_to_service(3, 0);
            }
        });
        
        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send_action_to_service re-enables both buttons when it finishes, and status
                // codes 9 to 12 re-enable them again.
                btnnext.setEnabled(false);
                btnprev.setEnabled(false);
                
                Send_action_to_service(0, 0);
            }
        });
        
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only moves the home screen to the front; the activity isn't finished, so
                // playback keeps running.
                showAToast(getString(R.string.background));
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
        
        btnspeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the auto-hide timer so that a panel opened here stays open until tapped
                // again.
                Release(countDownTimer);
                if (!show_volume){
                    btnspeaker.setImageResource(R.drawable.volume_on_green);
                    speaker_layout.setVisibility(View.VISIBLE);
                    
                } else {
                    btnspeaker.setImageResource(R.drawable.volume_on);
                    speaker_layout.setVisibility(View.GONE);
                }
                show_volume = !show_volume;    
                // Puts the knob where the current stream volume belongs, since the volume may have
                // changed while the panel was hidden.
                defaultVolumeBarPosition(audioManager, volumeLayout, volumeButton);
            }
        });
        
        
        btnprev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                btnnext.setEnabled(false);
                btnprev.setEnabled(false);
                
                Send_action_to_service(1, 0);
            }
        });
        
        btnstop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Send_action_to_service(7, 0);
                
                Intent intent = new Intent();
                setResult(1, intent);
                backpressed = true;
                finish();
            }
        });
        
        
        btnrpeat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        
                        // Order matters: the field is flipped before the image and toast are
                        // updated, the preference is saved, and then code 2 carries the new value
                        // to the service.
                        repeat = !repeat;    
                        change_repeat_button_picture();
                        
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("repeat", repeat);
                        editor.apply();
                        Send_action_to_service(2, 0);
                        
                    }
                });
        
        layout_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker starts at the current hour and minute in 24-hour mode, because of the
                // true argument.
                if (sleepTimerSet == false) {
                    Calendar now = Calendar.getInstance();
                    
                    TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                            
                            // Only hour and minute are replaced, so today's date and the current
                            // seconds remain. At 22:30:40, picking 23:15 gives 2,660,000 ms (44
                            // min 20 s). A time earlier than now is taken for tomorrow.
                            Calendar timeSet = Calendar.getInstance();
                            timeSet.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            timeSet.set(Calendar.MINUTE, minute);
                            Calendar timeNow = Calendar.getInstance();
                            // timeSet is read before timeNow, so picking the current hour and
                            // minute usually lands a few milliseconds earlier and is pushed a full
                            // day ahead.
                            if (timeSet.before(timeNow)) {
                                timeSet.add(Calendar.DATE, 1);
                            }
                            
                            long timeRemain = timeSet.getTimeInMillis() - timeNow.getTimeInMillis();
                            
                            // Not zero-padded: choosing 23:05 displays "23 : 5".
                            txt_timer.setText(hourOfDay + " : " + minute);
                            txt_timer.setTextColor(getResources().getColor(R.color.colorAccent));
                            txt_timer.setVisibility(View.VISIBLE);
                            img_timer.setBackgroundResource(R.drawable.ic_baseline_timer_24);
                            
                            sleepTimerSet = true;
                            // The one-second ticks do nothing. onFinish stops the service, returns
                            // result code 1 and closes the screen through the full teardown.
                            sleepDownTimer = new CountDownTimer(timeRemain, 1000) {
                                public void onTick(long millisUntilFinished) {
                                }
                                
                                public void onFinish() {
                                    Send_action_to_service(7, 0);
                                    
                                    Intent intent = new Intent();
                                    setResult(1, intent);
                                    backpressed = true;
                                    finish();
                                }
                            }.start();
                        }
                    }
                            , now.get(Calendar.HOUR_OF_DAY)
                            , now.get(Calendar.MINUTE)
                            , true
                    );
                    
                    tpd.setThemeDark(false);
                    
                    tpd.setAccentColor(getResources().getColor(R.color.colorPrimary));
                    
                    tpd.show(getSupportFragmentManager(), "Timepickerdialog");
                
                }else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(OfflinePlayerActivity.this);
                    builder.setTitle(getString(R.string.discard_sleeping_timer));
                    builder.setMessage(R.string.discard_sleeping_timer_details);
                    builder.setPositiveButton(R.string.txtYes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancels the running countdown; choosing No leaves the timer and its
                            // display unchanged.
                            Release(sleepDownTimer);
                            txt_timer.setText("");
                            txt_timer.setVisibility(View.GONE);
                            txt_timer.setTextColor(getResources().getColor(R.color.overlay_dark_60));
                            img_timer.setBackgroundResource(R.drawable.ic_baseline_timer_off_24);
                            sleepTimerSet = false;
                        }
                    });
                    
                    builder.setNegativeButton(R.string.txtNo,null);
                    builder.show();
                }
            }
        });
        
        // Initialize App title
        initTitle();
        
        seekPlayerProgress.requestFocus();
        seekPlayerProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek. The receiver's setProgress calls come through here
                // with fromUser false and are ignored. The value sent is in the seek bar's
                // millisecond scale.
                if (fromUser) {
                    Send_action_to_service(4, progress);
                }
            }
            
            
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        
        // Handles touches on the speaker icon; the volume bar's own listener is attached in the
        // first onResume.
        speaker.setOnTouchListener(new VolumeBarOnTouchListener());
        audioManager = (android.media.AudioManager) getSystemService(Context.AUDIO_SERVICE);
        
        Release(countDownTimer);
        // hide the volume bar after three seconds
        countDownTimer =  new CountDownTimer(3000, 3000) {
            public void onFinish() {
                btnspeaker.setImageResource(R.drawable.volume_on);
                speaker_layout.setVisibility(View.GONE);
                defaultVolumeBarPosition(audioManager, volumeLayout, volumeButton);
                show_volume = false; 
            }
            
            public void onTick(long millisUntilFinished) {
            }
        }.start();
        
    }
    
    
    // For a move on the speaker icon, it sets the volume directly below API 23. From API 23 on it
    // goes through the do-not-disturb access check. It returns false so the touch isn't consumed.
    // change_volume reads volumeTouchEvent, which this listener never updates.
    @SuppressLint("ClickableViewAccessibility")
    class VolumeBarOnTouchListener implements View.OnTouchListener {
        
        @Override public boolean onTouch(View view, MotionEvent event) {
            
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //first time create AudioManager
                if (audioManager == null) {
                    audioManager = (android.media.AudioManager) getSystemService(Context.AUDIO_SERVICE);
                }
            }
            
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    change_volume();
                    
                } else {
                    //if user has do not disturb permission go and ask
                    requestDoNotDisturbPermission_Volume();
                }
                
            }
            return false;
        }
    
    }
    
    
    // Last touch event on volumeLayout, stored by the listener attached in onResume; change_volume
    // reads its x coordinate.
    public MotionEvent volumeTouchEvent = null;
    
    // Converts the knob position into a volume step using pixels per step. With a 600 px bar, a 60
    // px knob and a maximum of 15, end_point is 540 and point is 36. A touch at x 250 puts the
    // knob at 220, and 220/36 = 6.1 truncates to volume 6.
    public final void change_volume() {
        try {
            if (audioManager == null) {
                audioManager = (android.media.AudioManager) getSystemService(Context.AUDIO_SERVICE);
            }
            
            float max_volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float end_point = volumeLayout.getWidth() - volumeButton.getWidth();
            float point = end_point / max_volume;
            
            // Centres the knob under the finger. volumeTouchEvent is set by the volumeLayout touch
            // listener; before any touch it is null and the exception is swallowed below.
            volumeButton.setX(volumeTouchEvent.getX() - (volumeButton.getWidth() / 2));
            // A negative knob x skips this step; the check below then clamps the knob to 0 and
            // sets the volume to 0.
            if (volumeButton.getX() < 0) {
                //do nothing
            } else {
                float selected_volume = volumeButton.getX() / point;
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        (int) selected_volume,
                        0);
            }
            // The knob is clamped to the bar's right end after the volume has already been set
            // from the unclamped position.
            if (volumeButton.getX() >= end_point) {
                volumeButton.setX(end_point);
            }
            if (volumeButton.getX() <= 0) {
                volumeButton.setX(0);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                speaker.setImageResource(R.drawable.volume_muted);
                btnspeaker.setImageResource(R.drawable.volume_muted);
            } else {
                speaker.setImageResource(R.drawable.volume_on);
                if (!show_volume) {
                    btnspeaker.setImageResource(R.drawable.volume_on);
                } else {
                    btnspeaker.setImageResource(R.drawable.volume_on_green);
                }
            }
        } catch (Exception ignored) {
        }
    }
    
    
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 2 and 3 come from the settings screens opened by the two permission
        // methods. Each check runs again on return, so if access is still not granted, the
        // settings screen opens again.
        super.onActivityResult(requestCode, resultCode, data);
        // do_not_disturb_request is for the sound on/off
        if (requestCode == 2) {
            requestDoNotDisturbPermission_sound_on_off();
            
        } else if (requestCode == 3) {
            requestDoNotDisturbPermission_Volume();
            
        }
        
    }
    
    
    
    // Switches between silence and full volume: at volume 0 the stream is raised to its maximum,
    // and at any other level it goes to 0. The knob then follows.
    public final void on_off_sound() {
        
        if (audioManager == null) {
            audioManager = (android.media.AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        
        int current_vol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (current_vol == 0) {
            current_vol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    current_vol, 0);
            
            defaultVolumeBarPosition(audioManager, volumeLayout,volumeButton);
        } else {
            
           
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    0, 0);
            
            
            defaultVolumeBarPosition(audioManager, volumeLayout,volumeButton);
            
        }
    }
    
    
    public final void requestDoNotDisturbPermission_sound_on_off() {
        // Below API 23 it returns without touching the volume.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        NotificationManager mNotificationManager = (NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        
        
        // With access it toggles the sound at once; without it, the settings screen opens and
        // onActivityResult calls this method again with code 2.
        if (mNotificationManager.isNotificationPolicyAccessGranted()) {
            on_off_sound();
        } else {
            // Ask the user to grant access
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            startActivityForResult(intent, 2);
        }
    }
    
    
    public final void requestDoNotDisturbPermission_Volume() {
        // Below API 23 it does nothing; the touch listeners call change_volume directly on those
        // versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        NotificationManager mNotificationManager = (NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        
        
        // With access it moves the volume at once; without it, the settings screen opens and
        // onActivityResult retries with code 3.
        if (mNotificationManager.isNotificationPolicyAccessGranted()) {
            change_volume();
        } else {
            // Ask the user to grant access
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            startActivityForResult(intent, 3);
        }
    }

    
    
    
    // The inverse of change_volume: volume index times pixels per step. With 36 px per step and
    // volume 5, the knob lands at 180. The audioManager parameter shadows the static field, so a
    // fetched manager is not stored.
    public final void defaultVolumeBarPosition(AudioManager audioManager, LinearLayout volumeLayout, LinearLayout volumeButton) {
        // If the bar hasn't been laid out, both widths are 0, so the knob lands at 0 and the muted
        // icons are shown whatever the volume is.
        if (audioManager == null) {
            audioManager = (android.media.AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        
        float current_volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float max_volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        
        float end_point = volumeLayout.getWidth() - volumeButton.getWidth();
        float point = end_point / max_volume;
        volumeButton.setX(point * current_volume);
        // Looks speaker up again if it is null, since onDestroy's teardown sets it to null.
        if (speaker ==null){
            speaker= findViewById(R.id.vol_speaker);}
        // An x of exactly 0 is treated as muted, matching change_volume.
        if (volumeButton.getX() == 0) {
            speaker.setImageResource(R.drawable.volume_muted);
            btnspeaker.setImageResource(R.drawable.volume_muted);
        } else {
            speaker.setImageResource(R.drawable.volume_on);
            if (!show_volume) {
                btnspeaker.setImageResource(R.drawable.volume_on);
            } else {
                btnspeaker.setImageResource(R.drawable.volume_on_green);
            }
        }
    }

    
    
    
    public final void initTitle() {

        // Out-of-range numbers are reset to 1 in the field itself, so later intents carry 1 as
        // well. For example, 0 or 116 becomes 1.
        if (current_file > 115 ||  current_file < 1) {
            current_file = 1;
        }
      

        // Looks up the string resource named "Sur" plus the track number at runtime, for example
        // "Sur3". A missing name yields id 0, and getString then throws.
        int resID1 = getResources().getIdentifier("string/Sur"+current_file, null, getPackageName());
        String sura_title = getString(resID1);
        int bracket= sura_title.indexOf('(');
        // Keeps the text before the first '('. If the string has no '(', indexOf returns -1 and
        // substring throws.
        String sura_name = sura_title.substring(0, bracket);

      
        int resID2 = getResources().getIdentifier("string/SurAr"+current_file, null, getPackageName());
        String arabic_name = getString(resID2);

        title.setText(sura_name + "  " + arabic_name);

    }

    
    private void setPlayState(boolean isPlaying) {
        if (!isPlaying) {
            btnplay.setImageResource(R.drawable.ic_play_arrow_black_18dp);
            ld.setText(getString(R.string.paused));
        } else {
            btnplay.setImageResource(R.drawable.ic_pause_black_18dp);
            ld.setText(getString(R.string.playing));
        }
    }
    
    
    // Drops the milliseconds, then splits the whole seconds. 3,725,000 ms becomes 3725 s and
    // prints "1:02:05"; 125,000 ms prints "02:05", because the hours field appears only when it is
    // above zero.
    private String formatTime(int millis) {
        StringBuilder buf = new StringBuilder();
        Formatter fmt = new Formatter(buf, Locale.getDefault());
        millis /= 1000;
        int seconds = millis % 60;
        int minutes = millis / 60 % 60;
        int hours = millis / 3600;
        // The Formatter appends into buf, so the buffer is emptied before formatting.
        buf.setLength(0);
        return hours > 0 ? fmt.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : fmt.format("%02d:%02d", minutes, seconds).toString();
    }

    
    
    @Override public final void onSaveInstanceState(@NonNull Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Saves the bound flag so that onRestoreInstanceState can put it back.
        outState.putBoolean("serviceStatus", serviceBound);
        
    }
    
    @Override public final void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        
        serviceBound = savedInstanceState.getBoolean("serviceStatus");
    }
    
    
    // Set only by serviceConnection's callbacks and cleared in onDestroy. Send_action_to_service
    // uses it to choose between sending a command and restarting and binding the service.
    public boolean serviceBound = false;
    
    // The connection only records whether the binding is live; the binder isn't kept.
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            
            // We've bound to the service, cast the IBinder
            OfflinePlayerService.LocalBinder binder = (OfflinePlayerService.LocalBinder) service;
            serviceBound = true;
        }
        
        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };
    
    
    // The stop action is always sent and the receivers and service binding are always released,
    // but the rest of the teardown runs only when backpressed was set.
    @Override public final void onDestroy() {
        // Sent through Send_action_to_service while serviceBound still holds its current value.
        Send_action_to_service(7, 0);
        
        App.b_offline_working = false;

        try {
            classAds.release_ads();
            classAds = null;
        } catch (Exception ignored) {
        }
        App.activityVisible = false;

        Release(countDownTimer);
        Release(sleepDownTimer);
        
        // Full teardown: the listeners are removed, the view and manager references are set to
        // null and the "STREAM1" preferences are cleared. The back key path never sets
        // backpressed, so it skips this.
        if (backpressed) {
            seekPlayerProgress.clearFocus();
            seekPlayerProgress.setOnSeekBarChangeListener(null);
            seekPlayerProgress = null;
            
            btnplay.setOnClickListener(null);
            btnnext.setOnClickListener(null);
            btnprev.setOnClickListener(null);
            home.setOnClickListener(null);
            btnrpeat.setOnClickListener(null);
            
            btnplay = null;
            btnnext = null;
            btnprev = null;
            btnrpeat = null;
            home = null;
            txtCurrentTime = null;
            ld = null;
            title = null;
            txtEndTime = null;
            
            // commit writes synchronously, so the cleared file is saved before the activity
            // finishes destroying.
            getApplicationContext().getSharedPreferences("STREAM1", MODE_PRIVATE).edit().clear().commit();
            
            speaker = null;
            audioManager = null;
            volumeLayout = null;
            volumeButton = null;
            speaker_layout = null;
            volumeTouchEvent = null;
            btnspeaker = null;
            sharedPreferences = null;
            
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver_offline);
        unregisterReceiver(finish_activity_offline);

        // Unbinds only while bound; the flag is reset either way.
        if (serviceBound) {
            unbindService(serviceConnection);
        }
        serviceBound = false;
        Runtime.getRuntime().gc();
        super.onDestroy();
    }
    
    public CountDownTimer sleepDownTimer;
    
    @Override public final void onPause() {
        // Runs before super.onPause; App.activityVisible is false from pause until the next
        // resume.
        classAds.release_COUNTER();
        super.onPause();
        App.activityVisible = false;

    }
    
    @Override public final void onStop() {
        App.activityVisible = false;
        super.onStop();

    }
    
    
    @Override public final void onResume() {
        // Marks the screen as visible before the rest of resume runs.
        App.activityVisible = true;

        super.onResume();
        
        // The volume bar listener and the repeat button image are set up only on the first resume.
        // That image update also shows the repeat toast.
        if (first_time_to_set_views) {
            first_time_to_set_views = false;
            
            volumeLayout.setOnTouchListener(new View.OnTouchListener() {

                @Override public boolean onTouch(View view, MotionEvent motionEvent) {

                    volumeTouchEvent = motionEvent;

                    if (motionEvent.getAction() == MotionEvent.ACTION_MOVE || motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        //first time create AudioManager
                        if (audioManager == null) {
                            audioManager = (android.media.AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        }
                        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                change_volume();

                            } else {
                                //if user has do not disturb permission go and ask
                                requestDoNotDisturbPermission_Volume();
                            }

                        }
                    }
                    // Returning true consumes ACTION_DOWN, which is what lets the layout keep
                    // receiving the ACTION_MOVE events that drive change_volume.
                    return true;
                }

            });
            
            
            change_repeat_button_picture();
            
        }
        
        // The first resume follows onCreate, which has already started the service. Every later
        // resume sends code 5 to ask the service for its status, and the receiver then refreshes
        // the views.
        if (first_resume) {
            first_resume = false;
        } else {
            Send_action_to_service(5, 0);
        }
        
        
    }
    
    @Override public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys move the knob on both key down and key up, so it matches the stream level
        // after the key is handled.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            defaultVolumeBarPosition(audioManager, volumeLayout, volumeButton);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            defaultVolumeBarPosition(audioManager, volumeLayout, volumeButton);
        }else if (keyCode == KeyEvent.KEYCODE_BACK) {
            
            // Brings MainActivity forward with REORDER_TO_FRONT, then passes the key to the
            // default handling. backpressed is not set on this path.
            Intent homeIntent = new Intent(this, MainActivity.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(homeIntent);
            
        }
        return super.onKeyDown(keyCode, event);
        
    }
    
    
    
    @Override public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            defaultVolumeBarPosition(audioManager, volumeLayout, volumeButton);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            defaultVolumeBarPosition(audioManager, volumeLayout, volumeButton);
        }
        return super.onKeyUp(keyCode, event);
        
    }
    
    
    // Shows a toast on every call, along with updating the image.
    public final void change_repeat_button_picture() {
        if (repeat) {
            btnrpeat.setImageResource(R.drawable.ic_repeat_on);
            showAToast(getString(R.string.repeat_on));
        }else {
            showAToast(getString(R.string.repeat_off));
            btnrpeat.setImageResource(R.drawable.ic_repeat_off);
        }
    }
    
    // Cancels the given timer if there is one
    public final void Release(CountDownTimer countDownTimer) {
        // Accepts null, so it works for timers that were never created.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
    
    
    // Action codes: 0 next, 1 previous, 2 repeat (sends the repeat flag), 3 play or pause, 4 seek
    // (sends at), 5 status, 7 stop. Any other code leaves the intent without an action. Codes 0,
    // 1, 3, 4 and 5 refresh the title from current_file before the service replies.
    public final void Send_action_to_service(int action, int at) {
        Intent playerIntent = new Intent(this, OfflinePlayerService.class);
        switch (action) {
            
            case 0:
                playerIntent.setAction("com.allevia.quran.ACTION_NEXT");
                initTitle();
                break;
            
            case 1:
                playerIntent.setAction("com.allevia.quran.ACTION_PREVIOUS");
                initTitle();
                break;
            
            case 3:
                playerIntent.setAction("com.allevia.quran.ACTION_PLAY_PAUSE");
                initTitle();
                break;
            
            case 2:
                playerIntent.setAction("com.allevia.quran.ACTION_UPDATE_REPEAT");
                playerIntent.putExtra("repeat", repeat);
                break;
            
            case 5:
                playerIntent.setAction("com.allevia.quran.ACTION_STATUS_UPDATE");
                initTitle();
                break;
            
            case 4:
                playerIntent.setAction("com.allevia.quran.ACTION_SEEK");
                playerIntent.putExtra("seekPosition", at);
                initTitle();
                break;
            
            case 7:
                playerIntent.setAction("com.allevia.quran.ACTION_STOP_SELF");
                break;

        }
        
        // While not bound, the prepared command is dropped for every code, including 7. A
        // PLAY_NEW_MEDIA start is sent instead, from position 0 on the current track, and then the
        // service is bound.
        if (!serviceBound) {
            Intent intent = new Intent(this, OfflinePlayerService.class);
            intent.putExtra("saved_media_position", 0);
            intent.putExtra("STREAM1", current_file);
            intent.putExtra("newGroupID", newGroupID);
            intent.putExtra("SelectedItem", SelectedItem);
            
            intent.setAction("PLAY_NEW_MEDIA");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
            
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } else {

            // If the plain start throws, API 26 and above retries with startForegroundService, and
            // older versions try startService once more.
            try {
                startService(playerIntent);
            } catch (Exception ignored) {

                //service not available
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(playerIntent);
                } else {
                    startService(playerIntent);
                }
            }
        }
        
        // Guarded because onDestroy's teardown may already have set these buttons to null.
        try {
            btnnext.setEnabled(true);
            btnprev.setEnabled(true);
        } catch (Exception ignored) {
        }
    }
    
    public final void showAToast (String message) {
        try {
            // Any failure while showing the toast is ignored, so a toast problem never interrupts
            // playback control.
            ToastCompat.makeText(this, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // do nothing
        }
    }
}

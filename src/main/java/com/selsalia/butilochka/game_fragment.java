/*
 * Runs the spin-the-bottle screen. onCreateView reads the player count and the marking and dares
 * switches from the default preferences, and the chosen item image from the MainActivity
 * preferences. It then wires the spin, share, settings and back key handlers. Each spin rotates
 * the bottle from the current sector to a random one with extra full turns and disables the
 * button. A CountDownTimer of the same length then re-enables the button, may show an interstitial
 * and, with dares on, shows the next dare. getData loads the dares from the SQLiteHelper table
 * into a shuffled list that the timer walks through by dareCount.
 */
package com.selsalia.butilochka;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class game_fragment extends Fragment {
    Animation animation;
    /**
     * count is the number of spins started; an interstitial is shown only at the end of spins where
     * count is a multiple of period, that is 9, 18 and so on.
     */
    int currentSector = 0,dareCount = 0, count = 0, period = 9;
    /**
     * from and to are the rotation angles of the current spin in degrees; direction ends up as +1
     * or -1.
     */
    int from,to,direction;
    boolean hasDares;
    /**
     * One value drives both the animation and the timer, so the button comes back as the bottle
     * stops.
     */
    long duration;
    CountDownTimer cdt;
    InterstitialAd mInterstitialAd;
    static final String APP_ID = "YOUR_ADMOB_APP_ID";
    static final String AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    static final String APP_ID_TEST = "ca-app-pub-3940256099942544~3347511713";
    static final String AD_UNIT_ID_TEST = "ca-app-pub-3940256099942544/1033173712";
    SharedPreferences whatNumSP;

    /**
     * Indexed by the ITEMNUMNAME preference, whose default 0 picks the first image.
     */
    int[] imgRes = {R.drawable.butilka,
            R.drawable.banka,
            R.drawable.phone,
            R.drawable.bubblegun,
            R.drawable.baklajka};

    /**
     * Holds the dare texts in shuffled order; dareCount is the index of the next one to show.
     */
    ArrayList<String> data = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.game_fragment,container,false);
        Log.d("gameFragment","onCreateView");

        MobileAds.initialize(getActivity(),APP_ID);
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(AD_UNIT_ID);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Loading a fresh ad when one closes keeps an ad ready for the next spin that is a
        // multiple of period, since each loaded interstitial is shown once.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });


        final Button button = v.findViewById(R.id.spinbut);
        final ImageView img = v.findViewById(R.id.butilkaImg);
        ImageView settingsButton = v.findViewById(R.id.settingsButton);
        ImageView share = v.findViewById(R.id.shareBut);
        final TextView daresTV = v.findViewById(R.id.daresTV);
        daresTV.setMovementMethod(new ScrollingMovementMethod());

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // The angle uses integer division: with 7 players it is 51, so the seven sectors cover 357
        // degrees, slightly short of a full turn.
        final int countOfPlayers = Integer.parseInt(sp.getString("count_of_players","8"));
        final int angle = 360/countOfPlayers;

        // The marking view is made visible only when the switch is on, and the switch defaults to
        // true, as it does in settingsPreference.
        if(sp.getBoolean("marking_switch_preference", true)) {
            v.findViewById(R.id.markingView).setVisibility(View.VISIBLE);
        }

        whatNumSP = getActivity().getSharedPreferences(MainActivity.SP_NAME, Context.MODE_PRIVATE);
        img.setImageResource(imgRes[whatNumSP.getInt(MainActivity.ITEMNUMNAME, 0)]);

        if (sp.getBoolean("dares_switch_preference", false)) {
            // getData returns false for an empty table, so dares stay off even when the switch is
            // on.
            hasDares = getData();
        } else {
            hasDares = false;
        }

        // When a uri argument is given, Picasso loads that image into the bottle, sized to half
        // the screen width; the 0 height keeps the aspect ratio.
        if (getArguments()!=null && !getArguments().getParcelable("uri").equals("")) {
            Uri uri = getArguments().getParcelable("uri");
            Display display = getActivity().getWindowManager(). getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            Picasso.with(getActivity()).load(uri).resize((int)(size.x*0.5),0).into(img);
        }

        // Starting half a sector in keeps the bottle off a marking line; with 8 players that is 22
        // degrees. Each animation rotates on top of this offset, so every stop also lands
        // mid-sector.
        img.setRotation(angle/2);

        Log.d("bottle","countOfPlayers = " + countOfPlayers);
        currentSector = 0;
        final Random random = new Random();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("bottle","Clicked");

                // This gives 6000, 7000, 8000 or 9000 ms.
                duration = random.nextInt(4) * 1000 + 6000;

                // The spin starts where the last one stopped, because fillAfter keeps the view at
                // its final angle.
                from = currentSector * angle;
                // The new target sector is in 0 to countOfPlayers - 1.
                currentSector = (int) ( Math.random() * countOfPlayers);

                direction = random.nextInt(2);
                if (direction == 0) {
                    direction = -1;
                }

                // Example with 8 players, target sector 3, direction -1 and nextInt giving 2: to =
                // 135 - 12 * 360 = -4185, which is 12 full counterclockwise turns ending at 135
                // degrees. The spin always makes 10 to 14 full turns.
                to = currentSector * angle + direction * ((random.nextInt(5) + 10) * 360);

                // The pivot is the centre of the image as measured at click time.
                animation = new RotateAnimation(from, to, img.getWidth()/2, img.getHeight()/2);
                animation.setDuration(duration);
                animation.setFillAfter(true);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());

                img.startAnimation(animation);
                // The button stays unclickable until the timer finishes, so spins cannot overlap.
                button.setClickable(false);

                if (hasDares) {
                    // The previous dare is hidden while the bottle turns.
                    daresTV.setVisibility(View.INVISIBLE);
                }

                // Only onFinish does any work; since the timer has the same length as the
                // animation, that work happens as the bottle stops.
                cdt = new CountDownTimer(duration, 1) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        button.setClickable(true);
                        // count was already incremented after the spin started, so the ad shows at
                        // the end of the 9th spin, the 18th and so on.
                        if (mInterstitialAd.isLoaded() && count%period == 0) {
                            mInterstitialAd.show();
                        }
                        if (hasDares) {
                            daresTV.setVisibility(View.VISIBLE);
                            Log.d("bottle","size = " + data.size() + "; dareCount = " + dareCount + "; data.get(dareCount) = " + data.get(dareCount));
                            // Once every dare has been shown, the index resets and the list is
                            // shuffled for the next round.
                            daresTV.setText(data.get(dareCount));
                            dareCount++;
                            if (dareCount == data.size()) {
                                dareCount = 0;
                                Collections.shuffle(data);
                            }
                        }
                    }
                };
                cdt.start();
                count++;
            }
        });

        //sharing the app's share text with other apps
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent send = new Intent();
                send.setAction(Intent.ACTION_SEND);
                send.putExtra(Intent.EXTRA_TEXT, getString(R.string.shareText));
                send.setType("text/plain");
                startActivity(Intent.createChooser(send,getString(R.string.share)));
            }
        });

        //when settings button is clicked it call a settings fragment
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("bottle","SettingsButton has been pressed");
                // The settings screen goes on the back stack, so back returns here. This view is
                // then built again, which reads the changed settings.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragmentLayout, new settingsPreference()).addToBackStack(MainActivity.BACKSTACK).commit();
            }
        });

        //if device's back button is released the back stack pops
        v.setFocusableInTouchMode(true);
        // The root view needs focus to receive the key events handled below.
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // Pops the back stack on key release; when there is nothing to pop, the key goes
                    // on to the activity, which closes.
                    return getFragmentManager().popBackStackImmediate();
                }
                // Other keys, and the press itself, are left to the default handling.
                return false;
            }
        });

        return v;
    }

    //get data function
    boolean getData() {
        // Replaces the list and its index so that repeated calls do not add duplicate entries or
        // read past a shorter list.
        data = new ArrayList<>();
        dareCount = 0;

        //creating db instance
        SQLiteHelper sqLiteHelper = new SQLiteHelper(getActivity());
        // Opening the database for the first time creates the table through SQLiteHelper.onCreate.
        SQLiteDatabase database = sqLiteHelper.getWritableDatabase();

        // This queries all rows and all columns; column 1 is item because _id comes first.
        Cursor cursor = database.query(SQLiteHelper.TABLE_WORDS,null,null,null,null,null,null);

        //working with cursor
        if (cursor.moveToFirst()) {
            do {
                data.add(cursor.getString(1));
            } while (cursor.moveToNext());
            cursor.close();
            database.close();
            sqLiteHelper.close();
        }else {
            Log.d("0rows","0 rows");
            cursor.close();
            database.close();
            sqLiteHelper.close();
            // An empty table turns dares off for the game.
            return false;
        }
        // The list is shuffled so dares come in random order; the timer shuffles it again after
        // each full pass.
        Collections.shuffle(data);
        return true;
    }
}

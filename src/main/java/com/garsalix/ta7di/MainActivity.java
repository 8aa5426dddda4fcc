/*
 * Runs a spin-the-bottle game screen with two modes, chosen by the "mode" preference, which is
 * read again on each use. A fling on the bottle area, or a direct spinBottle call, becomes a
 * RotateAnimation on the bottle image. The animation callbacks play a sound at start. At the end
 * they disable the bottle, reveal the controls for the current mode and count toward a full-screen
 * ad on every fifth finished spin. Truth and dare lists are rebuilt in onResume, and each truth or
 * dare button click shows one random entry in the prompt panel.
 */
package com.garsalix.ta7di;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.Ad;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.garsalix.ta7di.util.DBHelper;
import com.garsalix.ta7di.util.HelpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

/*
 * Truth or Dare main activity
 * Contain UI functionalities logic
 */

public class MainActivity extends Activity implements View.OnClickListener,
        View.OnTouchListener, GestureDetector.OnGestureListener, Animation.AnimationListener {
    private RelativeLayout bottleRelative = null;
    /**
     * Prompt pools rebuilt by loadTruthAndDares; loadRandomText picks from them by index.
     */
    private List<String> truths = null;
    private List<String> dares = null;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private SharedPreferences prefs;
    /**
     * In-memory copy of the "counter" preference, the number of finished spins since the last
     * interstitial slot.
     */
    private int counter;
    private DBHelper dbHelper = null;
    /**
     * Set only when at least one custom row was added to the matching list during the last load.
     */
    private boolean isCustomTruths = false;
    private boolean isCustomDares = false;
    /**
     * At most one player exists at a time; playSound releases the old one before creating the
     * next.
     */
    private MediaPlayer _mediaPlayer = null;
    public final static int MSG_ANIMATE = 0;
    public final static int MSG_START = 1;
    public final static int MSG_STOP = 2;
    Handler showHandler;
    Timer showTimer;

    // UI references.
    private ImageView bottleImg;
    private RelativeLayout addbannerRelative;
    private RelativeLayout bottomButtonsRelative;
    private RelativeLayout truthORDareRelative;
    private TextView truthORDareTextVal;
    private ImageView topHeaderImage;
    private ImageView settingsBtn;
    private ImageView modeBtn;
    private ImageView truthBtn;
    private ImageView dareBtn;
    private ImageView closeBtn1;
    private ImageView closeBtn2;
    private RelativeLayout firstTextBox;
    private RelativeLayout secondTextBox;
    private ImageView bottomBtn;
    private ImageView truthORDareDialogHead;

    private com.facebook.ads.InterstitialAd FBInterstitialAd;
    private com.facebook.ads.AdView FBAdView;

    public void spinBottle(View v) {
        spinBottle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        dbHelper = new DBHelper(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        counter = prefs.getInt("counter", 0);

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // AdMob listener: reload once an ad closes, so the next fifth spin can find one ready.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();

            }
        });

        // add flag to keep the screen awake
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        FBInterstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.FB_interstitial_ad_unit_id));
        // Only dismissal triggers a reload here; the other callbacks do nothing.
        FBInterstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                requestNewInterstitial();

            }
        });
        // Initialized here, before any spin can reach the AppLovin check in showFullScreenAd.
        AppLovinSdk.initializeSdk(this);
        initializeElements();
        loadFBInterstitial();
        // Needs both mInterstitialAd and FBInterstitialAd created above; this starts their first
        // loads.
        requestNewInterstitial();
    }

    /**
     * A one-off interstitial, separate from FBInterstitialAd, that shows itself from onAdLoaded as
     * soon as loading finishes, so it can appear at any moment while the screen is up.
     */
    private void loadFBInterstitial() {
        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.FB_interstitial_ad_unit_id));
        // Show the ad as soon as it has loaded
        interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });

        interstitialAd.loadAd();
    }

    private void showFullScreenAd() {
        // Re-read from preferences so the count survives restarts. Example: stored 4, this spin
        // makes 5, 5 % 5 == 0, an ad is tried and 0 is stored; stored 2 becomes 3 and no ad is
        // tried.
        counter = prefs.getInt("counter", 0);
        counter++;
        // Show an interstitial every fifth time, trying FB, then AdMob, then AppLovin
        if (counter % 5 == 0) {
            counter = 0;
            // The first ready network wins; when none is ready the slot is still spent, since
            // counter was already reset to 0.
            if (FBInterstitialAd.isAdLoaded()) {
                FBInterstitialAd.show();
            } else {

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    if (AppLovinInterstitialAd.isAdReadyToDisplay(MainActivity.this)) {
                        AppLovinInterstitialAd.show(MainActivity.this);
                        // The AppLovin path also refreshes AdMob and FB, whose own listeners
                        // reload only after they were shown.
                        requestNewInterstitial();
                    }
                }
            }
        }
        // commit writes synchronously, so the count is stored before the next spin ends.
        prefs.edit().putInt("counter", counter).commit();
    }

    /**
     * Starts a fresh load on both the AdMob and FB interstitials; AppLovin is not reloaded here.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        FBInterstitialAd.loadAd();

    }

    @SuppressWarnings("deprecation")
    private void initializeElements() {
        showTimer = new Timer(false);
        showHandler = new Handler();
        // rng and lastDegrees must be set before any spin, since both spinBottle methods read
        // them.
        rng = new Random();
        lastDegrees = 0.0f;

        // The activity is its own gesture listener; onTouch feeds it every event from
        // bottleRelative.
        gestureDetector = new GestureDetector(this, this);
        bottleRelative = findViewById(R.id.bottleRelative);
        bottleRelative.setOnTouchListener(this);

        bottleImg = findViewById(R.id.bottleImg);
        addbannerRelative = findViewById(R.id.addbanner);
        bottomButtonsRelative = findViewById(R.id.buttonsRelative);
        truthORDareRelative = findViewById(R.id.truthORDareRelative);
        truthORDareTextVal = findViewById(R.id.truthORDareTextVal);
        firstTextBox = findViewById(R.id.firstTextBox);
        secondTextBox = findViewById(R.id.secondTextBox);
        closeBtn1 = findViewById(R.id.firstInstructionClose);
        closeBtn2 = findViewById(R.id.secondInstructionClose);
        closeBtn1.setOnClickListener(this);
        closeBtn2.setOnClickListener(this);
        bottomBtn = findViewById(R.id.bottomButton);
        settingsBtn = findViewById(R.id.settingsImg);
        modeBtn = findViewById(R.id.modeImg);
        truthBtn = findViewById(R.id.truthImg);
        dareBtn = findViewById(R.id.dareImg);
        topHeaderImage = findViewById(R.id.topTextImg);
        truthORDareDialogHead = findViewById(R.id.truthOrDareImage);

        bottomBtn.setOnClickListener(this);
        settingsBtn.setOnClickListener(this);
        modeBtn.setOnClickListener(this);
        truthBtn.setOnClickListener(this);
        dareBtn.setOnClickListener(this);
        // Start state: no prompt panel, no bottom button and no truth/dare buttons until a spin
        // ends.
        truthORDareRelative.setVisibility(View.GONE);
        bottomBtn.setVisibility(View.GONE);
        bottomButtonsRelative.setVisibility(View.GONE);

        showFBAdvertisement();

        // "mode" true is bottle-only mode, where a next button follows a spin; false is
        // truth-or-dare mode, where the truth and dare buttons appear instead.
        if (prefs.getBoolean("mode", true)) {
            modeBtn.setImageResource(R.drawable.select_tod);
            topHeaderImage.setImageResource(R.drawable.spin_bottle);
        } else {
            modeBtn.setImageResource(R.drawable.select_spin);
            topHeaderImage.setImageResource(R.drawable.truth_or_dare);
        }
        // While the two instruction boxes are shown the bottle is disabled; onClick re-enables it
        // only after both are closed.
        if (prefs.getBoolean("show", true)) {
            bottleRelative.setEnabled(false);
            firstTextBox.setVisibility(View.VISIBLE);
            secondTextBox.setVisibility(View.VISIBLE);
        } else {
            firstTextBox.setVisibility(View.GONE);
            secondTextBox.setVisibility(View.GONE);
            bottleRelative.setEnabled(true);
        }
    }

    /**
     * Replaces whatever the banner container held with a new 320x50 FB banner.
     */
    private void showFBAdvertisement() {
        // Create a FB banner ad and place it in the banner container

        FBAdView = new com.facebook.ads.AdView(this, getString(R.string.FB_banner_ad_unit_id), com.facebook.ads.AdSize.BANNER_320_50);
        FBAdView.loadAd();
        addbannerRelative.removeAllViews();
        addbannerRelative.addView(FBAdView);

    }

    /**
     * Called from onResume, so preference changes made while the activity was paused take effect
     * when it returns. "USE_EXISTING" (default true) adds the HelpUtil lists, and "USE_CUSTOM"
     * (default false) adds DBHelper rows, type 1 as truths and type 0 as dares.
     */
    private void loadTruthAndDares() {
        if (truths != null)
            truths.removeAll(truths);
        if (dares != null)
            dares.removeAll(dares);
        // New lists on each load, so entries never build up across resumes.
        truths = new ArrayList<String>();
        dares = new ArrayList<String>();
        isCustomTruths = isCustomDares = false;

        if (prefs.getBoolean("USE_EXISTING", true)) {
            // using existing truths and dares from HelpUtil class
            truths.addAll(HelpUtil.getTruths());
            dares.addAll(HelpUtil.getDares());
        }

        if (prefs.getBoolean("USE_CUSTOM", false)) {

            // An exception from the database ends the reads early; entries added before it stay,
            // and the fallback below still runs.
            try {
                if (dbHelper.getData(1) != null) {
                    for (Data data : dbHelper.getData(1)) {
                        truths.add(data.getText());
                        isCustomTruths = true;
                    }
                }
                if (dbHelper.getData(0) != null) {
                    for (Data data : dbHelper.getData(0)) {
                        dares.add(data.getText());
                        isCustomDares = true;
                    }
                }

            } catch (Exception e) {
            }
            // in case there is no custom, revert back to default choice
            if (!isCustomDares && !prefs.getBoolean("USE_EXISTING", true))
                dares.addAll(HelpUtil.getDares());
            if (!isCustomTruths && !prefs.getBoolean("USE_EXISTING", true))
                truths.addAll(HelpUtil.getTruths());

        }
    }

    /**
     * Releasing before creating keeps one player alive, so a quick second click cuts off the first
     * sound.
     */
    private void playSound(int resource) {

        if (_mediaPlayer != null) {
            _mediaPlayer.release();
            _mediaPlayer = null;
        }

        _mediaPlayer = MediaPlayer.create(getApplicationContext(), resource);
        _mediaPlayer.setVolume(1.0f, 1.0f);
        _mediaPlayer.start();

    }

    @Override
    protected void onResume() {
        super.onResume();
        loadTruthAndDares();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer and frees the player and ad views before the base teardown.
        showTimer.cancel();
        if (_mediaPlayer != null)
            _mediaPlayer.release();
        FBAdView.destroy();
        FBInterstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * 1 draws from truths, any other value from dares. nextInt((max - min) + 1) equals
     * nextInt(size), a uniform index from 0 to size-1; the list must be non-empty, because nextInt
     * needs a positive bound. Example: 40 truths give max 39 and indexes 0 to 39.
     */
    private void loadRandomText(int truthOrDare) {
        Random randomizer = new Random();
        int max;
        int min = 0;
        int indexchosen;
        String textChosen;
        if (truthOrDare == 1) {
            max = truths.size() - 1;
            indexchosen = randomizer.nextInt((max - min) + 1) + min;
            textChosen = truths.get(indexchosen);
            truthORDareDialogHead.setImageResource(R.drawable.truth);
        } else {
            max = dares.size() - 1;
            indexchosen = randomizer.nextInt((max - min) + 1) + min;
            textChosen = dares.get(indexchosen);
            truthORDareDialogHead.setImageResource(R.drawable.dare);
        }

        // Swaps the truth/dare buttons for the prompt panel plus a close button, which the
        // bottomBtn branch of onClick hides again.
        bottomButtonsRelative.setVisibility(View.GONE);
        truthORDareRelative.setVisibility(View.VISIBLE);
        truthORDareTextVal.setText(textChosen);
        bottomBtn.setImageResource(R.drawable.close_button);
        bottomBtn.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {

        if (v == truthBtn) {
            playSound(R.raw.click);
            loadRandomText(1);

        } else if (v == dareBtn) {
            playSound(R.raw.click);
            loadRandomText(0);
        } else if (v == closeBtn1) {
            firstTextBox.setVisibility(View.GONE);
            // isShown also checks ancestors; the bottle is enabled only once both boxes are gone,
            // whichever one is closed first.
            if (!firstTextBox.isShown() && !secondTextBox.isShown()) {
                bottleRelative.setEnabled(true);
            }
        } else if (v == closeBtn2) {
            secondTextBox.setVisibility(View.GONE);
            if (!firstTextBox.isShown() && !secondTextBox.isShown()) {
                bottleRelative.setEnabled(true);
            }
        } else if (v == settingsBtn) {
            Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
            startActivity(intent);
        } else if (v == modeBtn) {

            // Switching mode clears any open panel and buttons and re-enables the bottle, so a
            // spin can start at once in the new mode.
            bottomBtn.setVisibility(View.GONE);
            bottomButtonsRelative.setVisibility(View.GONE);
            truthORDareRelative.setVisibility(View.GONE);
            bottleRelative.setEnabled(true);
            if (prefs.getBoolean("mode", true)) {
                modeBtn.setImageResource(R.drawable.select_spin);
                // Saved synchronously; onAnimationEnd and the bottomBtn branch read this value
                // back.
                prefs.edit().putBoolean("mode", false).commit();
                topHeaderImage.setImageResource(R.drawable.truth_or_dare);
            } else {
                modeBtn.setImageResource(R.drawable.select_tod);
                prefs.edit().putBoolean("mode", true).commit();
                topHeaderImage.setImageResource(R.drawable.spin_bottle);
            }

        } else if (v == bottomBtn) {

            // Dismisses the post-spin button; in truth-or-dare mode it also closes the prompt
            // panel, and in bottle mode it acts as a next button.
            bottomBtn.setVisibility(View.GONE);
            bottleRelative.setEnabled(true);
            if (!prefs.getBoolean("mode", true)) {
                truthORDareRelative.setVisibility(View.GONE);
            }

        }
    }

    // Image Bottle section Here
    private GestureDetector gestureDetector;
    private Random rng;

    /**
     * Resting angle of the bottle and the start of the next animation, kept within (-360, 360) by
     * spinBottle.
     */
    private float lastDegrees;
    /**
     * Degrees of spin per inch per second of fling speed, after onFling divides pixel velocity by
     * screen dpi.
     */
    static final float FLING_SPEED = 110.0f;
    /**
     * Bounds for spinBottle(): a random spin makes from MIN_ROTATIONS up to just under
     * MAX_ROTATIONS full turns.
     */
    static final int MIN_ROTATIONS = 1;
    static final int MAX_ROTATIONS = 8;
    /**
     * Milliseconds per square root of a degree in the spin duration.
     */
    static final int SPIN_DURATION = 150;

    // Animation method
    @Override
    public void onAnimationEnd(Animation animation) {

        // A disabled view does not dispatch to its touch listener, so no fling starts until the
        // bottomBtn or mode button re-enables the bottle.
        bottleRelative.setEnabled(false);
        if (!prefs.getBoolean("mode", true)) {
            bottomButtonsRelative.setVisibility(View.VISIBLE);
        } else {
            bottomBtn.setImageResource(R.drawable.next_button);
            bottomBtn.setVisibility(View.VISIBLE);
        }
        // Each finished spin counts once toward the every-fifth-spin interstitial.
        showFullScreenAd();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        playSound(R.raw.spinsound);

    }

    // OnTouch Methods

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning true consumes every event, so the detector sees the whole down-move-up
        // sequence it needs to report a fling.
        gestureDetector.onTouchEvent(event);
        return true;

    }

    // On gesture methods

    @Override
    public boolean onDown(MotionEvent e) {
        Log.i("gesture", "on_down");
        // Returning true from onDown lets GestureDetector keep tracking the gesture and later call
        // onFling.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
                           float velocityX, float velocityY) {
        Log.i("gesture", "on_fling");

        float x1, x2, y1, y2;

        // Get the endpoints of the gesture
        x1 = e1.getX();
        y1 = e1.getY();
        x2 = e2.getX();
        y2 = e2.getY();

        float dx = x2 - x1;
        float dy = y2 - y1;

        // Invert y-axis, so we have the normal cartesian coordinates
        // instead of the screen coordinates
        dy = -dy;

        // Create the direction of the stroke normalized by its length
        // The direction is rotated -90 degrees so we have the orthogonal
        // the length of this
        float length = norm(dy, dx);
        float dx_orth = dy / length;
        float dy_orth = dx / length;

        // Take the center of the view of the image view as the origin
        // This is where the bottle tries to rotate
        float rx = bottleRelative.getWidth() / 2.0f;
        float ry = bottleRelative.getHeight() / 2.0f;

        // Calculate the vector from the center to the starting point
        // of the fling
        float rx_start = x1 - rx;
        float ry_start = y1 - ry;

        // Take the dot product between the orthogonal vector and the vector
        // from the center to the fling.  This will be the oriented distance.
        float dist_orth = dot(dx_orth, dy_orth, rx_start, ry_start);

        // Finally, create the vector to the point where we would "apply"
        // the fling.  This point is simply the center plus the orthogonal of
        // the fling times the distance.
        float fx = dist_orth * dy_orth;
        float fy = dist_orth * dx_orth;

        // Now just the signs of fx and fy tell us what direction we
        // should rotate.
        float rot_dir_x = Math.signum(fy);
        float rot_dir_y = -Math.signum(fx);  // Invert

        Log.i("gesture_direction_x", Float.toString(rot_dir_y));
        Log.i("gesture_direction_y", Float.toString(rot_dir_x));

        // Scale flings to about a fixed physical distance.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        velocityX /= metrics.xdpi;
        velocityY /= metrics.ydpi;
        float scale = FLING_SPEED;
        velocityX *= scale;
        velocityY *= scale;

        float mag = norm(velocityX, velocityY);
        // mag takes the sign of theta, which atan2 makes negative when its first argument is
        // negative, so the direction follows rot_dir_y times the horizontal speed; a zero theta
        // gives no rotation.
        float theta = (float) Math.atan2(rot_dir_y * velocityX, rot_dir_x * velocityY);
        mag *= Math.signum(theta);
        spinBottle(mag);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Log.i("gesture", "on_long_press");
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
        Log.i("gesture", "on_scroll");
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    private float dot(float vax, float vay, float vbx, float vby) {
        return vax * vbx + vay * vby;
    }

    private float norm(float vx, float vy) {
        // Euclidean length of (vx, vy), from the dot product of the vector with itself.
        return (float) Math.sqrt(dot(vx, vy, vx, vy));

    }

    /**
     * Example: direction -1 and nextFloat 0.5 give 1 + 7 * 0.5 = 4.5 turns, so spinBottle(-1620).
     */
    public void spinBottle() {
        float direction = 1.0f;
        if (rng.nextBoolean()) {
            direction = -1.0f;
        }
        float minSpins = MIN_ROTATIONS;
        float maxSpins = MAX_ROTATIONS - minSpins;
        float dRotations = minSpins + maxSpins * rng.nextFloat();
        float spinSpeed = 360.0f * direction;
        spinBottle(spinSpeed * dRotations);
    }

    public void spinBottle(float degrees) {
        // Duration grows with the square root of the angle, so long spins are not proportionally
        // slower: 1620 degrees last about 150 * 40.2 = 6037 ms, and 550 degrees about 3518 ms.
        long duration = (long) (SPIN_DURATION * Math.sqrt(Math.abs(degrees)));
        float newDegrees = lastDegrees + degrees;
        RotateAnimation rotAnim = new RotateAnimation(lastDegrees, newDegrees,
                RotateAnimation.RELATIVE_TO_SELF, .5f,
                RotateAnimation.RELATIVE_TO_SELF, .5f);
        rotAnim.setInterpolator(new DecelerateInterpolator(1.5f));
        rotAnim.setDuration(duration);
        // Keeps the bottle at its final angle after the animation instead of snapping back.
        rotAnim.setFillAfter(true);
        rotAnim.setFillEnabled(true);
        rotAnim.setAnimationListener(this);
        // Java % keeps the sign, so 100 + 1620 = 1720 becomes 280 and -450 becomes -90; the next
        // animation starts from the same visual angle.
        lastDegrees = newDegrees % 360.0f;
        bottleImg.startAnimation(rotAnim);
    }


}

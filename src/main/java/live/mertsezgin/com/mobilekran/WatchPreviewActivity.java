/*
 * Shows a preview of one channel chosen in the channel grid: its logo, a name that scrolls across
 * the screen, and three quality labels to pick from. The channel fields come from the intent
 * extras that ChannelsActivity sets. getViewCount's Volley response goes through parseViewCount
 * into viewCount, and tapping a quality label sets quality. Both values are read only when the
 * play icon is tapped, so tapping play before the count arrives passes 0. The scrolling name
 * starts one second after onCreate, so the text view has been laid out and has a real width.
 */
package live.mertsezgin.com.mobilekran;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import live.mertsezgin.com.mobilekran.model.AppController;
import live.mertsezgin.com.mobilekran.model.CustomRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
    Izlemeye baslayacaginimiz secili kanala ait genel detaylarin bulundugu Activity
  */
public class WatchPreviewActivity extends AppCompatActivity implements View.OnClickListener{


    /**
     * Holds -1 when the "id" extra is absent, and the view-count URL then ends in -1.
     */
    int channelID;
    Button button;
    String channelLogo, channelName, channelStream;

    NetworkImageView imgLogo;
    TextView txtChannelName, txtHd, txtNormal, txtLow;

    ImageView imgPlay;
    /**
     * The field initializer runs when the activity object is constructed, before onCreate.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();


    /**
     * 0 is HD, 1 is normal and 2 is low. Because it starts at 0, tapping play without picking a
     * label sends the same value as HD.
     */
    private int quality;
    /**
     * Stays 0 until parseViewCount succeeds.
     */
    private int viewCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch);

        // The fullscreen flag hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarWatch);


        //Onceki Activity den gelen kanal bilgilerini aliyoruz
        channelName = getIntent().getStringExtra("name");
        channelLogo = getIntent().getStringExtra("logo");
        channelStream = getIntent().getStringExtra("channel_url");
        channelID = getIntent().getIntExtra("id",-1);

        //Arayuz Cagirma
        imgLogo = (NetworkImageView) findViewById(R.id.imgChannelLogoWatch);
        txtChannelName = (TextView) findViewById(R.id.txtChannelNameWatch);
        txtHd = (TextView) findViewById(R.id.txtHd);
        txtNormal = (TextView) findViewById(R.id.txtNormal);
        txtLow = (TextView) findViewById(R.id.txtLow);
        imgPlay = (ImageView) findViewById(R.id.imgPlay);

        //Click Listener ekleme
        imgPlay.setOnClickListener(this);
        txtHd.setOnClickListener(this);
        txtNormal.setOnClickListener(this);
        txtLow.setOnClickListener(this);

        //Goruntulenme miktari
        getViewCount();

        //Kanal bilgilerini arayuze ekliyoruz
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        // The logo extra is treated as a file name: the URL is root_url, then the images path,
        // then "/", then that name.
        imgLogo.setImageUrl( getString(R.string.root_url) + getString(R.string.images) + "/" + channelLogo, imageLoader);
        txtChannelName.setText(getIntent().getStringExtra("name"));

        // The Handler is created on the main thread, so the runnable runs on the UI thread after
        // 1000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //Kucuk bir gecikme ile animasyonu calistiriyoruz , view pozisyonlari degistirilenler negatif deger olabiliyor
                anim();
            }
        },1000);

    }

    /**
     * The end offset is screen width minus text width. For text 1500 px wide on a 1080 px screen
     * it is -420, so the text slides left until its right end meets the screen edge. Text 600 px
     * wide gives +480 and slides right instead.
     */
    private void anim() {
        //Animasyonun yapilabilmesi icin gerekli fonksiyonlar
        Point size = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        display.getSize(size);

        //width is device width
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0 - (txtChannelName.getWidth() - size.x),
                0.0f, 0.0f);

        animation.setInterpolator(new LinearInterpolator());
        // Each pass takes 13 seconds.
        animation.setDuration(13000);
        animation.setFillAfter(true);
        // The text slides back and forth, 13 seconds each way, forever.
        // setFillAfter keeps the end position between passes.
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        txtChannelName.startAnimation(animation);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Only the child that is currently black turns gray, so the other labels keep their colors.
     * Every child of R.id.layout is cast to TextView, so that layout must hold only TextViews or
     * this throws ClassCastException.
     */
    private void cleanViewState() {
        //txtHd,txtNormal ve txtLow Textlerinin yazi rengini default hale getirir
        LinearLayout qualityLayout = (LinearLayout) findViewById(R.id.layout);
        for (int i =0; i< qualityLayout.getChildCount();i++){
            TextView textView = (TextView) qualityLayout.getChildAt(i);
            if (textView.getCurrentTextColor() == Color.BLACK){
                textView.setTextColor(Color.GRAY);
            }
        }
    }

    /**
     * An id that is not one of the three labels leaves quality unchanged.
     */
    private void calculateQuality(int resource){
        //yayinin hd,normal veya dusuk olduguyla dair verileri tutar
        switch (resource){
            case R.id.txtHd:
                quality = 0;
                break;
            case R.id.txtNormal:
                quality = 1;
                break;
            case R.id.txtLow:
                quality = 2;
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // Only the play icon and the three quality labels have this listener, so the else branch
        // can cast the view to TextView.
        if (v.getId() == R.id.imgPlay){
            //Kullanici ekrani acmak istiyor
            Intent i = new Intent(this,FullScreenVideoPlayerActivity.class);
            i.putExtra("name",channelName);
            i.putExtra("logo",channelLogo);
            i.putExtra("channel_url",channelStream);
            i.putExtra("id",channelID);
            i.putExtra("view_count",viewCount);
            i.putExtra("quality",quality);
            startActivity(i);
        }else{
            //Secilen texte tiklandiysa onu siyah yapacak digerleri default halinde kalacak
            cleanViewState();
            TextView t = (TextView)v;
            t.setTextColor(Color.BLACK);
            calculateQuality(t.getId());
        }

    }

    /**
     * Request errors are ignored silently, and viewCount stays 0.
     */
    private void getViewCount() {
        //Kanalin goruntulenme sayisi getirilir
        CustomRequest strReq = new CustomRequest(Request.Method.GET,
                getString(R.string.root_url) + getString(R.string.view_count) + channelID, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                parseViewCount(response);

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Uses the same "channels" tag as ChannelsActivity's channel-list request.
        AppController.getInstance().addToRequestQueue(strReq,"channels");
    }

    /**
     * Expects a boolean "error" and, when it is false, a "countries" array of objects that each
     * have view_count. JSON errors are logged, and viewCount keeps its previous value.
     */
    private void parseViewCount(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            boolean error = jObj.getBoolean("error");

            // Check for error node in json
            if (!error) {
                JSONArray countriesArray = jObj.getJSONArray("countries");
                for (int i = 0; i < countriesArray.length(); i++) {
                    JSONObject c = countriesArray.getJSONObject(i);

                    // Each element overwrites the previous one, so the last element's count wins.
                    // An empty array leaves viewCount unchanged.
                    viewCount = c.getInt("view_count");
                }

            } else {
                // Hata mesajının gösterilmesi
                String errorMsg = jObj.getString("error_msg");
                Log.i("HomeFragment",errorMsg);

            }
        } catch (JSONException e) {
            // JSON hatasi
            Log.i("HomeFragment","Excep " + e.getMessage());
            e.printStackTrace();
        }catch (NumberFormatException ex){
            //Ignore Num
        }
    }
}

/*
 * Shows a list of 24 chapter buttons and opens ActivityRead with the index of the one clicked. It
 * stores the last opened chapter and which chapters were read in the private "MyBook" preferences.
 * On each launch it colours read chapters blue and highlights the last opened one. It requests an
 * interstitial ad at startup and again on every click. AnhXa must run before AddBtt, and both
 * before any buttonArrayList.get call, because list position i is also preference key i and the
 * "chuong" extra value.
 */
package minoto.vohan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    /**
     * Position in this list is the chapter index, from 0 (the bttGt button) to 23.
     */
    ArrayList<Button> buttonArrayList;
    Button btt,btt1,btt2,btt3,btt4,btt5,btt6,btt7,btt8,btt9,btt10,btt11,
            btt12,btt13,btt14,btt15,btt16,btt17,btt18,btt19,btt20,btt21,btt22,btt23;
    int currentChapter;
    SharedPreferences sharedPref;
    /**
     * Entry i mirrors the boolean stored under the key String.valueOf(i) and defaults to false
     * when the key is absent.
     */
    boolean[] chapterRead = new boolean[24];
    Intent intent;
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        buttonArrayList = new ArrayList<>();
        sharedPref = this.getSharedPreferences("MyBook",Context.MODE_PRIVATE);
        // -1 means no chapter has been opened yet, and the highlight step below is then skipped.
        currentChapter = sharedPref.getInt("Chuong",-1);
        for(int i = 0; i<24;i++){
            chapterRead[i] = sharedPref.getBoolean(String.valueOf(i),false);
        }

        // AnhXa fills the fields and AddBtt copies them into the list in index order, so the loops
        // below can index it from 0 to 23.
        AnhXa();
        AddBtt();
        //QuangCao
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The ad request starts right after initialize is called and does not wait for the empty
        // completion callback.
        QuangCao();// show quảng cáo khi mở ứng dụng

        //Set màu xanh cho chương đã đọc
        for(int i = 0 ; i<24;i++)
        {
            if(chapterRead[i]){
                buttonArrayList.get(i).setTextColor(Color.BLUE);
            }
        }

        // A single Intent is reused by every button, and each click overwrites its "chuong" extra
        // before starting the activity.
        intent = new Intent(this, ActivityRead.class);
        //Set màu click tạm thời chương cuối cùng đọc
        if(currentChapter!=-1)
        buttonArrayList.get(currentChapter).setBackgroundResource(R.drawable.botronpress);
        // sự kiện click chương
        for(int i = 0 ; i<24;i++){
            // Keeps a per-iteration copy of i, because the anonymous listener can only capture an
            // effectively final local.
            final int chapterNumber = i ;
            buttonArrayList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuangCao();
                    intent.putExtra("chuong",chapterNumber);
                    SharedPreferences.Editor prefsEditor = sharedPref.edit();
                    prefsEditor.putInt("Chuong",chapterNumber);
                    prefsEditor.putBoolean(String.valueOf(chapterNumber),true);
                    // commit writes synchronously. For example, clicking button 5 stores Chuong=5
                    // and "5"=true, so the next launch highlights button 5 and colours it blue.
                    // The blue text itself is only applied in onCreate, not on click.
                    prefsEditor.commit();
                    // Resets every other button first, so that only the clicked button keeps the
                    // pressed drawable.
                    BackGround(chapterNumber); //Set lại màu cho button ban đầu
                    view.setBackgroundResource(R.drawable.botronpress);
                    startActivity(intent);

                }
            });
        }
    }
    /**
     * Starts a new ad load on every call and shows that ad once it has loaded.
     */
    private void QuangCao() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                // The ad is shown as soon as it loads, using MainActivity as the host activity.
                mInterstitialAd.show(MainActivity.this);
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // On failure the reference is cleared and no retry is made; the next click starts
                // a new load.
                mInterstitialAd = null;
            }
        });
    }

    /**
     * Looks up the 24 buttons by layout id, with bttGt as index 0 and bttCh1 to bttCh23 as indices
     * 1 to 23.
     */
    private void AnhXa() {
        btt = (Button) findViewById(R.id.bttGt); // nút giới thiệu
        btt1  = (Button)findViewById(R.id.bttCh1);
        btt2 = (Button)findViewById(R.id.bttCh2);
        btt3 = (Button)findViewById(R.id.bttCh3);
        btt4 = (Button)findViewById(R.id.bttCh4);
        btt5 = (Button)findViewById(R.id.bttCh5);
        btt6 = (Button)findViewById(R.id.bttCh6);
        btt7 = (Button)findViewById(R.id.bttCh7);
        btt8 = (Button)findViewById(R.id.bttCh8);
        btt9 = (Button)findViewById(R.id.bttCh9);
        btt10 = (Button)findViewById(R.id.bttCh10);
        btt11 = (Button)findViewById(R.id.bttCh11);
        btt12 = (Button)findViewById(R.id.bttCh12);
        btt13 = (Button)findViewById(R.id.bttCh13);
        btt14 = (Button)findViewById(R.id.bttCh14);
        btt15 = (Button)findViewById(R.id.bttCh15);
        btt16 = (Button)findViewById(R.id.bttCh16);
        btt17 = (Button)findViewById(R.id.bttCh17);
        btt18 = (Button)findViewById(R.id.bttCh18);
        btt19 = (Button)findViewById(R.id.bttCh19);
        btt20 = (Button)findViewById(R.id.bttCh20);
        btt21 = (Button)findViewById(R.id.bttCh21);
        btt22 = (Button)findViewById(R.id.bttCh22);
        btt23 = (Button)findViewById(R.id.bttCh23);
    }
    /**
     * The order of these adds defines the chapter index of each button.
     */
    private void AddBtt() {
        buttonArrayList.add(btt);
        buttonArrayList.add(btt1);
        buttonArrayList.add(btt2);
        buttonArrayList.add(btt3);
        buttonArrayList.add(btt4);
        buttonArrayList.add(btt5);
        buttonArrayList.add(btt6);
        buttonArrayList.add(btt7);
        buttonArrayList.add(btt8);
        buttonArrayList.add(btt9);
        buttonArrayList.add(btt10);
        buttonArrayList.add(btt11);
        buttonArrayList.add(btt12);
        buttonArrayList.add(btt13);
        buttonArrayList.add(btt14);
        buttonArrayList.add(btt15);
        buttonArrayList.add(btt16);
        buttonArrayList.add(btt17);
        buttonArrayList.add(btt18);
        buttonArrayList.add(btt19);
        buttonArrayList.add(btt20);
        buttonArrayList.add(btt21);
        buttonArrayList.add(btt22);
        buttonArrayList.add(btt23);
    }

    /**
     * Gives every button except cpt the default botron drawable; cpt is left untouched for the
     * caller to set.
     */
    private void BackGround(int cpt) {
        for(int i = 0; i<24;i++){
            if(i!=cpt){
                buttonArrayList.get(i).setBackgroundResource(R.drawable.botron);
            }
        }
    }

}

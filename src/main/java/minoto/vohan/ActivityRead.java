/*
 * Shows one chapter of a book from raw text resources in a scrolling TextView and keeps
 * per-chapter reading state in SharedPreferences. onCreate reads the chapter index from the
 * launching intent, loads the saved scroll offsets with GetDaTa, fills the text with NapDuLieu and
 * then paints stored highlights with GetHighLigh. That order matters because highlights are spans
 * laid over text that must already be set. The highlight button stores the current selection with
 * LuuHighLigh and repaints, while the zoom and theme buttons change only the view. Luu writes zoom
 * and scroll position back when the screen is left through back, stop or destroy, and GetDaTa
 * reads the same keys on the next visit.
 */
package minoto.vohan;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reader activity whose fields hold the views plus the reading state shared by onCreate, the click
 * listeners and the load and save methods.
 */
public class ActivityRead extends AppCompatActivity{
    /**
     * Holds the chapter text; its selection supplies the highlight offsets, and its current text
     * is the base that each highlight span is added to.
     */
    TextView textView;
    /**
     * bttBack is wired to save a highlight, not to leave the screen; bttZoomIn and bttZoomOut step
     * the text size, and bttMode cycles the colour theme.
     */
    Button bttZoomIn, bttZoomOut, bttMode, bttBack;
    /**
     * Background of the whole screen, recoloured by the theme button.
     */
    RelativeLayout relativeLayout;
    /**
     * Shows the cover drawable only for chapter 0 and is cleared for every other chapter.
     */
    ImageView imageView;
    /**
     * Theme index that cycles 0 to 1 to 2 and back to 0 on each tap. It is not saved, so every
     * launch starts at 0 and the first tap gives the dark theme.
     */
    int mode = 0;
    int flag = 0;
    /**
     * Text size in sp passed to setTextSize. The buttons keep it between 10 and 30 in 0.5 steps.
     * It is loaded from and saved under the single "Zoom" key, so one size applies to all
     * chapters.
     */
    float zoom = 15;
    /**
     * Raw resource ids indexed by chapter number: index 0 is the introduction text and index n is
     * chapter n, so valid chapters run from 0 to 23.
     */
    ArrayList<Integer> arrayList;
    /**
     * savedScrollX and savedScrollY hold the offsets GetDaTa reads for the current chapter until
     * NapDuLieu applies them. chapter is the index from the intent and selects the text, the
     * highlight keys and the scroll keys.
     */
    int counter,savedScrollY,savedScrollX , chapter;
    /**
     * Container whose scroll offsets are saved per chapter and restored after a delay.
     */
    ScrollView scrollView;
    SharedPreferences sharedPref;


    /**
     * Builds the screen for the intent's "chuong" index, which defaults to 0 (the introduction)
     * when the extra is missing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates activity_read; every findViewById below depends on it, and an id missing from
        // that layout returns null and makes the later calls on that field fail.
        setContentView(R.layout.activity_read);
        // Every key this screen reads or writes lives in this one file.
        sharedPref=getSharedPreferences("MyBook",Context.MODE_PRIVATE);
        //Kết nối giao diện
        chapter=getIntent().getIntExtra("chuong",0);
        // The zoom level is shared across chapters; 15 is used until Luu has stored a value.
        zoom=sharedPref.getFloat("Zoom",15);
        // Loaded once here and applied to textView after the text is set further down; a missing
        // asset makes createFromAsset throw and ends onCreate.
        Typeface myCustomfont = Typeface.createFromAsset(getAssets(), "font/bok.ttf");
        textView = (TextView) findViewById(R.id.txtRead);
        scrollView=(ScrollView)findViewById(R.id.scrollview);
        bttZoomIn=(Button)findViewById(R.id.bttZoom);
        bttZoomOut=(Button)findViewById(R.id.bttZom);
        bttMode=(Button)findViewById(R.id.bttMode);
        bttBack=(Button)findViewById(R.id.bttBack);
        relativeLayout=(RelativeLayout)findViewById(R.id.layoutMain);
        imageView=(ImageView)findViewById(R.id.imageView);
        // Position in this list is the chapter number, so the add order must not change. A new
        // chapter also needs a matching case in each of the four switches below, which stop at 23.
        arrayList=new ArrayList<Integer>();
        // Index 0 is the introduction, the only entry shown with the cover image.
        arrayList.add(R.raw.gioithieu);
        arrayList.add(R.raw.ch1);
        arrayList.add(R.raw.ch2);
        arrayList.add(R.raw.ch3);
        arrayList.add(R.raw.ch4);
        arrayList.add(R.raw.ch5);
        arrayList.add(R.raw.ch6);
        arrayList.add(R.raw.ch7);
        arrayList.add(R.raw.ch8);
        arrayList.add(R.raw.ch9);
        arrayList.add(R.raw.ch10);
        arrayList.add(R.raw.ch11);
        arrayList.add(R.raw.ch12);
        arrayList.add(R.raw.ch13);
        arrayList.add(R.raw.ch14);
        arrayList.add(R.raw.ch15);
        arrayList.add(R.raw.ch16);
        arrayList.add(R.raw.ch17);
        arrayList.add(R.raw.ch18);
        arrayList.add(R.raw.ch19);
        arrayList.add(R.raw.ch20);
        arrayList.add(R.raw.ch21);
        arrayList.add(R.raw.ch22);
        // Index 23 is the last entry; a chapter of 24 or more makes arrayList.get throw in
        // NapDuLieu.
        arrayList.add(R.raw.ch23);

        // GetDaTa fills savedScrollX and savedScrollY first so NapDuLieu can pass them to its
        // delayed scroll. If the chapter has no stored offsets, both are 0 and the text opens at
        // the top.
        GetDaTa(chapter);
        // Passes the fields, so the zoom used here is the stored or default value.
        NapDuLieu(chapter,zoom,savedScrollX,savedScrollY);
        // Setting the typeface after setText keeps the loaded text; setTypeface changes only the
        // drawing font.
        textView.setTypeface(myCustomfont);
        // Runs after NapDuLieu because each stored range becomes a span on textView's current
        // text; spans added before NapDuLieu's setText would be replaced along with the old text.
        GetHighLigh(chapter);
        // This button records a highlight rather than leaving the screen; leaving goes through
        // onBackPressed.
        bttBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offsets are captured before GetHighLigh replaces the text, so the reader's
                // position can be put back afterwards.
                final int scrollX =scrollView.getScrollX();
                final int scrollY =scrollView.getScrollY();
                // Start can be greater than end when the selection was dragged backwards, hence
                // the min and max below. With no selection both are equal (or -1), so nothing is
                // stored.
                int start=textView.getSelectionStart();
                int end=textView.getSelectionEnd();
                if(start!=end){

                    // Example: a backwards drag giving start 120 and end 80 is stored as the range
                    // 80 to 120.
                    LuuHighLigh(chapter,Math.min(start,end),Math.max(start,end));
                    // Repaints every stored range of the chapter, including the one just saved.
                    GetHighLigh(chapter);
                    // Waits 500 ms before restoring, as NapDuLieu does, so the scroll happens
                    // after the new text has been laid out.
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Uses the offsets captured before the repaint, not the ones current
                            // when the Runnable runs.
                            scrollView.scrollTo(scrollX,scrollY);
                        }
                    }, 500);
                }

            }
        });
        bttZoomIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Grows by 0.5 up to 30. From 29.5 one tap gives 30, and at 30 the else branch
                // holds it there.
                if(zoom<30){
                    zoom=zoom+0.5f;
                }
                else zoom=30;
                // The new size shows at once but is written to preferences only when Luu runs on
                // back, stop or destroy.
                textView.setTextSize(zoom);
            }
        });
        bttZoomOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shrinks by 0.5 down to 10. From 10.5 one tap gives 10, and at 10 it stays.
                if(zoom>10){
                    zoom=zoom-0.5f;
                }
                else zoom=10;
                textView.setTextSize(zoom);
            }
        });
        bttMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each case sets both the background and the text colour, then moves mode to the
                // next theme; the default branch catches 2 and any other value and returns to 0.
                switch (mode){
                    case 0:
                        // Dark theme: dark grey background with light grey text.
                        relativeLayout.setBackgroundColor(Color.rgb(79,79,79));
                        textView.setTextColor(Color.rgb(211,211,211));
                        mode=1;
                        break;
                    case 1:
                        // Light theme: near-white background with blue text.
                        relativeLayout.setBackgroundColor(Color.rgb(245,245,245));
                        textView.setTextColor(Color.BLUE);
                        mode=2;
                        break;
                    default:
                        // Yellow background with black text; mode goes back to 0, so the next tap
                        // starts the cycle again.
                        relativeLayout.setBackgroundColor(Color.YELLOW);
                        textView.setTextColor(Color.BLACK);
                        mode=0;
                        break;
                }
            }
        });
    }

    /**
     * Loads the raw text for chapter, shows the cover only for chapter 0, applies the text size
     * and schedules the scroll restore. The chapter and zoom parameters shadow the fields of the
     * same name.
     */
    private void NapDuLieu(int chapter, float zoom, final int scrollX, final int scrollY) {
        String ReadText;
        // Lines are collected here and set on textView in one call once the whole resource has
        // been read.
        StringBuffer stringBuffer = new StringBuffer();
        //doc het file
        InputStream inputStream = getResources().openRawResource(arrayList.get(chapter));
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

        if (inputStream != null) {
            try {
                while ((ReadText = bufferedReader.readLine()) != null) {
                    // An empty line marks a paragraph break and becomes a newline; any other line
                    // is wrapped in spaces with no newline, so consecutive lines join into one
                    // paragraph. Example: lines "A", "B", "", "C" give " A  B \n C ".
                    if (ReadText.equals("")) {
                        stringBuffer.append("\n");
                    } else {
                        // The added spaces keep the last word of one line from running into the
                        // first word of the next.
                        stringBuffer.append(" " + ReadText + " ");
                    }
                }
                //set chuoi van ban len text view
                textView.setText(stringBuffer);
                //dong luong doc file
                inputStream.close();

            } catch (Exception e) {
                // A read error skips the setText above, so the text loaded so far is not shown;
                // the method still goes on to set the image, the size and the scroll.
                e.printStackTrace();
            }
        }
        // Only the introduction (index 0) shows the cover; other chapters clear the background by
        // passing resource id 0.
        if(chapter==0)
        {
            imageView.setBackgroundResource(R.drawable.bia);
        }
        else
        {
            imageView.setBackgroundResource(0);
        }
        // Uses the parameter, which onCreate passes from the stored zoom, so the chapter opens at
        // the last saved size.
        textView.setTextSize(zoom);
        // Delayed 500 ms because ScrollView limits scrollTo to its child's current size, so
        // scrolling before the new text is measured could stop short of the saved position.
        // scrollX and scrollY are final so that this Runnable can read them.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // These are the parameters, here the offsets GetDaTa loaded for this chapter.
                scrollView.scrollTo(scrollX,scrollY);
            }
        }, 500);
    }

    /**
     * Paints each stored highlight range of the chapter as a yellow background span. Every case
     * does the same work with keys built from chapter, and a chapter outside 0 to 23 matches no
     * case, so nothing is painted.
     */
    private void GetHighLigh(int chapter) {
        switch (chapter) {
            case 0:
                // "HighLight"+chapter holds the count of stored ranges. Range i is kept under
                // "start"+chapter+"_"+i and "end"+chapter+"_"+i, so chapter 3's second range uses
                // "start3_2" and "end3_2".
                int number = sharedPref.getInt("HighLight" + chapter, 0);
                // Declared in case 0 but in scope for the whole switch, which is why later cases
                // assign number, s and e2 without declaring them.
                int s, e2;
                // Indices run from 1 to number inclusive, matching LuuHighLigh, which increments
                // the count before writing; a count of 0 skips the loop.
                for (int i = 1; i < number + 1; i++) {
                    // A missing key reads as 0, and if both are missing the result is an empty
                    // span at the start of the text.
                    s = sharedPref.getInt("start" + chapter + "_" + i, 0);
                    e2 = sharedPref.getInt("end" + chapter + "_" + i, 0);

                    // Each range needs its own span object, because setting the same span instance
                    // again only moves it to the new range.
                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.YELLOW);
                    // Wraps textView's current text, which already carries the spans from earlier
                    // passes, so each pass adds one range and keeps the rest. s and e2 must lie
                    // within the text length, or setSpan throws.
                    SpannableString spannable = new SpannableString(textView.getText());
                    spannable.setSpan(backgroundColorSpan, s, e2, 0);
                    textView.setText(spannable);

                }
                break;
            // Cases 1 to 23 repeat case 0's body unchanged; only the chapter value inside the keys
            // differs.
            case 1:
                number = sharedPref.getInt("HighLight" + chapter, 0);


                for (int i = 1; i < number + 1; i++) {
                    s = sharedPref.getInt("start" + chapter + "_" + i, 0);
                    e2 = sharedPref.getInt("end" + chapter + "_" + i, 0);

                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.YELLOW);
                    SpannableString spannable = new SpannableString(textView.getText());
                    spannable.setSpan(backgroundColorSpan, s, e2, 0);
                    textView.setText(spannable);

                }
                break;
            case 2:
                number = sharedPref.getInt("HighLight" + chapter, 0);


                for (int i = 1; i < number + 1; i++) {
                    s = sharedPref.getInt("start" + chapter + "_" + i, 0);
                    e2 = sharedPref.getInt("end" + chapter + "_" + i, 0);

                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.YELLOW);
                    SpannableString spannable = new SpannableString(textView.getText());
                    spannable.setSpan(backgroundColorSpan, s, e2, 0);
                    textView.setText(spannable);

                }
                break;
            case 3:
                number = sharedPref.getInt("HighLight" + chapter, 0);
                for (int i = 1; i < number + 1; i++) {
                    s = sharedPref.getInt("start" + chapter + "_" + i, 0);
                    e2 = sharedPref.getInt("end" + chapter + "_" + i, 0);

                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.YELLOW);
                    SpannableString spannable = new SpannableString(textView.getText());
                    spannable.setSpan(backgroundColorSpan, s, e2, 0);
                    textView.setText(spannable);

                }
                break;
            case 4:

                number = sharedPref.getInt("HighLight" + chapter, 0);


                for (int i = 1; i < number + 1; i++) {
                    s = sharedPref.getInt("start" + chapter + "_" + i, 0);
                    e2 = sharedPref.getInt("end" + chapter + "_" + i, 0);

                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.YELLOW);
                    SpannableString spannable = new SpannableString(textView.getText());
                    spannable.setSpan(backgroundColorSpan, s, e2, 0);
                    textView.setText(spannable);

                }
                break;
            case 5:
                number = sharedPref.getInt("HighLight" + chapter, 0);


                for (int i = 1; i < number + 1; i++) {
                    s = sharedPref.getInt("start" + chapter + "_" + i, 0);
                    e2 = sharedPref.getInt("end" + chapter + "_" + i, 0);

                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.YELLOW);
                    SpannableString spannable = new SpannableString(textView.getText());
                    spannable.setSpan(backgroundColorSpan, s, e2, 0);
                    textView.setText(spannable);

                }
                break;
            case 6:
                number = sharedPref.getInt("HighLight" + chapter, 0);


                for (int i = 1; i < number + 1; i++) {
                    s = sharedPref.getInt("start" + chapter + "_" + i, 0);
                    e2 = sharedPref.getInt("end" + chapter + "_" + i, 0);

                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.YELLOW);
                    SpannableString spannable = new SpannableString(textView.getText());
                    spannable.setSpan(backgroundColorSpan, s, e2, 0);
                    textView.setText(spannable);

                }
                break;
            case 7:
                number = sharedPref.getInt("HighLight" + chapter, 0);

                for (int i = 1; i < number + 1; i++) {
                    s = sharedPref.getInt("start" + chapter + "_" + i, 0);
                    e2 = sharedPref.getInt("end" + chapter + "_" + i, 0);

                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.YELLOW);
                    SpannableString spannable = new SpannableString(textView.getText());
                    spannable.setSpan(backgroundColorSpan, s, e2, 0);
                    textView.setText(spannable);

                }
                break;
            case 8:
                number = sharedPref.getInt("HighLight" + chapter, 0);


                for (int i = 1; i < number + 1; i++) {
                    s = sharedPref.getInt("start" + chapter + "_" + i, 0);
                    e2 = sharedPref.getInt("end" + chapter + "_" + i, 0);

                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.YELLOW);
                    SpannableString spannable = new SpannableString(textView.getText());
                    spannable.setSpan(backgroundColorSpan, s, e2, 0);
                    textView.setText(spannable);

                }
                break;
            case 9:
                number = sharedPref.getInt("HighLight" + chapter, 0);


                for (int i = 1; i < number + 1; i++) {
                    s = sharedPref.getInt("start" + chapter + "_" + i, 0);
                    e2 = sharedPref.getInt("end" + chapter + "_" + i, 0);

                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.YELLOW);
                    SpannableString spannable = new SpannableString(textView.getText());
                    spannable.setSpan(backgroundColorSpan, s, e2, 0);
                    textView.setText(spannable);

                }
                break;
            case 10:
                number = sharedPref.getInt("HighLight" + chapter, 0);


                for (int i = 1; i < number + 1; i++) {
                    s = sharedPref.getInt("start" + chapter + "_" + i, 0);
                    e2 = sharedPref.getInt("end" + chapter + "_" + i, 0);

                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.YELLOW);
                    SpannableString spannable = new SpannableString(textView.getText());
                    spannable.setSpan(backgroundColorSpan, s, e2, 0);
                    textView.setText(spannable);

                }

                break;
            // The underscore keeps the keys apart: range 11 of chapter 1 is "start1_11", while
            // range 1 of chapter 11 is "start11_1".
            case 11:
                number = sharedPref.getInt("HighLight" + chapter, 0);

                for (int i = 1; i < number + 1; i++) {
                    s = sharedPref.getInt("start" + chapter + "_" + i, 0);
                    e2 = sharedPref.getInt("end" + chapter + "_" + i, 0);

                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.YELLOW);
                    SpannableString spannable = new SpannableString(textView.getText());
                    spannable.setSpan(backgroundColorSpan, s, e2, 0);
                    textView.setText(spannable);

                }
                break;
            case 12:
                number = sharedPref.getInt("HighLight" + chapter, 0);


                for (int i = 1; i < number + 1; i++) {
                    s = sharedPref.getInt("start" + chapter + "_" + i, 0);
                    e2 = sharedPref.getInt("end" + chapter + "_" + i, 0);

                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.YELLOW);
                    SpannableString spannable = new SpannableString(textView.getText());
                    spannable.setSpan(backgroundColorSpan, s, e2, 0);
                    textView.setText(spannable);

                }
                break;
            case 13:
                number = sharedPref.getInt("HighLight" + chapter, 0);

                for (int i = 1; i < number + 1; i++) {
                    s = sharedPref.getInt("start" + chapter + "_" + i, 0);
                    e2 = sharedPref.getInt("end" + chapter + "_" + i, 0);

                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.YELLOW);
                    SpannableString spannable = new SpannableString(textView.getText());
                    spannable.setSpan(backgroundColorSpan, s, e2, 0);
                    textView.setText(spannable);

                }
                break;
            case 14:
                number = sharedPref.getInt("HighLight" + chapter, 0);


                for (int i = 1; i < number + 1; i++) {
                    s = sharedPref.getInt("start" + chapter + "_" + i, 0);
                    e2 = sharedPref.getInt("end" + chapter + "_" + i, 0);

                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.YELLOW);
                    SpannableString spannable = new SpannableString(textView.getText());
                    spannable.setSpan(backgroundColorSpan, s, e2, 0);
                    textView.setText(spannable);

                }
                break;
            case 15:
                number = sharedPref.getInt("HighLight" + chapter, 0);


                for (int i = 1; i < number + 1; i++) {
                    s = sharedPref.getInt("start" + chapter + "_" + i, 0);
                    e2 = sharedPref.getInt("end" + chapter + "_" + i, 0);

                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.YELLOW);
                    SpannableString spannable = new SpannableString(textView.getText());
                    spannable.setSpan(backgroundColorSpan, s, e2, 0);
                    textView.setText(spannable);

                }
                break;
            case 16:
                number = sharedPref.getInt("HighLight" + chapter, 0);


                for (int i = 1; i < number + 1; i++) {
                    s = sharedPref.getInt("start" + chapter + "_" + i, 0);
                    e2 = sharedPref.getInt("end" + chapter + "_" + i, 0);

                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.YELLOW);
                    SpannableString spannable = new SpannableString(textView.getText());
                    spannable.setSpan(backgroundColorSpan, s, e2, 0);
                    textView.setText(spannable);

                }
                break;
            case 17:
                number = sharedPref.getInt("HighLight" + chapter, 0);


                for (int i = 1; i < number + 1; i++) {
                    s = sharedPref.getInt("start" + chapter + "_" + i, 0);
                    e2 = sharedPref.getInt("end" + chapter + "_" + i, 0);

                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.YELLOW);
                    SpannableString spannable = new SpannableString(textView.getText());
                    spannable.setSpan(backgroundColorSpan, s, e2, 0);
                    textView.setText(spannable);

                }
                break;
            case 18:
                number = sharedPref.getInt("HighLight" + chapter, 0);


                for (int i = 1; i < number + 1; i++) {
                    s = sharedPref.getInt("start" + chapter + "_" + i, 0);
                    e2 = sharedPref.getInt("end" + chapter + "_" + i, 0);

                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.YELLOW);
                    SpannableString spannable = new SpannableString(textView.getText());
                    spannable.setSpan(backgroundColorSpan, s, e2, 0);
                    textView.setText(spannable);

                }
                break;
            case 19:
                number = sharedPref.getInt("HighLight" + chapter, 0);


                for (int i = 1; i < number + 1; i++) {
                    s = sharedPref.getInt("start" + chapter + "_" + i, 0);
                    e2 = sharedPref.getInt("end" + chapter + "_" + i, 0);

                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.YELLOW);
                    SpannableString spannable = new SpannableString(textView.getText());
                    spannable.setSpan(backgroundColorSpan, s, e2, 0);
                    textView.setText(spannable);

                }
                break;
            case 20:
                number = sharedPref.getInt("HighLight" + chapter, 0);


                for (int i = 1; i < number + 1; i++) {
                    s = sharedPref.getInt("start" + chapter + "_" + i, 0);
                    e2 = sharedPref.getInt("end" + chapter + "_" + i, 0);

                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.YELLOW);
                    SpannableString spannable = new SpannableString(textView.getText());
                    spannable.setSpan(backgroundColorSpan, s, e2, 0);
                    textView.setText(spannable);

                }
                break;
            case 21:
                number = sharedPref.getInt("HighLight" + chapter, 0);

                for (int i = 1; i < number + 1; i++) {
                    s = sharedPref.getInt("start" + chapter + "_" + i, 0);
                    e2 = sharedPref.getInt("end" + chapter + "_" + i, 0);

                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.YELLOW);
                    SpannableString spannable = new SpannableString(textView.getText());
                    spannable.setSpan(backgroundColorSpan, s, e2, 0);
                    textView.setText(spannable);

                }
                break;
            case 22:
                number = sharedPref.getInt("HighLight" + chapter, 0);

                for (int i = 1; i < number + 1; i++) {
                    s = sharedPref.getInt("start" + chapter + "_" + i, 0);
                    e2 = sharedPref.getInt("end" + chapter + "_" + i, 0);

                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.YELLOW);
                    SpannableString spannable = new SpannableString(textView.getText());
                    spannable.setSpan(backgroundColorSpan, s, e2, 0);
                    textView.setText(spannable);

                }
                break;
            // This is the last chapter handled, matching the last entry of arrayList.
            case 23:
                number = sharedPref.getInt("HighLight" + chapter, 0);


                for (int i = 1; i < number + 1; i++) {
                    s = sharedPref.getInt("start" + chapter + "_" + i, 0);
                    e2 = sharedPref.getInt("end" + chapter + "_" + i, 0);

                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.YELLOW);
                    SpannableString spannable = new SpannableString(textView.getText());
                    spannable.setSpan(backgroundColorSpan, s, e2, 0);
                    textView.setText(spannable);

                }

                break;
        }

    }

    /**
     * Appends one highlight range for the current chapter: it reads the count, adds 1, and writes
     * the new count and the range under that index in one commit. The switch tests the parameter
     * but the keys use the field this.chapter; the only caller passes the field, so both name the
     * same chapter.
     */
    private void LuuHighLigh(int chapter, int s, int e) {
        // One editor carries all three writes so that they are committed together.
        SharedPreferences.Editor editor = sharedPref.edit();
        switch (chapter) {
            case 0:
                // Declared in case 0 and reused by later cases through switch scope. It is 0 when
                // the chapter has no ranges yet, so the first range gets index 1.
                int HighLight = sharedPref.getInt("HighLight" + this.chapter, 0);
                // Nothing checks for duplicates, so saving the same selection twice stores it
                // under two indices.
                HighLight++;

                editor.putInt("HighLight" + this.chapter, HighLight);
                editor.putInt("start" + this.chapter + "_" + HighLight, s);
                editor.putInt("end" + this.chapter + "_" + HighLight, e);
                // commit writes synchronously, and its boolean result is not checked.
                editor.commit();
                break;
            // Cases 1 to 23 repeat case 0 exactly.
            case 1:

                HighLight = sharedPref.getInt("HighLight" + this.chapter, 0);
                HighLight++;
                editor.putInt("HighLight" + this.chapter, HighLight);
                editor.putInt("start" + this.chapter + "_" + HighLight, s);
                editor.putInt("end" + this.chapter + "_" + HighLight, e);
                editor.commit();
                break;
            case 2:

                HighLight = sharedPref.getInt("HighLight" + this.chapter, 0);
                HighLight++;
                editor.putInt("HighLight" + this.chapter, HighLight);
                editor.putInt("start" + this.chapter + "_" + HighLight, s);
                editor.putInt("end" + this.chapter + "_" + HighLight, e);
                editor.commit();
                break;
            case 3:

                HighLight = sharedPref.getInt("HighLight" + this.chapter, 0);
                HighLight++;
                editor.putInt("HighLight" + this.chapter, HighLight);
                editor.putInt("start" + this.chapter + "_" + HighLight, s);
                editor.putInt("end" + this.chapter + "_" + HighLight, e);
                editor.commit();
                break;
            case 4:

                HighLight = sharedPref.getInt("HighLight" + this.chapter, 0);
                HighLight++;
                editor.putInt("HighLight" + this.chapter, HighLight);
                editor.putInt("start" + this.chapter + "_" + HighLight, s);
                editor.putInt("end" + this.chapter + "_" + HighLight, e);
                editor.commit();
                break;
            case 5:

                // Example: chapter 5 holding 2 ranges becomes "HighLight5" = 3, with the new range
                // at "start5_3" and "end5_3".
                HighLight = sharedPref.getInt("HighLight" + this.chapter, 0);
                HighLight++;
                editor.putInt("HighLight" + this.chapter, HighLight);
                editor.putInt("start" + this.chapter + "_" + HighLight, s);
                editor.putInt("end" + this.chapter + "_" + HighLight, e);
                editor.commit();
                break;
            case 6:

                HighLight = sharedPref.getInt("HighLight" + this.chapter, 0);
                HighLight++;
                editor.putInt("HighLight" + this.chapter, HighLight);
                editor.putInt("start" + this.chapter + "_" + HighLight, s);
                editor.putInt("end" + this.chapter + "_" + HighLight, e);
                editor.commit();
                break;
            case 7:

                HighLight = sharedPref.getInt("HighLight" + this.chapter, 0);
                HighLight++;
                editor.putInt("HighLight" + this.chapter, HighLight);
                editor.putInt("start" + this.chapter + "_" + HighLight, s);
                editor.putInt("end" + this.chapter + "_" + HighLight, e);
                editor.commit();
                break;
            case 8:

                HighLight = sharedPref.getInt("HighLight" + this.chapter, 0);
                HighLight++;
                editor.putInt("HighLight" + this.chapter, HighLight);
                editor.putInt("start" + this.chapter + "_" + HighLight, s);
                editor.putInt("end" + this.chapter + "_" + HighLight, e);
                editor.commit();
                break;
            case 9:

                HighLight = sharedPref.getInt("HighLight" + this.chapter, 0);
                HighLight++;
                editor.putInt("HighLight" + this.chapter, HighLight);
                editor.putInt("start" + this.chapter + "_" + HighLight, s);
                editor.putInt("end" + this.chapter + "_" + HighLight, e);
                editor.commit();
                break;
            case 10:

                HighLight = sharedPref.getInt("HighLight" + this.chapter, 0);
                HighLight++;
                editor.putInt("HighLight" + this.chapter, HighLight);
                editor.putInt("start" + this.chapter + "_" + HighLight, s);
                editor.putInt("end" + this.chapter + "_" + HighLight, e);
                editor.commit();
                break;
            case 11:

                HighLight = sharedPref.getInt("HighLight" + this.chapter, 0);
                HighLight++;
                editor.putInt("HighLight" + this.chapter, HighLight);
                editor.putInt("start" + this.chapter + "_" + HighLight, s);
                editor.putInt("end" + this.chapter + "_" + HighLight, e);
                editor.commit();
                break;
            case 12:

                HighLight = sharedPref.getInt("HighLight" + this.chapter, 0);
                HighLight++;
                editor.putInt("HighLight" + this.chapter, HighLight);
                editor.putInt("start" + this.chapter + "_" + HighLight, s);
                editor.putInt("end" + this.chapter + "_" + HighLight, e);
                editor.commit();
                break;
            case 13:

                HighLight = sharedPref.getInt("HighLight" + this.chapter, 0);
                HighLight++;
                editor.putInt("HighLight" + this.chapter, HighLight);
                editor.putInt("start" + this.chapter + "_" + HighLight, s);
                editor.putInt("end" + this.chapter + "_" + HighLight, e);
                editor.commit();
                break;
            case 14:

                HighLight = sharedPref.getInt("HighLight" + this.chapter, 0);
                HighLight++;
                editor.putInt("HighLight" + this.chapter, HighLight);
                editor.putInt("start" + this.chapter + "_" + HighLight, s);
                editor.putInt("end" + this.chapter + "_" + HighLight, e);
                editor.commit();
                break;
            case 15:
                HighLight = sharedPref.getInt("HighLight" + this.chapter, 0);
                HighLight++;
                editor.putInt("HighLight" + this.chapter, HighLight);
                editor.putInt("start" + this.chapter + "_" + HighLight, s);
                editor.putInt("end" + this.chapter + "_" + HighLight, e);
                editor.commit();
                break;
            case 16:

                HighLight = sharedPref.getInt("HighLight" + this.chapter, 0);
                HighLight++;
                editor.putInt("HighLight" + this.chapter, HighLight);
                editor.putInt("start" + this.chapter + "_" + HighLight, s);
                editor.putInt("end" + this.chapter + "_" + HighLight, e);
                editor.commit();
                break;
            case 17:

                HighLight = sharedPref.getInt("HighLight" + this.chapter, 0);
                HighLight++;
                editor.putInt("HighLight" + this.chapter, HighLight);
                editor.putInt("start" + this.chapter + "_" + HighLight, s);
                editor.putInt("end" + this.chapter + "_" + HighLight, e);
                editor.commit();
                break;
            case 18:

                HighLight = sharedPref.getInt("HighLight" + this.chapter, 0);
                HighLight++;
                editor.putInt("HighLight" + this.chapter, HighLight);
                editor.putInt("start" + this.chapter + "_" + HighLight, s);
                editor.putInt("end" + this.chapter + "_" + HighLight, e);
                editor.commit();
                break;
            case 19:

                HighLight = sharedPref.getInt("HighLight" + this.chapter, 0);
                HighLight++;
                editor.putInt("HighLight" + this.chapter, HighLight);
                editor.putInt("start" + this.chapter + "_" + HighLight, s);
                editor.putInt("end" + this.chapter + "_" + HighLight, e);
                editor.commit();
                break;
            case 20:

                HighLight = sharedPref.getInt("HighLight" + this.chapter, 0);
                HighLight++;
                editor.putInt("HighLight" + this.chapter, HighLight);
                editor.putInt("start" + this.chapter + "_" + HighLight, s);
                editor.putInt("end" + this.chapter + "_" + HighLight, e);
                editor.commit();
                break;
            case 21:
                HighLight = sharedPref.getInt("HighLight" + this.chapter, 0);
                HighLight++;
                editor.putInt("HighLight" + this.chapter, HighLight);
                editor.putInt("start" + this.chapter + "_" + HighLight, s);
                editor.putInt("end" + this.chapter + "_" + HighLight, e);
                editor.commit();
                break;
            case 22:

                HighLight = sharedPref.getInt("HighLight" + this.chapter, 0);
                HighLight++;
                editor.putInt("HighLight" + this.chapter, HighLight);
                editor.putInt("start" + this.chapter + "_" + HighLight, s);
                editor.putInt("end" + this.chapter + "_" + HighLight, e);
                editor.commit();
                break;
            case 23:

                HighLight = sharedPref.getInt("HighLight" + this.chapter, 0);
                HighLight++;
                editor.putInt("HighLight" + this.chapter, HighLight);
                editor.putInt("start" + this.chapter + "_" + HighLight, s);
                editor.putInt("end" + this.chapter + "_" + HighLight, e);
                editor.commit();
                // Chapters outside 0 to 23 match no case, so nothing is written and the editor is
                // dropped uncommitted.
                break;


        }

    }

    /**
     * Saves the shared zoom and this chapter's scroll offsets under "ToaDoX"+chapter and
     * "ToaDoY"+chapter, the keys GetDaTa reads back.
     */
    private void Luu(int chapter,float zoom,int scrollX,int scrollY) {
        SharedPreferences.Editor editor= sharedPref.edit();
        // Zoom is put before the switch but committed only inside a case, so it is stored only for
        // chapters 0 to 23.
        editor.putFloat("Zoom",zoom);
        switch (chapter)
        {
            // Each case pairs the chapter number with its key suffix; chapter 0 uses "ToaDoX0" and
            // "ToaDoY0".
            case 0:
                editor.putInt("ToaDoX0", scrollX);
                editor.putInt("ToaDoY0", scrollY);

                // commit writes synchronously, so the values are on disk before the lifecycle
                // method that called Luu continues.
                editor.commit();
                break;
            case 1:
                editor.putInt("ToaDoX1", scrollX);
                editor.putInt("ToaDoY1", scrollY);
                editor.commit();
                break;
            case 2:
                editor.putInt("ToaDoX2", scrollX);
                editor.putInt("ToaDoY2", scrollY);
                editor.commit();
                break;
            case 3:
                editor.putInt("ToaDoX3", scrollX);
                editor.putInt("ToaDoY3", scrollY);
                editor.commit();
                break;
            case 4:
                editor.putInt("ToaDoX4", scrollX);
                editor.putInt("ToaDoY4", scrollY);
                editor.commit();
                break;
            case 5:
                editor.putInt("ToaDoX5", scrollX);
                editor.putInt("ToaDoY5", scrollY);
                editor.commit();
                break;
            case 6:
                editor.putInt("ToaDoX6", scrollX);
                editor.putInt("ToaDoY6", scrollY);
                editor.commit();
                break;
            case 7:
                editor.putInt("ToaDoX7", scrollX);
                editor.putInt("ToaDoY7", scrollY);
                editor.commit();
                break;
            case 8:
                editor.putInt("ToaDoX8", scrollX);
                editor.putInt("ToaDoY8", scrollY);
                editor.commit();
                break;
            case 9:
                editor.putInt("ToaDoX9", scrollX);
                editor.putInt("ToaDoY9", scrollY);
                editor.commit();
                break;
            case 10:
                editor.putInt("ToaDoX10", scrollX);
                editor.putInt("ToaDoY10", scrollY);
                editor.commit();
                break;
            case 11:
                editor.putInt("ToaDoX11", scrollX);
                editor.putInt("ToaDoY11", scrollY);
                editor.commit();
                break;
            case 12:
                editor.putInt("ToaDoX12", scrollX);
                editor.putInt("ToaDoY12", scrollY);
                editor.commit();
                break;
            case 13:
                editor.putInt("ToaDoX13", scrollX);
                editor.putInt("ToaDoY13", scrollY);
                editor.commit();
                break;
            case 14:
                editor.putInt("ToaDoX14", scrollX);
                editor.putInt("ToaDoY14", scrollY);
                editor.commit();
                break;
            case 15:
                editor.putInt("ToaDoX15", scrollX);
                editor.putInt("ToaDoY15", scrollY);
                editor.commit();
                break;
            case 16:
                editor.putInt("ToaDoX16", scrollX);
                editor.putInt("ToaDoY16", scrollY);
                editor.commit();
                break;
            case 17:
                editor.putInt("ToaDoX17", scrollX);
                editor.putInt("ToaDoY17", scrollY);
                editor.commit();
                break;
            case 18:
                editor.putInt("ToaDoX18", scrollX);
                editor.putInt("ToaDoY18", scrollY);
                editor.commit();
                break;
            case 19:
                editor.putInt("ToaDoX19", scrollX);
                editor.putInt("ToaDoY19", scrollY);
                editor.commit();
                break;
            case 20:
                editor.putInt("ToaDoX20", scrollX);
                editor.putInt("ToaDoY20", scrollY);
                editor.commit();
                break;
            case 21:
                editor.putInt("ToaDoX21", scrollX);
                editor.putInt("ToaDoY21", scrollY);
                editor.commit();
                break;
            case 22:
                editor.putInt("ToaDoX22", scrollX);
                editor.putInt("ToaDoY22", scrollY);
                editor.commit();
                break;
            // In the last case, as in every case, the key suffix must equal the case value, or
            // GetDaTa would read a different key from the one written here.
            case 23:
                editor.putInt("ToaDoX23", scrollX);
                editor.putInt("ToaDoY23", scrollY);
                editor.commit();
                break;

        }
    }

    /**
     * Reads the chapter's saved scroll offsets into savedScrollX and savedScrollY. The keys mirror
     * Luu's, and a missing key gives 0, the top of the text.
     */
    private void GetDaTa(int chapter) {
        switch (chapter)
        {
            // A chapter with no case leaves both fields at their previous values, which are 0 on a
            // new activity.
            case 0:
                savedScrollX=sharedPref.getInt("ToaDoX0",0);
                savedScrollY=sharedPref.getInt("ToaDoY0",0);
                break;
            case 1:
                savedScrollX=sharedPref.getInt("ToaDoX1",0);
                savedScrollY=sharedPref.getInt("ToaDoY1",0);
                break;
            case 2:
                savedScrollX=sharedPref.getInt("ToaDoX2",0);
                savedScrollY=sharedPref.getInt("ToaDoY2",0);
                break;
            case 3:
                savedScrollX=sharedPref.getInt("ToaDoX3",0);
                savedScrollY=sharedPref.getInt("ToaDoY3",0);
                break;
            case 4:
                savedScrollX=sharedPref.getInt("ToaDoX4",0);
                savedScrollY=sharedPref.getInt("ToaDoY4",0);
                break;
            case 5:
                savedScrollX=sharedPref.getInt("ToaDoX5",0);
                savedScrollY=sharedPref.getInt("ToaDoY5",0);
                break;
            case 6:
                savedScrollX=sharedPref.getInt("ToaDoX6",0);
                savedScrollY=sharedPref.getInt("ToaDoY6",0);
                break;
            case 7:
                savedScrollX=sharedPref.getInt("ToaDoX7",0);
                savedScrollY=sharedPref.getInt("ToaDoY7",0);
                break;
            case 8:
                savedScrollX=sharedPref.getInt("ToaDoX8",0);
                savedScrollY=sharedPref.getInt("ToaDoY8",0);
                break;
            case 9:
                savedScrollX=sharedPref.getInt("ToaDoX9",0);
                savedScrollY=sharedPref.getInt("ToaDoY9",0);
                break;
            case 10:
                savedScrollX=sharedPref.getInt("ToaDoX10",0);
                savedScrollY=sharedPref.getInt("ToaDoY10",0);
                break;
            case 11:
                savedScrollX=sharedPref.getInt("ToaDoX11",0);
                savedScrollY=sharedPref.getInt("ToaDoY11",0);
                break;
            case 12:
                savedScrollX=sharedPref.getInt("ToaDoX12",0);
                savedScrollY=sharedPref.getInt("ToaDoY12",0);
                break;
            case 13:
                savedScrollX=sharedPref.getInt("ToaDoX13",0);
                savedScrollY=sharedPref.getInt("ToaDoY13",0);
                break;
            case 14:
                savedScrollX=sharedPref.getInt("ToaDoX14",0);
                savedScrollY=sharedPref.getInt("ToaDoY14",0);
                break;
            case 15:
                savedScrollX=sharedPref.getInt("ToaDoX15",0);
                savedScrollY=sharedPref.getInt("ToaDoY15",0);
                break;
            case 16:
                savedScrollX=sharedPref.getInt("ToaDoX16",0);
                savedScrollY=sharedPref.getInt("ToaDoY16",0);
                break;
            case 17:
                savedScrollX=sharedPref.getInt("ToaDoX17",0);
                savedScrollY=sharedPref.getInt("ToaDoY17",0);
                break;
            case 18:
                savedScrollX=sharedPref.getInt("ToaDoX18",0);
                savedScrollY=sharedPref.getInt("ToaDoY18",0);
                break;
            case 19:
                savedScrollX=sharedPref.getInt("ToaDoX19",0);
                savedScrollY=sharedPref.getInt("ToaDoY19",0);
                break;
            case 20:
                savedScrollX=sharedPref.getInt("ToaDoX20",0);
                savedScrollY=sharedPref.getInt("ToaDoY20",0);
                break;
            case 21:
                savedScrollX=sharedPref.getInt("ToaDoX21",0);
                savedScrollY=sharedPref.getInt("ToaDoY21",0);
                break;
            case 22:
                savedScrollX=sharedPref.getInt("ToaDoX22",0);
                savedScrollY=sharedPref.getInt("ToaDoY22",0);
                break;
            // Matches Luu's last case; both switches must list the same chapters for saved
            // positions to be found.
            case 23:
                savedScrollX=sharedPref.getInt("ToaDoX23",0);
                savedScrollY=sharedPref.getInt("ToaDoY23",0);
                break;
        }

    }

    /**
     * Saves before the default back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        // Reads the live scroll offsets and the zoom as last changed by the buttons.
        Luu(chapter,zoom,scrollView.getScrollX(),scrollView.getScrollY());
        // The default handling finishes this activity and returns to the previous screen.
        super.onBackPressed();

    }
    /**
     * Also saves when the screen leaves the foreground without back, such as when switching apps.
     * After back, Luu runs again here and overwrites the keys with the current values.
     */
    @Override
    protected void onStop() {
        Luu(chapter,zoom,scrollView.getScrollX(),scrollView.getScrollY());
        super.onStop();
    }
    /**
     * A third save at destroy; each call overwrites the same keys, so the last one wins.
     */
    @Override
    protected void onDestroy() {
        Luu(chapter,zoom,scrollView.getScrollX(),scrollView.getScrollY());
        super.onDestroy();
    }
}

/*
 * Shows one skin care tip: a background task fetches a JSON record, splits its HTML list into
 * bullet strings for a RecyclerView, loads the header image and shows a video button when the
 * record has a video url. If the fetch or parse fails, the response cached in DatabaseHandler
 * under the request url is used instead, and if there is none a retry snackbar appears. The share,
 * send and download buttons each rebuild a PDF through addTitlePage in external storage and hand
 * it out as a content or file Uri. Static fields such as tipsname and feed_tips_data_details carry
 * the loaded tip to the click listeners and the PDF builder. Banner and interstitial ads load in
 * onCreate, and onBackPressed may show the interstitial.
 */
package com.galrezo.skincarehindi.Activity.TipsDetails;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.itextpdf.text.Chapter;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Section;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;
import com.galrezo.skincarehindi.Activity.videoviewplayer.VideoViewFragment;
import com.galrezo.skincarehindi.Ad_Global;
import com.galrezo.skincarehindi.AppPref;
import com.galrezo.skincarehindi.Contact;
import com.galrezo.skincarehindi.DatabaseHandler;
import com.galrezo.skincarehindi.HttpHandler;
import com.galrezo.skincarehindi.MainActivity;
import com.galrezo.skincarehindi.R;
import com.galrezo.skincarehindi.Validation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for one tip, opened with a "tipsname" extra; which tip is fetched is decided by
 * MainActivity.tips_det_id, read when the request url is built.
 */
public class TipsDetails extends AppCompatActivity {
    RecyclerView tips_details_recycler;
    ImageView detail_back, download, share, video, whatsapp;
    ProgressBar progressBar;
    TextView detail_heading_toolbar, body_tips_heading;
    /**
     * Base address for header images; the tip's image_name is appended to it before Glide loads
     * it.
     */
    static String url = "http://tips-images.example/api/bodytips_images/";
    Tips_Details_Adapter mAdapter;
    ImageView header_img;
    static String rectime;
    GetTipsDetails getTipsDetails;
    CoordinatorLayout coordinator_view;
    /**
     * Set from the "tipsname" intent extra in onCreate; used as the toolbar and heading text, the
     * PDF file name and a heading inside the PDF, and the extra passed to the video screen.
     */
    static String tipsname;
    private static final int REQUEST = 112;
    private CollapsingToolbarLayout collapsingToolbar;
    private static Font catFont = new Font(Font.FontFamily.TIMES_ROMAN, 25, Font.BOLD);
    private static Font subFont = new Font(Font.FontFamily.TIMES_ROMAN, 16, Font.BOLD);
    /**
     * Bold Times style used for the "Skin Care Tips" line of the PDF preface.
     */
    private static Font smallBold = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);
    /**
     * Last record parsed from the server or cache; when "data" has several entries, only the last
     * one is kept here. It is static, so listeners and addTitlePage read whatever was loaded most
     * recently.
     */
    static Feed_tips_data_details feed_tips_data_details;
    /**
     * Scratch copy of the details HTML while its list tags are stripped and split.
     */
    static String details;
    /**
     * Backing list of mAdapter; the same instance is handed to the adapter, so strings added later
     * show up after notifyDataSetChanged.
     */
    ArrayList<Object> tipsList;
    DatabaseHandler db;
    public static final String MainPP_SP = "MainPP_data";
    /**
     * Used both as the folder name under external storage for saved PDFs and as the first heading
     * in the PDF.
     */
    public static String title = "Skin Care";
    Boolean Load = true;

    public static final int R_PERM = 2822;

    /**
     * Creates the list before onCreate runs, so the adapter is built around an empty but non-null
     * list.
     */
    public TipsDetails() throws IOException, DocumentException {
        Load = true;
        tipsList = new ArrayList<Object>();
    }
    /**
     * Written just before the video screen is started, so it holds the url of the tip whose video
     * button was tapped.
     */
    public static String Videourl;

    private AdView admob_banner_view;
    /**
     * Adds a smart banner to the adView container unless the shown-ad count in AppPref is already
     * above Ad_Global.showcount. The container stays hidden until an ad actually loads, and any
     * exception here just leaves the banner out.
     */
    private  void loadBannerAd(){
        try
        {
            if (AppPref.getCount(this) > Ad_Global.showcount)
            {
                return;
            }
            final RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);
            // Hidden up front so an empty strip takes no space while the request is pending.
            layout.setVisibility(View.GONE);
            admob_banner_view = new AdView(this);
            admob_banner_view.setAdSize(AdSize.SMART_BANNER);
            admob_banner_view.setAdUnitId(Ad_Global.AD_Banner);
            AdRequest adRequest = new AdRequest.Builder().build();
            layout.addView(admob_banner_view);
            admob_banner_view.loadAd(adRequest);
            admob_banner_view.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    // Code to be executed when the user returns from the ad.
                    super.onAdClosed();
                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                    super.onAdFailedToLoad(errorCode);
                    // A failed request keeps the container collapsed.
                    layout.setVisibility(View.GONE);
                }
                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                    super.onAdLeftApplication();
                }
                @Override
                public void onAdOpened() {
                    // Code to be executed when the ad opens an overlay.
                    layout.setVisibility(View.VISIBLE);
                    super.onAdOpened();
                }
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    super.onAdLoaded();
                    // Only a loaded ad makes the container visible.
                    layout.setVisibility(View.VISIBLE);
                }
                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                    super.onAdClicked();
                }
                @Override
                public void onAdImpression() {
                    // Code to be executed when an impression is recorded for an ad.
                    super.onAdImpression();
                }
            });
        }catch (Exception e){}
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips_details);
        // Starts loading the interstitial early so it may be ready by the time the user presses
        // back.
        LoadAd();
        // Counts opens of this screen; onBackPressed uses the parity of this counter to decide
        // whether to show the interstitial.
        Ad_Global.fulladd++;
        loadBannerAd();
        try {
            progressBar = (ProgressBar) findViewById(R.id.prog_item);
            db = new DatabaseHandler(this);
            share = (ImageView) findViewById(R.id.sharedetail);
            whatsapp = (ImageView) findViewById(R.id.whatsapp);
            download = (ImageView) findViewById(R.id.download);
            video = (ImageView) findViewById(R.id.video);
            detail_back = (ImageView) findViewById(R.id.detail_back);
            header_img = (ImageView) findViewById(R.id.header_img);
            detail_heading_toolbar = (TextView) findViewById(R.id.detail_heading_toolbar);
            body_tips_heading = (TextView) findViewById(R.id.body_tips_heading);
            coordinator_view = (CoordinatorLayout) findViewById(R.id.coordinator_view);
            collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
            // Null when the extra is missing, in which case both text views show nothing.
            tipsname = getIntent().getStringExtra("tipsname");
            detail_heading_toolbar.setText(tipsname);
            body_tips_heading.setText(tipsname);
            tips_details_recycler = (RecyclerView) findViewById(R.id.tips_details);
            mAdapter = new Tips_Details_Adapter(tipsList, getApplicationContext());
            // Rows never change the RecyclerView's own size, so layout can skip re-measuring it
            // when items are added.
            tips_details_recycler.setHasFixedSize(true);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            tips_details_recycler.setLayoutManager(mLayoutManager);
            tips_details_recycler.setItemAnimator(new DefaultItemAnimator());
            tips_details_recycler.setAdapter(mAdapter);

            detail_back.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            getTipsDetails = new GetTipsDetails();
            // The fetch runs off the main thread; its result is applied in onPostExecute.
            getTipsDetails.execute();
        }catch (Exception e) {
                // A failure while binding views is only logged; the screen stays up without the
                // fetch having started.
                Log.e("Tips Details Activity", "Problem in Adapter" + e.getMessage());}}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (Ad_Global.fulladd % 2 == 0){
            BackPressedAd();
        }
    }

    /**
     * Writes a PDF for the current tip and returns its file: a centred preface with the title, a
     * fixed line, the tip name and the header image, then a "विधि" section with one "=> "
     * paragraph per list item. getdetail only decides whether that section is written; its text is
     * taken from feed_tips_data_details. An existing file of the same name is replaced.
     */
    private File addTitlePage(String getdetail) throws DocumentException, IOException {

        // Folder is <external storage>/<title>; CustomSnakbar builds the same path to open the
        // file, so the two must stay in step.
        String mPath = Environment.getExternalStorageDirectory().toString() + "/" + title;
        File file = null;
        // Both fonts load the bundled Hind font with embedding on; Identity-H encoding lets the
        // PDF hold any Unicode text in that font.
        BaseFont bf = BaseFont.createFont("assets/HindRegular.ttf", "UTF-8", true);
        Font titleFont = new Font(bf, 12.0f);
        Font font = FontFactory.getFont("assets/HindRegular.ttf", BaseFont.IDENTITY_H, true);

        Document document = new Document();
        File myDir = new File(mPath);
        myDir.mkdirs();
        file = new File(myDir, tipsname + ".pdf");
        // Deleting first makes each export start from an empty file instead of appending to an old
        // one.
        if (file.exists()) {
            file.delete();
            Log.e("File Browse", "" + file);
        }

        try {
            if (!file.exists()) {
                file.createNewFile();
                Log.e("Not File Browse", "" + file);
            }
        } catch (Exception f) {
        }
        // The writer has to be attached before document.open, or iText has nowhere to send the
        // pages.
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();

        Paragraph preface = new Paragraph();
        preface.setAlignment(preface.ALIGN_CENTER);
        // We add one empty line
        addEmptyLine(preface, 1);
        // Lets write a big header
        preface.add(new Paragraph(title, titleFont));

        addEmptyLine(preface, 1);
        preface.add(new Paragraph(
                "Skin Care Tips ",
                smallBold));

        addEmptyLine(preface, 1);

        preface.add(new Paragraph(
                tipsname,
                font));

        addEmptyLine(preface, 2);
        // Grabs the header ImageView as currently drawn, so the PDF shows the picture Glide placed
        // on screen; it is re-encoded as JPEG at quality 100 and wrapped as an iText Image.
        header_img.setDrawingCacheEnabled(true);
        Bitmap b = header_img.getDrawingCache();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        Image image = Image.getInstance(byteArray);
        image.setAlignment(image.ALIGN_CENTER);
        preface.add(image);
        addEmptyLine(preface, 1);

        document.add(preface);
        // Chapter number 1 with an empty title paragraph only serves as the parent of the method
        // section.
        Chapter catPart = new Chapter(new Paragraph(), 1);

        if (getdetail != null) {
            Paragraph subPara = new Paragraph("विधि", font);
            Section subCatPart = catPart.addSection(subPara);
            details=feed_tips_data_details.getDetails();
            // Same list splitting as onPostExecute, so the PDF bullets match the on-screen rows.
            details = details.replace("<ul>","");
            details = details.replace("</ul>","");
            String[] arrOfStr = details.split("<li>");
            for (int i = 0; i < arrOfStr.length; i++) {
                String temp = arrOfStr[i].replace("</li>","").trim();
                // Skips the piece before the first "<li>" and any item that is only whitespace.
                if (temp.isEmpty()) {
                    // If the String is empty, do nothing.
                } else {
                    subCatPart.add(new Paragraph("=> "+temp,font));
                    Log.e("tem",""+temp);
                }
            }
            document.add(subCatPart);
            // Starts a new page after the section.
            document.newPage();
        }

        // Closing flushes the writer and finishes the file before it is returned for sharing or
        // viewing.
        document.close();
        return file;
    }

    /**
     * Appends number paragraphs holding a single space, giving that many blank lines; zero or a
     * negative number adds nothing.
     */
    private static void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }
    /**
     * Shows an indefinite offline snackbar with a retry action. Retry starts a new GetTipsDetails
     * when the network is up, because an AsyncTask instance can only be executed once; otherwise
     * it shows this snackbar again.
     */
    public void CustomSnackBar() {
        try {
            progressBar.setVisibility(View.GONE);
            Snackbar snackbar = Snackbar
                    .make(coordinator_view, getResources().getString(R.string.no_connection), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Validation.isNetworkAvailable(getApplicationContext())) {
                                getTipsDetails = new GetTipsDetails();
                                getTipsDetails.execute();
                            } else {
                                CustomSnackBar();
                            }
                        }
                    });
            View snackbarView = snackbar.getView();
            snackbarView.setBackgroundColor(getResources().getColor(R.color.snackbar_background_color));
            Button btn = (Button)snackbarView.findViewById(R.id.snackbar_action);
            btn.setTextColor(getResources().getColor(R.color.snackbar_button_color));
            // The same Raleway asset styles the action button and the message text.
            Typeface typeface = Typeface.createFromAsset(getApplication().getAssets(), "raleway_semibold.ttf");
            btn.setTypeface(typeface);
            TextView textview = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            textview.setTextColor(getResources().getColor(R.color.snackbar_text_color));
            textview.setTypeface(typeface);
            snackbar.show();
        }catch (Exception e){Log.e("Main", "Main"+e.getMessage());}
    }
    /**
     * Shows a long snackbar whose action opens the saved PDF in any viewer the user picks from a
     * chooser.
     */
    public void CustomSnakbar(String msg,String button_msg,View view) {


        Snackbar snackbar = Snackbar
                .make(view, msg, Snackbar.LENGTH_LONG).setAction(button_msg, new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        Log.i("Filwname", "onClick: "+Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+title +"/"+tipsname+".pdf");
                        // Rebuilt from title and tipsname, so it points at the file addTitlePage
                        // last wrote for this tip.
                        File targetFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+title +"/"+tipsname+".pdf");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
                        intent.setDataAndType(FileProvider.getUriForFile(TipsDetails.this, "com.galrezo.skincarehindi.provider", targetFile), "application/pdf");
                        else intent.setDataAndType(Uri.fromFile(targetFile), "application/pdf");
                        Intent chooserIntent = Intent.createChooser(intent, "Open File");
                        try {
                            startActivity(chooserIntent);
                        } catch (ActivityNotFoundException e) {
                            // With no app able to handle a PDF, the tap just logs the error.
                            e.printStackTrace();
                        }


                    }
                });
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.snackbar_background_color));
        Button btn = (Button)snackbarView.findViewById(R.id.snackbar_action);
        btn.setTextColor(getResources().getColor(R.color.snackbar_button_color));
        Typeface typeface = Typeface.createFromAsset(getApplication().getAssets(), "raleway_semibold.ttf");
        btn.setTypeface(typeface);
        TextView textview = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textview.setTextColor(getResources().getColor(R.color.snackbar_text_color));
        textview.setTypeface(typeface);

        snackbar.show();
    }

    /**
     * Fetches the tip details; doInBackground returns Integer 1 when a response was parsed and 0
     * on any failure, and onPostExecute chooses between fresh data and the cache from that value.
     */
    private class GetTipsDetails extends AsyncTask {
        String jsonStr;
        JSONArray tipsArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Progress shows until onPostExecute hides it, or until CustomSnackBar hides it when
            // offline.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Object doInBackground(Object[] arg0) {
            try {
                HttpHandler gethandler = new HttpHandler();
                // Application_id is fixed at 1 and the tip id comes from MainActivity.tips_det_id;
                // the same string is used as the cache key in onPostExecute.
                String url = Ad_Global.URI + "gettiplistdetails?Application_id=" + 1 + "&Tips_det_id=" + MainActivity.tips_det_id;
                jsonStr = gethandler.makeServiceCall(url);
                // Null means no body came back from the server, which leads to the cache path.
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // getJSONArray throws when "data" is missing or not an array, which ends
                        // in the catch below and returns 0.
                        tipsArray = jsonObj.getJSONArray("data");
                        if (tipsArray != null) {
                            // An empty "data" leaves no details, rather than the last tip's.
                            feed_tips_data_details = null;
                            // Each element replaces the previous one, so with three records only
                            // the third is kept.
                            for (int i = 0; i < tipsArray.length(); i++) {
                                JSONObject c = tipsArray.getJSONObject(i);
                                String details = c.getString("details");
                                String image_name = c.getString("image_name");
                                String video_url = c.getString("video_url");
                                feed_tips_data_details = new Feed_tips_data_details(details, image_name, video_url);
                            }
                            return 1;
                        } else {
                            return 0;
                        }
                    } catch (final JSONException e) {
                        Log.e("tag", "Json parsing error: " + e.getMessage());
                    }
                    return 0;
                } else {
                    Log.e("TAG", "Couldn't get json from server.");
                    return 0;
                }
            }catch (Throwable throwable) {
                throwable.printStackTrace();
                return 0;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            try{
                // The result is always a boxed Integer from doInBackground.
                int flag = (Integer) o;
            progressBar.setVisibility(View.GONE);
            if (flag == 1) {

                // Turns the details HTML into row strings. For "<ul><li>A</li><li>B</li></ul>",
                // removing the ul tags gives "<li>A</li><li>B</li>", splitting on "<li>" gives "",
                // "A</li>" and "B</li>", and after removing "</li>" and trimming, A and B are
                // added.
                details=feed_tips_data_details.getDetails();
                details = details.replace("<ul>","");
                details = details.replace("</ul>","");
                String[] arrOfStr = details.split("<li>");
                for (int i = 0; i < arrOfStr.length; i++) {
                    String temp = arrOfStr[i].replace("</li>","").trim();
                    if (temp.isEmpty()) {
                        // If the String is empty, do nothing.
                    } else {
                        tipsList.add(temp);
                    }

                }

                String image_name=feed_tips_data_details.getImage_name();
                Glide.with(getApplicationContext()).load(url+image_name).centerCrop().into(header_img);
                // An empty video_url hides the video button; a non-empty one shows it.
                if (feed_tips_data_details.getVideo_url().length()==0){
                    video.setVisibility(View.GONE);
                }else video.setVisibility(View.VISIBLE);

                // The listener reads feed_tips_data_details at tap time, not at bind time.
                video.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        if(feed_tips_data_details.getVideo_url().length()!=0){
                            Log.d("VideoUrl",feed_tips_data_details.getVideo_url());
                            Intent open = new Intent(getApplicationContext(), VideoViewFragment.class);
                            open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            open.putExtra("tipsname",tipsname);
                            // Set before startActivity so the video screen opens with this tip's
                            // url.
                            Videourl = feed_tips_data_details.getVideo_url();
                            startActivity(open);
                    }
                        else {
                            Toast.makeText(getApplicationContext(),"video is not available",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Each tap rebuilds the PDF, then sends it with ACTION_SEND and read permission on
                // the Uri through a chooser.
                share.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            File filelocation = addTitlePage(feed_tips_data_details.getDetails());
                            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                            shareIntent.setType("*/*");
                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
                            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(TipsDetails.this, "com.galrezo.skincarehindi.provider", filelocation));
                            else shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(filelocation));
                            Intent chooserIntent = Intent.createChooser(shareIntent, "Share File ");
                            try {
                                startActivity(chooserIntent);
                            } catch (android.content.ActivityNotFoundException ex) {
                                ex.printStackTrace();
                            }
                        }catch (Exception io){io.printStackTrace();}
                    }
                });
                // Like share, but the intent is typed as PDF and limited to the single package
                // given in setPackage.
                whatsapp.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            File filelocation = addTitlePage(feed_tips_data_details.getDetails());
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("application/pdf");
                            shareIntent.setPackage("com.whatsapp");
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
                                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(TipsDetails.this, "com.galrezo.skincarehindi.provider", filelocation));
                            else shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(filelocation));
                            Intent chooserIntent = Intent.createChooser(shareIntent, "Share File ");
                            try {
                                startActivity(chooserIntent);
                            } catch (android.content.ActivityNotFoundException ex) {
                                ex.printStackTrace();
                            }
                        } catch (Exception io) {
                            io.printStackTrace();
                        }
                    }
                });
                // Writes the PDF, then offers a snackbar action that opens it.
                download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        addTitlePage(feed_tips_data_details.getDetails());
                        CustomSnakbar("Your downloaded "+tipsname+" here","VIEW DOWNLOADS",coordinator_view);}
                    catch (Exception e){e.printStackTrace();}
                }
            });
                // Shows the rows just added to tipsList.
                mAdapter.notifyDataSetChanged();
                Load = false;

                // Cache the fresh response for offline use
                if (tipsArray.length() != 0)
                    try {
                        if (db.getResponseCount(Ad_Global.URI + "gettiplistdetails?Application_id=" + 1 + "&Tips_det_id=" + MainActivity.tips_det_id) > 0)
                            db.deleteResponse(Ad_Global.URI + "gettiplistdetails?Application_id=" + 1 + "&Tips_det_id=" + MainActivity.tips_det_id);
                        db.addoffline(new Contact(Ad_Global.URI + "gettiplistdetails?Application_id=" + 1 + "&Tips_det_id=" + MainActivity.tips_det_id, jsonStr));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            } else {
                if(db.getResponseCount(Ad_Global.URI + "gettiplistdetails?Application_id=" + 1 + "&Tips_det_id=" + MainActivity.tips_det_id)>0)
                {
                    try {
                        JSONObject jobj = new JSONObject(db.getResponse(Ad_Global.URI + "gettiplistdetails?Application_id=" + 1 + "&Tips_det_id=" + MainActivity.tips_det_id));
                        JSONArray jsonArr = (JSONArray) jobj.get("data");
                            // Each element has its own try, so a malformed record is skipped and
                            // the last good one stays in feed_tips_data_details.
                            for (int i = 0; i < jsonArr.length(); i++) {
                                try {
                                    JSONObject c = jsonArr.getJSONObject(i);
                                    String details = c.getString("details");
                                    String image_name = c.getString("image_name");
                                    String video_url = c.getString("video_url");
                                    feed_tips_data_details = new Feed_tips_data_details(details, image_name, video_url);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        // Cached data goes through the same list splitting, image, video and
                        // button setup as fresh data.
                        details=feed_tips_data_details.getDetails();
                        details = details.replace("<ul>","");
                        details = details.replace("</ul>","");
                        String[] arrOfStr = details.split("<li>");
                        for (int i = 0; i < arrOfStr.length; i++) {
                            String temp = arrOfStr[i].replace("</li>","").trim();
                            if (temp.isEmpty()){
                                // If the String is empty, do nothing.
                            }else {
                                tipsList.add(temp);
                            }

                        }

                        String image_name=feed_tips_data_details.getImage_name();
                        Glide.with(getApplicationContext()).load(url+image_name).centerCrop().into(header_img);

                        if (feed_tips_data_details.getVideo_url().length()==0){
                            video.setVisibility(View.GONE);
                        }else video.setVisibility(View.VISIBLE);

                        // Listeners are bound here too, because the fresh-data branch that also
                        // binds them did not run.
                        video.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {

                                if(feed_tips_data_details.getVideo_url().length()!=0){
                                    Log.d("VideoUrl",feed_tips_data_details.getVideo_url());
                                    Intent open = new Intent(getApplicationContext(), VideoViewFragment.class);
                                    open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    open.putExtra("tipsname",tipsname);
                                    Videourl = feed_tips_data_details.getVideo_url();
                                    startActivity(open);
                                }
                                else {
                                    Toast.makeText(getApplicationContext(),"video is not available",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        share.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                try {
                                    File filelocation = addTitlePage(feed_tips_data_details.getDetails());
                                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                    shareIntent.setType("*/*");
                                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(TipsDetails.this, "com.galrezo.skincarehindi.provider", filelocation));
                                    else shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(filelocation));
                                    Intent chooserIntent = Intent.createChooser(shareIntent, "Share File ");
                                    try {
                                        startActivity(chooserIntent);
                                    } catch (android.content.ActivityNotFoundException ex) {
                                        ex.printStackTrace();
                                    }
                                }catch (Exception io){io.printStackTrace();}
                            }
                        });
                        whatsapp.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                try {
                                    File filelocation = addTitlePage(feed_tips_data_details.getDetails());
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("application/pdf");
                                    shareIntent.setPackage("com.whatsapp");
                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(TipsDetails.this, "com.galrezo.skincarehindi.provider", filelocation));
                                    else shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(filelocation));
                                    Intent chooserIntent = Intent.createChooser(shareIntent, "Share File ");
                                    try {
                                        startActivity(chooserIntent);
                                    } catch (android.content.ActivityNotFoundException ex) {
                                        ex.printStackTrace();
                                    }
                                } catch (Exception io) {
                                    io.printStackTrace();
                                }
                            }
                        });
                        download.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try{
                                    addTitlePage(feed_tips_data_details.getDetails());
                                    CustomSnakbar("Your downloaded "+tipsname+" here","VIEW DOWNLOADS",coordinator_view);
                                }catch (Exception e){e.printStackTrace();}
                            }
                        });
                        // Shows the rows built from the cache.
                        mAdapter.notifyDataSetChanged();


                    } catch (Exception je) {
                        je.printStackTrace();
                    }
                } else
                CustomSnackBar();
                }
            }catch (Exception e){e.printStackTrace();}
        }
    }

    /**
     * Stays null when the ad limit was reached in LoadAd, which makes BackPressedAd go straight to
     * BackScreen.
     */
    InterstitialAd admob_interstitial;
    AdRequest interstial_adRequest;
    /**
     * Starts loading the interstitial unless the AppPref count is already above
     * Ad_Global.showcount; InterstitialListener handles what happens after it is shown.
     */
    private void LoadAd() {
        try {
            if (AppPref.getCount(this) > Ad_Global.showcount)
            {
                return;
            }
            admob_interstitial = new InterstitialAd(this);
            admob_interstitial.setAdUnitId(Ad_Global.AD_Full);
            interstial_adRequest = new AdRequest.Builder().build();
            admob_interstitial.loadAd(interstial_adRequest);
            admob_interstitial.setAdListener(new TipsDetails.InterstitialListener());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Shows the loaded interstitial and raises the AppPref count by one; once that count passes
     * Ad_Global.showcount, later screens skip loading both ad kinds. With no ad object, an ad not
     * yet loaded, or an exception from show, it finishes instead.
     */
    private void BackPressedAd() {

        if (admob_interstitial == null) {
            BackScreen();

        } else if (admob_interstitial.isLoaded()) {
            AppPref.setCount(this, AppPref.getCount(this) + 1);
            try {
                admob_interstitial.show();
            } catch (Exception e) {
                BackScreen();
            }

        } else {
            BackScreen();

        }
    }
    /**
     * Finishes the activity; used after the interstitial closes and whenever no ad is shown.
     */
    private void BackScreen() {
        finish();
    }
    /**
     * Listener for the interstitial: closing the ad finishes the activity, while load and failure
     * events do nothing.
     */
    class InterstitialListener extends AdListener {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            BackScreen();
        }

        @Override
        public void onAdFailedToLoad(int i) {

        }

        @Override
        public void onAdLoaded() {

        }
    }
}

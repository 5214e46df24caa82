/*
 * Opens one loaded tip in TipsDetails before each test and checks what its action buttons start:
 * the PDF download with its snackbar, sharing, WhatsApp and the video player. The download's
 * snackbar, share and WhatsApp all refer to the same PDF through the app's FileProvider, which
 * assertProviderUri checks. chosen unwraps the chooser those actions start.
 */
package com.galrezo.skincarehindi;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galrezo.skincarehindi.Activity.TipsDetails.TipsDetails;
import com.galrezo.skincarehindi.Activity.videoviewplayer.VideoViewFragment;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import tipsserver.TipsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6 to 9: a loaded tip's download, share, WhatsApp and video. */
@RunWith(RobolectricTestRunner.class)
public class TipActionsTest {
    /**
     * The tip's name, passed as the tipsname extra; it also names the PDF file.
     */
    static final String NAME = "खीरे का रस";
    static TipsServer server;
    /**
     * A fresh details screen for each test, built in openTip.
     */
    TipsDetails details;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new TipsServer().point();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void openTip() throws Exception {
        // FileProvider keeps each authority's roots in a static cache, but every test gets its own
        // external storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection has to open it before it can be cleared.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // TipsDetails reads which tip to load from this static field.
        MainActivity.tips_det_id = "12";
        details = Screens.start(TipsDetails.class, new Intent().putExtra("tipsname", NAME));
        // The steps arrive from the server, so the actions are tested only after the first row is
        // bound.
        Screens.waitFor(() -> ((RecyclerView) details.findViewById(R.id.tips_details)).getChildCount() > 0);
    }

    /** The intent inside the chooser that the tap started. */
    Intent chosen() {
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real intent in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static void assertProviderUri(Uri uri) {
        assertEquals("content", uri.getScheme());
        assertEquals("com.galrezo.skincarehindi.provider", uri.getAuthority());
        // The PDF sits in a Skin Care folder under the provider's root and is named after the tip.
        assertTrue(uri.getPath().endsWith("/Skin Care/" + NAME + ".pdf"));
    }

    @Test
    public void downloadWritesThePdfAndItsSnackbarOpensIt() throws Exception {
        details.findViewById(R.id.download).performClick();
        // Read straight after the click, with no wait, so the file must already be written when
        // performClick returns.
        File pdf = new File(Environment.getExternalStorageDirectory(), "Skin Care/" + NAME + ".pdf");
        // ISO-8859-1 maps every byte to one character, so the raw PDF can be searched for an image
        // object marker.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").contains("/Subtype/Image"));
        PdfReader reader = new PdfReader(pdf.getPath());
        String text = PdfTextExtractor.getTextFromPage(reader, 1);
        assertTrue(text.contains("Skin Care Tips") && text.contains(NAME));
        // each step once
        assertEquals(2, text.split("=> ").length - 1);
        // Each step is written with a "=> " prefix.
        assertTrue(text.contains("=> एक खीरा कद्दूकस करें।") && text.contains("=> उसका रस रुई से चेहरे पर लगाएँ।"));

        // The snackbar animates in, so its action exists only after some looper time.
        Screens.waitFor(() -> details.findViewById(R.id.snackbar_action) != null);
        assertEquals("VIEW DOWNLOADS", ((TextView) details.findViewById(R.id.snackbar_action)).getText().toString());
        details.findViewById(R.id.snackbar_action).performClick();
        Intent view = chosen();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertProviderUri(view.getData());
    }

    @Test
    public void shareSendsThePdfThroughTheFileProvider() {
        details.findViewById(R.id.sharedetail).performClick();
        Intent send = chosen();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertProviderUri((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void whatsappSendsThePdfToWhatsappOnly() {
        details.findViewById(R.id.whatsapp).performClick();
        Intent send = chosen();
        // Setting the package limits the share to WhatsApp alone.
        assertEquals("com.whatsapp", send.getPackage());
        assertProviderUri((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void videoOpensThePlayerWithTheTipsVideo() {
        details.findViewById(R.id.video).performClick();
        Intent open = shadowOf(details).getNextStartedActivity();
        VideoViewFragment video = Screens.start(VideoViewFragment.class, open);
        assertEquals(NAME, ((TextView) video.findViewById(R.id.video_txt)).getText().toString());
        // The player keeps the video value it was handed as the content description of its
        // youtube_view.
        assertEquals("tipvideo012", video.findViewById(R.id.youtube_view).getContentDescription());
        video.findViewById(R.id.back_to_details).performClick();
        assertTrue(video.isFinishing());
    }
}

/*
 * Robolectric tests of the main activity's me tab: the doctor's name and signing counts, the
 * personal QR code popup, and the download QR code popup built from the server's ApkVersion seed.
 * scan reads a popup's QR image back to text with ZXing, so the tests check the encoded content
 * rather than the bitmap. The two refusal tests take data out of the seed, run the shared check,
 * and put the data back in finally so later tests see the full seed.
 */
package com.ralbedor.healthservicedoctor.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MergedMeFragmentTest extends AppTestBase {

    private static PopupWindow lastPopup() {
        // Robolectric's application shadow keeps the most recently shown popup window; comparing
        // it before and after a click tells whether a new one opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The text of the QR code that the popup shows, read back as a scanner would. */
    private static String scan(PopupWindow popup) throws Exception {
        ImageView image = popup.getContentView().findViewById(R.id.iv_QRcode);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row, with a stride equal to the width.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns the luminance into black and white for the reader; decode throws
        // when no QR code can be read, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void theTabShowsTheDoctorAndCountsPersonalAndFamilySignings() throws Exception {
        MainActivity main = signIn();
        TextView name = meTab(main).findViewById(R.id.tv_name);
        TextView count = meTab(main).findViewById(R.id.tv_address);
        // The counts arrive from the server after sign-in, so the test waits until the view has
        // text.
        waitFor("sign counts", () -> count.getText().length() > 0);
        assertEquals("王医生", name.getText().toString());
        // Personal and family signings are counted separately, 3 each in the seed.
        assertEquals("签约数：个人3个，家庭3户", count.getText().toString());
    }

    @Test
    public void myQrCodeCarriesTheDoctorsId() throws Exception {
        MainActivity main = signIn();
        // The personal code popup is read right after the click, with no wait for a server reply.
        main.findViewById(R.id.iv_generate_QRCode).performClick();
        PopupWindow popup = lastPopup();
        assertEquals("王医生", ((TextView) popup.getContentView().findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1§†D001", scan(popup));
    }

    @Test
    public void theDownloadQrCodeCarriesTheServersShareAddress() throws Exception {
        MainActivity main = signIn();
        PopupWindow before = lastPopup();
        main.findViewById(R.id.rlty_down).performClick();
        // The download popup needs a server reply first, so the test waits for a popup other than
        // the one shown before.
        waitFor("download popup", () -> lastPopup() != before);
        // The code holds the Share address of the seed's ApkVersion.
        assertEquals("http://download.example.com/jtys/doctor.apk", scan(lastPopup()));
    }

    @Test
    public void noShareAddressShowsNoPopup() throws Exception {
        MainActivity main = signIn();
        JsonObject version = SERVER.seed().getAsJsonObject("ApkVersion");
        // remove returns the removed member, which is kept to restore it afterwards.
        String share = version.remove("Share").getAsString();
        try {
            assertTheQrCodeIsRefused(main);
        } finally {
            version.addProperty("Share", share);
        }
    }

    /** 下载二维码 without a share address: the refusal toast and no new popup. */
    private static void assertTheQrCodeIsRefused(MainActivity main) throws Exception {
        PopupWindow before = lastPopup();
        main.findViewById(R.id.rlty_down).performClick();
        waitFor("refusal", () -> "获取分享地址失败".equals(lastToast()));
        // The same popup as before means none was opened.
        assertEquals(before, lastPopup());
    }

    @Test
    public void noPublishedVersionShowsNoPopup() throws Exception {
        MainActivity main = signIn();
        JsonElement version;
        synchronized (SERVER) {
            // The whole ApkVersion entry is taken out under the SERVER lock, as the other seed
            // changes in these tests are.
            version = SERVER.seed().remove("ApkVersion");
        }
        try {
            assertTheQrCodeIsRefused(main);
        } finally {
            synchronized (SERVER) {
                SERVER.seed().add("ApkVersion", version);
            }
        }
    }
}

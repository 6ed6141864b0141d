/*
 * Robolectric tests of two file tasks. In the first, a picture picked on BillDetailsActivity goes
 * through PictureTask, and the compressed result is saved with the bill. In the second,
 * SaveFileTask writes an object to a file. The Recorder registered around each test collects the
 * bus events: type 7 carries the PictureTask.Result and type 4 the RespBillAdd of the saved bill.
 * Native graphics mode makes bitmap encoding and decoding produce real pixel sizes and JPEG
 * lengths, which the size and length assertions depend on.
 */
package com.selravo.wjz.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.common.task.PictureTask;
import com.selravo.wjz.common.task.SaveFileTask;
import com.selravo.wjz.model.api.response.RespBillAdd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The file tasks through the app's runner: a picture picked on the bill screen is compressed
 * (PictureTask, Luban's stand-in) into the bill; an object is saved to a file (SaveFileTask).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileTasksTest {

    /**
     * Records each bus event posted during a test, for lookup by type.
     */
    private final Tasks.Recorder bus = new Tasks.Recorder();

    @Before
    public void setUp() {
        // Registered before the test acts, so no event it posts is missed.
        bus.register();
    }

    @After
    public void tearDown() {
        // Unregistering also removes sticky events, so none reaches the next test.
        bus.unregister();
    }

    @Test
    public void aPickedPictureIsCompressedIntoTheBill() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        // A 2000 by 1500 bitmap in one solid colour, stored as a JPEG at quality 95 as the picked
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3399cc);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        Activity screen = Robolectric.buildActivity(BillDetailsActivity.class).setup().get();

        screen.findViewById(R.id.btn_bill_picture).performClick();
        // Clicking the picture button starts a picker for a result, which is answered below with
        // the file's Uri.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The compression runs off the main thread, so the test waits until a type 7 event has
        // been recorded.
        Tasks.until(() -> !bus.of(7).isEmpty());

        PictureTask.Result result = (PictureTask.Result) bus.of(7).get(0);
        assertTrue(result.success);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Reads only the encoded width and height, without decoding the pixels.
        size.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(result.path)) {
            BitmapFactory.decodeStream(in, null, size);
        }
        // 2000 by 1500 comes back as 1000 by 750: each side is halved and the 4:3 shape is kept.
        assertEquals(1000, size.outWidth);
        assertEquals(750, size.outHeight);
        assertTrue(new File(result.path).length() < photo.length());
        // Mode 2: the picked picture stays, the working copy is gone.
        assertTrue(photo.exists());
        // No file named with "bill_picture_" remains in the cache dir after compression.
        assertFalse(Arrays.toString(screen.getCacheDir().list()).contains("bill_picture_"));
        // The button label shows a count of 1 picture.
        assertEquals("图片（1）", ((Button) screen.findViewById(R.id.btn_bill_picture)).getText().toString());

        ((EditText) screen.findViewById(R.id.et_bill_amount)).setText("12");
        screen.findViewById(R.id.btn_bill_save).performClick();
        assertEquals("file://" + result.path, ((RespBillAdd) bus.of(4).get(0)).getData().getPic());
    }

    @Test
    public void anObjectIsSavedToItsFile() throws Exception {
        // The "saved" directory is not created here, so the file appears only if the task writes
        // it.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "saved/list.bin");
        ArrayList<String> data = new ArrayList<>(Arrays.asList("早餐", "午餐"));

        Tasks.runAndWait(new SaveFileTask(file.getPath(), data));

        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // Reading back with ObjectInputStream gives a list equal to the one written, so the
            // task stores it with Java serialization.
            assertEquals(data, in.readObject());
        }
    }
}

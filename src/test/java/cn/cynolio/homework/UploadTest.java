/*
 * Walks the photo tab end to end. Submitting without a photo, and then without a description, must
 * each be refused by a toast. The capture intent is answered by writing a JPEG to its output URI,
 * and the price dialog sets 0.3元. A successful upload must switch to the my-homework list, whose
 * one row shows the description, the price in 学分, the owner status and a wide thumbnail.
 */
package cn.cynolio.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Photograph a homework, describe it, price it and upload it; then it heads my homework. */
public class UploadTest extends AppTestCase {

	@Test
	public void photographDescribePriceAndUploadThenMyHomeworkShowsIt() throws IOException {
		startApp();
		click(main, R.id.tab_take_photo);
		// Kept so that the test can return to the photo screen at the end.
		Fragment photoScreen = content();
		assertTrue(photoScreen instanceof HomeworkPhotoFragment);
		click(main, R.id.submit);
		assertEquals("请首先拍摄作业照片！", ShadowToast.getTextOfLatestToast());

		click(main, R.id.bitmap_display);
		// No camera runs; the test plays its part by answering this intent.
		IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888); // the camera's part: a portrait JPEG
		photo.eraseColor(0xff3366cc);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		// The photo goes where the intent's EXTRA_OUTPUT points, and the result is delivered with
		// null data, so the app must read the file.
		Files.write(new File(output.getPath()).toPath(), jpeg.toByteArray());
		shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
		idle();
		// The 300×400 photo halved is 150×200; turned, it becomes the 200×150 checked below.
		Bitmap shown = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.bitmap_display)).getDrawable()).getBitmap();
		assertEquals(200, shown.getWidth()); // half size, turned to lie wide
		assertEquals(150, shown.getHeight());

		click(main, R.id.submit);
		assertEquals("请详细描述您的作业！", ShadowToast.getTextOfLatestToast());

		click(main, R.id.price_view);
		// Item index 2 is the third price choice, which must set the price label to 0.3元.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("0.3元", ((TextView) main.findViewById(R.id.price)).getText().toString());
		// Including the IMEI makes the description differ from phone to phone.
		String description = "几何 第" + imei + "题";
		((EditText) main.findViewById(R.id.edit_description)).setText(description);
		click(main, R.id.submit);
		// The upload answers asynchronously; on success the photo fragment is replaced by
		// HomeworkListFragment2.
		waitFor(() -> content() instanceof HomeworkListFragment2);
		assertEquals("作业上传成功！", ShadowToast.getTextOfLatestToast());

		ListView list = waitFor(() -> {
			ListView shown2 = (ListView) main.findViewById(R.id.listView2);
			return shown2 != null && shown2.getChildCount() > 0 ? shown2 : null;
		});
		// Exactly one row is expected, since this phone has uploaded only this homework.
		assertEquals(1, list.getCount());
		assertEquals(description, HomeworkTest.text(list.getChildAt(0), R.id.homeworkSubject));
		// 0.3元 is 30 fen, listed as 30 × 6 / 5 = 36 学分.
		assertEquals("36学分", HomeworkTest.text(list.getChildAt(0), R.id.homeworkPrice));
		assertEquals("我的作业", HomeworkTest.text(list.getChildAt(0), R.id.isPurchase));
		ImageView thumb = (ImageView) list.getChildAt(0).findViewById(R.id.homeworkImg);
		waitFor(thumb::getDrawable);
		// The thumbnail loads after the row appears; wider than tall confirms the photo was stored
		// turned.
		assertTrue(thumb.getDrawable().getIntrinsicWidth() > thumb.getDrawable().getIntrinsicHeight());
		backTo(photoScreen);
	}
}

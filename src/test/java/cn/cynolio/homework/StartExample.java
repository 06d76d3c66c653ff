/*
 * Runs an app start as a printable example rather than a checked test. Once the homework list has
 * rows, it prints the latest toast, the row count and every visible non-empty text in the window,
 * then writes the window as a PNG to target/start.png. print walks the view tree depth first.
 */
package cn.cynolio.homework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The README's start command: starts the app as the launcher does, prints the screen and saves a screenshot. */
public class StartExample extends AppTestCase {

	@Test
	public void start() throws Exception {
		startApp();
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		// The lambda gives the list only once it has at least one row, and null until then.
		ListView list = waitFor(() -> {
			ListView view = (ListView) main.findViewById(R.id.listView);
			return view != null && view.getCount() > 0 ? view : null;
		});
		System.out.println("Main shows " + list.getCount() + " homework:");
		View screen = main.getWindow().getDecorView();
		print(screen);
		// The bitmap has the decor view's laid-out size, so drawing into it captures the whole
		// window.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File file = new File("target/start.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}

	private static void print(View view) {
		// A view that is not visible is skipped with all its children, so texts inside hidden
		// containers never print.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

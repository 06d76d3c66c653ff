/*
 * Renders a fixed download link as a 200x200 QR code and shows it in qrcode_view. ZXing's
 * QRCodeWriter encodes the string into a BitMatrix, which is copied cell by cell into an ARGB_8888
 * bitmap: black for set modules and white otherwise.
 */
package cn.cynolio.homework;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.EncodeHintType;

import java.util.Hashtable;

/**
 * 二维码
 */
public final class QrCodeFragment extends Fragment
{
	private View rootView;
	/**
	 * Size requested from the encoder in pixels; it also sets the pixel array length (200*200 =
	 * 40000) and the bitmap size.
	 */
	private int qrWidth = 200;
	private int qrHeight = 200;

	// 生成二维码方法
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.qrcode, null);

		try {
			String url = "http://www.service-host.example/app.apk";
			if (!"".equals(url) && url.length() > 0) {
				
				Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
				// Tells the encoder to encode the text as UTF-8.
				hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
				com.google.zxing.common.BitMatrix bitMatrix = new com.google.zxing.qrcode.QRCodeWriter().encode(url, com.google.zxing.BarcodeFormat.QR_CODE, qrWidth, qrHeight, hints);

				int[] pixels = new int[qrWidth * qrHeight];
				for (int y = 0; y < qrHeight; y++) {
					for (int x = 0; x < qrWidth; x++) {
						if (bitMatrix.get(x, y)) {
							// Row-major index: the point x=3, y=2 lands at 2*200+3 = 403.
							pixels[y * qrWidth + x] = 0xff000000;
						} else {
							pixels[y * qrWidth + x] = 0xffffffff;
						}
					}
				}

				Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
				// The stride is qrWidth because each run of qrWidth entries in pixels is one
				// bitmap row.
				bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
	
				ImageView qrCodeView = (ImageView) rootView.findViewById(R.id.qrcode_view);
				qrCodeView.setImageBitmap(bitmap);
			}
		}
		catch (com.google.zxing.WriterException e) { e.printStackTrace(); }
		// When encoding throws, the layout is returned with no image set.
		return rootView;
	}

}

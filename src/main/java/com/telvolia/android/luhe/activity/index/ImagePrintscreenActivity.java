/*
 * Crops a picture to its centred square. onCreate decodes the file named by the "image_url" extra
 * into the bitmap field and shows it. The OK button's onClick crops that bitmap, saves the square
 * as a JPEG in the cache directory and returns the file path as the "image" extra.
 */
package com.telvolia.android.luhe.activity.index;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像裁剪：显示"image_url"的图片，确定后把居中的正方形存成文件，以"image"返回其路径
 */
public class ImagePrintscreenActivity extends BaseActivity implements View.OnClickListener {

	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_printscreen);
		bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("image_url"));
		((ImageView) findViewById(R.id.iv_printscreen)).setImageBitmap(bitmap);
		findViewById(R.id.btn_printscreen_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The side is the shorter edge, centred on the longer one: an 800x600 picture gives side
		// 600, left (800-600)/2 = 100 and top 0.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
				(bitmap.getHeight() - size) / 2, size, size);
		// The file name is fixed, so each crop replaces the previous file.
		File file = new File(getCacheDir(), "image_printscreen.jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			square.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		Intent data = new Intent();
		data.putExtra("image", file.getPath());
		setResult(RESULT_OK, data);
		finish();
	}
}

package com.tortenix.member.files;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.tortenix.member.R;
import com.tortenix.member.TestServer;
import com.tortenix.member.app.activity.ExceptionChartActivity;
import com.tortenix.member.app.fragment.BPChartFragment;
import com.tortenix.member.app.fragment.BloodSugarChartFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Charts: each series drawn in its colour from the stored records. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartTest extends FilesTestBase {

	private static boolean loading() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) return true;
		}
		return false;
	}

	/** The pixels of each colour in the chart the fragment shows. */
	private static int[] pixels(ExceptionChartActivity a, Class<?> type, String... colors) {
		View chart = null;
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) chart = ((ViewGroup) f.getView().findViewById(R.id.layout_bp_chart)).getChildAt(0);
		}
		chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, 600, 400);
		Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(bitmap));
		int[] found = new int[colors.length];
		for (int x = 0; x < 600; x++) {
			for (int y = 0; y < 400; y++) {
				for (int i = 0; i < colors.length; i++) {
					if (bitmap.getPixel(x, y) == Color.parseColor(colors[i])) found[i]++;
				}
			}
		}
		return found;
	}

	@Test
	public void bloodPressureAndBloodSugarSeriesAreDrawn() throws Exception {
		final ExceptionChartActivity a = Robolectric.setupActivity(ExceptionChartActivity.class);
		TestServer.await(() -> a.getSupportFragmentManager().getFragments() != null
				&& a.getSupportFragmentManager().getFragments().size() == 2 && !loading());
		// systolic, diastolic, pulse
		for (int n : pixels(a, BPChartFragment.class, "#f78e60", "#68caf7", "#90e065")) assertTrue(n > 0);
		// after meals, fasting: the seed has one fasting reading and three of other periods
		int[] sugar = pixels(a, BloodSugarChartFragment.class, "#f78e60", "#68caf7");
		assertTrue(sugar[0] > 0 && sugar[1] > 0);
		assertTrue(sugar[0] > sugar[1]);
	}
}

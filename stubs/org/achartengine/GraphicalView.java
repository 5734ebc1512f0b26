// Stand-in for the achartengine chart library's line chart, written for this app from
// GraphClass's calls (no registry serves the library).
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Draws each series as a line through its points in insertion order, scaled to the data range.
 * A horizontal drag pans the x range when x panning is enabled.
 */
public class GraphicalView extends View {
	private static final int DIVISIONS = 5;

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final XYSeriesRenderer defaultSeriesRenderer = new XYSeriesRenderer();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private double panX;
	private float lastTouchX;

	/**
	 * The stub view takes the dataset and renderer directly, while the real achartengine
	 * GraphicalView is built around a chart object that ChartFactory creates.
	 */
	public GraphicalView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
		density = context.getResources().getDisplayMetrics().density;
	}

	/** {minX, maxX, minY, maxY} of all points, widened so no span is zero. */
	private double[] dataRange() {
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
		double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			TimeSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				minX = Math.min(minX, series.getX(i));
				maxX = Math.max(maxX, series.getX(i));
				minY = Math.min(minY, series.getY(i));
				maxY = Math.max(maxY, series.getY(i));
			}
		}
		if (minX > maxX) {
			return new double[] { 0, 1, 0, 1 };
		}
		if (minX == maxX) {
			minX -= 1;
			maxX += 1;
		}
		if (minY == maxY) {
			minY -= 1;
			maxY += 1;
		}
		return new double[] { minX, maxX, minY, maxY };
	}

	private float leftMargin() {
		return 50 * density;
	}

	private float rightMargin() {
		return 15 * density;
	}

	/**
	 * No legend or chart title is drawn here, unlike achartengine's line chart, which shows a
	 * legend by default; the axis range always comes from the data plus the current pan.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		float left = leftMargin(), top = 15 * density;
		float right = getWidth() - rightMargin(), bottom = getHeight() - 45 * density;
		if (right <= left || bottom <= top) {
			return;
		}
		if (renderer.isApplyBackgroundColor()) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(renderer.getMarginsColor());
			canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
			paint.setColor(renderer.getBackgroundColor());
			canvas.drawRect(left, top, right, bottom, paint);
		}
		double[] range = dataRange();
		double minX = range[0] + panX, spanX = range[1] - range[0];
		double minY = range[2], spanY = range[3] - range[2];

		// grid lines and their tick labels
		float labelSize = 10 * density;
		paint.setStrokeWidth(1);
		paint.setTextSize(labelSize);
		for (int i = 0; i <= DIVISIONS; i++) {
			float x = left + (right - left) * i / DIVISIONS;
			float y = bottom - (bottom - top) * i / DIVISIONS;
			paint.setColor(renderer.getGridColor());
			canvas.drawLine(x, top, x, bottom, paint);
			canvas.drawLine(left, y, right, y, paint);
			paint.setColor(renderer.getLabelsColor());
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(label(minX + spanX * i / DIVISIONS), x, bottom + labelSize + 4 * density, paint);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(label(minY + spanY * i / DIVISIONS), left - 4 * density, y + labelSize / 3, paint);
		}

		// axes and their titles
		paint.setColor(renderer.getAxesColor());
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);
		paint.setColor(renderer.getLabelsColor());
		paint.setTextSize(renderer.getAxisTitleTextSize());
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(renderer.getXTitle(), (left + right) / 2, getHeight() - 6 * density, paint);
		canvas.save();
		canvas.rotate(-90, renderer.getAxisTitleTextSize(), (top + bottom) / 2);
		canvas.drawText(renderer.getYTitle(), renderer.getAxisTitleTextSize(), (top + bottom) / 2, paint);
		canvas.restore();

		// series, clipped to the plot area so panned-out points stay hidden
		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		paint.setStrokeWidth(2 * density);
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			TimeSeries series = dataset.getSeriesAt(s);
			XYSeriesRenderer seriesRenderer = s < renderer.getSeriesRendererCount()
					? renderer.getSeriesRendererAt(s) : defaultSeriesRenderer;
			paint.setColor(seriesRenderer.getColor());
			float prevX = 0, prevY = 0;
			for (int i = 0; i < series.getItemCount(); i++) {
				float x = (float) (left + (series.getX(i) - minX) / spanX * (right - left));
				float y = (float) (bottom - (series.getY(i) - minY) / spanY * (bottom - top));
				if (i > 0) {
					paint.setStyle(Paint.Style.STROKE);
					canvas.drawLine(prevX, prevY, x, y, paint);
				}
				if (seriesRenderer.getPointStyle() == PointStyle.CIRCLE) {
					paint.setStyle(seriesRenderer.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
					canvas.drawCircle(x, y, 3 * density, paint);
				}
				prevX = x;
				prevY = y;
			}
		}
		canvas.restore();
	}

	private static String label(double value) {
		double rounded = Math.round(value * 10) / 10.0;
		return rounded == Math.rint(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded);
	}

	/**
	 * Only a one-finger horizontal drag is handled, which moves the x range; the real library also
	 * pans y when that is enabled and zooms with a pinch.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!renderer.isPanXEnabled()) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			float plotWidth = getWidth() - leftMargin() - rightMargin();
			if (plotWidth > 0) {
				double[] range = dataRange();
				// dragging right brings smaller x values into view
				panX -= (event.getX() - lastTouchX) * (range[1] - range[0]) / plotWidth;
				invalidate();
			}
			lastTouchX = event.getX();
			break;
		}
		return true;
	}
}

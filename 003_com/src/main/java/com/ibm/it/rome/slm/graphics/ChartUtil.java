package com.ibm.it.rome.slm.graphics;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Date;

import javax.imageio.ImageIO;

import lt.monarch.chart.View;

/**
 * Helpers of the charts: the dates of time values, and the image of a chart view.
 */
public final class ChartUtil
{
	private ChartUtil()
	{
	}

	/** The dates of times in milliseconds. */
	public static Date[] createDateValues(Number[] times)
	{
		Date[] dates = new Date[times.length];
		for (int i = 0; i < times.length; i++)
			dates[i] = new Date(times[i].longValue());
		return dates;
	}

	/** The PNG image of a chart view of the given size in pixels. */
	public static byte[] createPngImage(View view, int width, int height) throws IOException
	{
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		try
		{
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			view.paint(g, new Rectangle(0, 0, width, height));
		}
		finally
		{
			g.dispose();
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}

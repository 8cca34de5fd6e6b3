/*
 * Builds chart panels from an XML category dataset on the event dispatch thread. The view combo
 * box must switch the chart between bar, area, line and pie plots. A panel limited to one chart
 * type shows only that plot, and unreadable XML leaves an empty pie showing the no-data message.
 */
package com.cms.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.MultiplePiePlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.renderer.category.AreaRenderer;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.CategoryDataset;
import org.junit.Test;

public class ChartPanelTest
{
	/**
	 * Two series, 2008 and 2007, each with Jan and Feb values, give a dataset of 2 rows and 2
	 * columns.
	 */
	private static final String XML = "<CategoryDataset>"
			+ "<Series name=\"2008\"><Item><Key>Jan</Key><Value>45.4</Value></Item><Item><Key>Feb</Key><Value>73.7</Value></Item></Series>"
			+ "<Series name=\"2007\"><Item><Key>Jan</Key><Value>15.4</Value></Item><Item><Key>Feb</Key><Value>12.7</Value></Item></Series>"
			+ "</CategoryDataset>";

	@Test
	public void showsTheDatasetAsAreaBarLineAndPie() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			ChartPanel panel = new ChartPanel("Sales", XML);
			// Four views are offered, and the bar chart is the one shown first.
			assertEquals(4, panel.viewComboBox.getItemCount());
			CategoryPlot bar = (CategoryPlot) panel.cp.getChart().getPlot();
			assertTrue(bar.getRenderer() instanceof BarRenderer);
			CategoryDataset data = bar.getDataset();
			assertEquals(2, data.getRowCount());
			assertEquals(73.7, data.getValue("2008", "Feb").doubleValue(), 0);
			assertEquals("Sales", panel.cp.getChart().getTitle().getText());

			panel.viewComboBox.setSelectedIndex(ChartPanel.AREA_CHART);
			assertTrue(((CategoryPlot) panel.cp.getChart().getPlot()).getRenderer() instanceof AreaRenderer);
			panel.viewComboBox.setSelectedIndex(ChartPanel.LINE_CHART);
			assertTrue(((CategoryPlot) panel.cp.getChart().getPlot()).getRenderer() instanceof LineAndShapeRenderer);
			panel.viewComboBox.setSelectedIndex(ChartPanel.PIE_CHART);
			// The pie view becomes a multiple pie plot over the same 2 columns, and the panel is
			// then expected to hold 2 components.
			assertEquals(2, ((MultiplePiePlot) panel.cp.getChart().getPlot()).getDataset().getColumnCount());
			assertEquals(2, panel.getComponentCount());
		});
	}

	@Test
	public void aSingleChartTypeIsShown() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			ChartPanel panel = new ChartPanel("Sales", XML, new int[] {ChartPanel.PIE_CHART});
			assertTrue(panel.cp.getChart().getPlot() instanceof MultiplePiePlot);
		});
	}

	@Test
	public void unreadableXmlGivesAnEmptyPieWithTheNoDataMessage() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			// A single chart type passed as an int, with XML that does not parse, still yields a
			// pie plot whose pie carries the no-data message.
			ChartPanel panel = new ChartPanel(null, "not xml", ChartPanel.PIE_CHART);
			PiePlot pie = (PiePlot) ((MultiplePiePlot) panel.cp.getChart().getPlot()).getPieChart().getPlot();
			assertEquals("No chart data available", pie.getNoDataMessage());
		});
	}
}

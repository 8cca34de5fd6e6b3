package com.cms.common.ui;

import com.cms.common.ui.component.CmsComboBox;
import com.cms.common.ui.component.CmsLabel;
import com.cms.common.ui.component.CmsPanel;
import com.cms.common.ui.preferences.UIPrefs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.MultiplePiePlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.util.TableOrder;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.xml.DatasetReader;

/**
 * Panel that displays chart data in one of
 * four different kinds of charts. Provides a combo box to select the
 * type of chart to display.
 * <p>
 * <b>NOTE:</b>This class should be initialized with an XML representing the
 * data to be plotted. See the DatasetReader class in the JFreeChart library
 * for more details.
 * </p>
 */
public class ChartPanel extends CmsPanel {

    
    private Logger logger = LogManager.getLogger(ChartPanel.class);

    // Possible chart types
    public static final int AREA_CHART = 0;
    public static final int BAR_CHART = 1;
    public static final int LINE_CHART = 2;
    public static final int PIE_CHART = 3;
    
    private CmsPanel optionPanel = new CmsPanel();
    JComboBox viewComboBox = null;
    org.jfree.chart.ChartPanel cp = null;
    private CategoryDataset dataset = null;
    private String title = null;
    private String noChartDataMessage = null;
    private ResourceBundle uiText = ResourceBundle.getBundle("com.cms.common.ui.CommonUIText");


    public ChartPanel(String title, String xml) {
    	// Offers all four chart types.
    	this(title, xml, new int[] {AREA_CHART, BAR_CHART, LINE_CHART, PIE_CHART});
    }
    
    public ChartPanel(String title, String xml, int[] viewNums) {

    	// Codes other than 0 to 3 give null entries.
    	ChartType[] chartTypes = new ChartType[viewNums.length];
    	for (int i = 0; i < viewNums.length; i++) chartTypes[i] = getChartType(viewNums[i]);
    	this.title = title == null ? title : title.trim();
        viewComboBox = new CmsComboBox(chartTypes);
        noChartDataMessage = 
        	uiText.getString("Chart.noChartDataMessage");
        dataset = createCategoryDataset(xml);
        setLayout(new BorderLayout());
        optionPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        optionPanel.add(new CmsLabel(uiText.getString("Chart.chartViewLabel") + " "));
        optionPanel.add(viewComboBox);
        add(optionPanel, BorderLayout.NORTH);
        // Registered before the initial selection so that selection draws the chart. A change
        // fires once for the item deselected and once for the item selected, so two charts are
        // built; the last one replaces the first.
        viewComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent event) {
                createChart((ChartType)event.getItem());
            }
        });
        // With more than one type, the second type is shown first; in the default list that is the
        // bar chart. With only one type no selection change fires, so the chart is built directly.
        if (chartTypes.length > 1)
            viewComboBox.setSelectedItem(chartTypes[1]);
        else
            createChart(chartTypes[0]);

    }
    

    /**
     * Shows a single chart type with no combo box or option panel; viewComboBox stays null.
     */
    public ChartPanel(String title, String xml, int viewNum) {
        setLayout(new BorderLayout());
    	this.title = title == null ? title : title.trim();
        noChartDataMessage = uiText.getString("Chart.noChartDataMessage");
        dataset = createCategoryDataset(xml);
    	createChart(getChartType(viewNum));
    }

    
    /**************************************
     * PRIVATE METHODS
     */
    private ChartType getChartType(int i) {
    	switch (i) {
    	case AREA_CHART:
        	return new ChartType(
        			uiText.getString("Chart.areaLabel"), 
        			AREA_CHART);
    	case BAR_CHART:
        	return new ChartType(
        			uiText.getString("Chart.barLabel"),
        			BAR_CHART);
    	case LINE_CHART:
        	return new ChartType(
        			uiText.getString("Chart.lineLabel"), 
        			LINE_CHART);
    	case PIE_CHART:
        	return new ChartType(
        			uiText.getString("Chart.pieLabel"), 
        			PIE_CHART);
    	default:
    		return null;
    	}
    }
    
    
    private static InputStream createInputStream(String xmlData) {
        // The string is turned into bytes with the platform default charset.
        return new ByteArrayInputStream(xmlData.getBytes());
    }


    private void createChart(ChartType chartType) {
    	JFreeChart chart = null;
    	switch (chartType.type) {
    	case AREA_CHART:
    		chart = createAreaChart();
    		break;
    	case BAR_CHART:
    		chart = createBarChart();
    		break;
    	case LINE_CHART:
    		chart = createLineChart();
    		break;
    	case PIE_CHART:
    		chart = createPieChart();
    		break;
    	default:	
    	}
    	addChart(chart);
    }
    
    
    private JFreeChart createBarChart() {
    	return (ChartFactory.createBarChart(
    			title,             // chart title
                "",                // domain axis label
                "",                // range axis label
                dataset,           // data
                PlotOrientation.VERTICAL,
                true,              // include legend
                true,              // tooltips
                false              // urls
            ));
    }


    private JFreeChart createLineChart() {
    	return (ChartFactory.createLineChart(
	        	title,             // chart title
	            "",                // domain axis label
	            "",                // range axis label
	            dataset,           // data
	            PlotOrientation.VERTICAL,
	            true,              // include legend
	            true,              // tooltips
	            false              // urls
	        ));
    }


    private JFreeChart createAreaChart() {
    	return (ChartFactory.createAreaChart(
	        	title,             // chart title
	            "",                // domain axis label
	            "",                // range axis label
	            dataset,           // data
	            PlotOrientation.VERTICAL,
	            true,              // include legend
	            true,              // tooltips
	            false              // urls
	        ));
    }


    /**
     * One pie is drawn for each dataset row. In the label format, {0} is the key and {2} the
     * percentage. With the sample 2008 row (total 162.2), Jan gives "Jan = 28%".
     */
    private JFreeChart createPieChart() {
		// create the chart...
		JFreeChart chart = ChartFactory.createMultiplePieChart(
			title,  // chart title
			dataset,                 // data
	        // section
	        TableOrder.BY_ROW,
	        // legend
	        true,
	        // tooltips
	        true,
	        // urls
	        false
		);

        MultiplePiePlot multiplePiePlot 
        	= (MultiplePiePlot)chart.getPlot();
        // Every sub-pie is drawn from this template chart, so labels and the no-data message set
        // here apply to all of them.
        PiePlot piePlot = (PiePlot)multiplePiePlot.getPieChart().getPlot();
        String format = "{0} = {2}";
        piePlot.setLabelGenerator(new StandardPieSectionLabelGenerator
        		(
        			format, 
        			NumberFormat.getNumberInstance(), 
        			NumberFormat.getPercentInstance()
        		)
        );
        piePlot.setNoDataMessage(noChartDataMessage);
		return chart;
    }


    private void addChart(JFreeChart chart) {
    	// Removes the previous chart so only one sits in CENTER.
    	if (cp != null) remove(cp);
        chart.setBackgroundPaint(UIPrefs.getBackgroundColor());
        add(cp = new org.jfree.chart.ChartPanel(chart), BorderLayout.CENTER);
        revalidate();
        repaint();
    }
    
    
    /**
     * If the XML cannot be read, a warning is logged and null is returned.
     */
    private CategoryDataset createCategoryDataset(String xmlData) {

    	CategoryDataset result = null;
    	try {
    		result = DatasetReader.readCategoryDatasetFromXML
        	(createInputStream(xmlData));
    	} catch (Exception e) {
    		logger.warn("CategoryDataset could not be constructed from XML.", e);
    	}
    	return result;
    }
  
    
    /***
     * Just makes it easier to deal with chart types (names and int codes).
     *
     */
    class ChartType {
    	public String name;
    	public int type;
    	private String toString = null;
    	public ChartType(String name, int type) {
    		this.name = name;
    		this.type = type;
    		toString = " " + name + " ";
    	}
    	public String toString() {
    		return toString;
    	}
    }
    
    
    /**
     * Run this to see sample data used by the sample charts.  Also helpful to
     * see how to use this ChartPanel class.
     * @param args
     */
    public static void main(String[] args) {
    	String xmlData = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n\n<!-- Sample data for JFreeChart. -->\n\n<CategoryDataset>\n\n  <Series name = \"2008\">\n    <Item>\n      <Key>Jan</Key>\n      <Value>45.4</Value>\n    </Item>\n    <Item>\n      <Key>Feb</Key>\n      <Value>73.7</Value>\n    </Item>\n    <Item>\n      <Key>Mar</Key>\n      <Value>23.7</Value>\n    </Item>\n    <Item>\n      <Key>Apr</Key>\n      <Value>19.4</Value>\n    </Item>\n  </Series>\n  <Series name = \"2007\">\n    <Item>\n      <Key>Jan</Key>\n      <Value>15.4</Value>\n    </Item>\n    <Item>\n      <Key>Feb</Key>\n      <Value>12.7</Value>\n    </Item>\n    <Item>\n      <Key>Mar</Key>\n      <Value>5.7</Value>\n    </Item>\n    <Item>\n      <Key>Apr</Key>\n      <Value>9.1</Value>\n    </Item>\n  </Series>\n</CategoryDataset>";
    	JFrame frame = new JFrame("Chart");
    	frame.add(new ChartPanel("Title", xmlData));
    	frame.pack();
    	frame.setVisible(true);
    }

    
}

/*
 * Writes one value into a new cell of a POI spreadsheet row and picks the cell content from the
 * value's runtime type. The Object overload sends each value to a typed overload. TableData is
 * handled by its cell type: numeric text becomes a number, and anything else becomes text. Each
 * typed overload creates the cell at the given column, sets its value and returns it.
 */
package com.cms.common.ui.component;

import com.cms.common.ser.obj.TableData;

import java.util.Calendar;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;

public class HSSFCellFactory
{

    public static void createHSSFCell(HSSFRow row, int column, Object value)
    {
        // Any value that matches none of the types, including null, is written as its toString
        // text, and null becomes an empty text cell.
        if(value instanceof String)
            createHSSFCell(row, column, (String)value);
        else if(value instanceof TableData)
            createHSSFCell(row, column, (TableData)value);
        else if(value instanceof Date)
            createHSSFCell(row, column, (Date)value);
        else if(value instanceof Calendar)
            createHSSFCell(row, column, (Calendar)value);
        else if(value instanceof Number)
            createHSSFCell(row, column, (Number)value);
        else if(value instanceof Boolean)
            createHSSFCell(row, column, (Boolean)value);
        else
            createHSSFCell(row, column, value != null ? value.toString() : null);
    }

    public static HSSFCell createHSSFCell(HSSFRow row, int column, TableData cellData)
    {
        String cellType = cellData.getCellType();
        // The check ignores case, so a cell type of "Digits" with the text "12.5" gives the number
        // 12.5, while "12a" fails to parse and is written as the text "12a".
        boolean isNumeric = "numeric".equalsIgnoreCase(cellType) || "digits".equalsIgnoreCase(cellType);
        if(isNumeric)
            try
            {
                return createHSSFCell(row, column, Double.valueOf(cellData.getCellText()));
            }
            catch(NumberFormatException nfe)
            {
                return createHSSFCell(row, column, cellData.getCellText());
            }
        else
            return createHSSFCell(row, column, cellData.getCellText());
    }

    public static HSSFCell createHSSFCell(HSSFRow row, int column, String value)
    {
        HSSFCell cell = row.createCell((short)column);
        // A null string is written as an empty text cell, not left unset.
        cell.setCellValue(value != null ? value:"");
        return cell;
    }

    public static HSSFCell createHSSFCell(HSSFRow row, int column, Boolean value)
    {
        HSSFCell cell = row.createCell((short)column);
        // The value must not be null, because unboxing it throws.
        cell.setCellValue(value.booleanValue());
        return cell;
    }

    public static HSSFCell createHSSFCell(HSSFRow row, int column, Number value)
    {
        HSSFCell cell = row.createCell((short)column);
        cell.setCellValue(value.doubleValue());
        return cell;
    }

    public static HSSFCell createHSSFCell(HSSFRow row, int column, Date value)
    {
        HSSFCell cell = row.createCell((short)column);
        cell.setCellValue(value);
        return cell;
    }

    public static HSSFCell createHSSFCell(HSSFRow row, int column, Calendar value)
    {
        HSSFCell cell = row.createCell((short)column);
        cell.setCellValue(value);
        return cell;
    }

}

/*
 * Backs a Swing table with a Vector of CatalogRecord objects, one record per row, using the column
 * names given to the constructor. The index constants map columns 0 to 6 onto the record's getters
 * and setters. Column 7 has no matching field. getValueAt reads a record field and setValueAt
 * writes one and then fires a cell update. addEmptyRow and deleteRow change the row list and fire
 * the matching row events so an attached table repaints.
 */
package com.obralix.console.ui;

import com.obralix.console.core.CatalogRecord;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class CatalogTableModel extends AbstractTableModel {
    
  /**
   * Column positions shared by getValueAt, setValueAt and isCellEditable; HIDDEN_INDEX has no
   * record field behind it.
   */
  public static final int PICTURE_INDEX = 0;
  
  public static final int NAME_INDEX = 1;
  
  public static final int PRICE_INDEX = 2;
  
  public static final int DESCRIPTION_INDEX = 3;
  
  public static final int SIZE_INDEX = 4;
  
  public static final int COLOR_INDEX = 5;
  
  public static final int MODEL_INDEX = 6;
  
  public static final int HIDDEN_INDEX = 7;
  
  /** Holds table column names */
  protected String[] columnNames;
  
  /** Holds table data */
  protected Vector dataVector;
  
  /**
   *  Creates a table model using the names given in the
   *  parameter.
   * 
   *  @param columnNames array of string with column names
   */
  public CatalogTableModel (String[] columnNames) {
    super();
    this.columnNames = columnNames;
    this.dataVector = new Vector();
  }
  
  /**
   * The column must be below columnNames.length, or the array access throws.
   */
  public String getColumnName(int column) {
    return columnNames[column];
  }
  
  public boolean isCellEditable(int row, int column) {
        
    // Only the picture and hidden columns are read-only; every other index, including any beyond
    // 7, reports as editable.
    if (column == HIDDEN_INDEX) {
      return false;
    }
    if (column == PICTURE_INDEX) {
      return false;
    }
    return true;
  }
  
  public Class getColumnClass(int column) {
    
    // Columns 0 to 6 report String, matching the String setters; column 7 and any higher index
    // report Object.
    switch (column) {
      
      case 0:
        return String.class;
      case 1:
        return String.class;
      case 2:
        return String.class;
      case 3:
        return String.class;
      case 4:
        return String.class;
      case 5:
        return String.class;
      case 6:
        return String.class;
      default:
        return Object.class;
    }
  }
  
  public Object getValueAt(int row, int column) {
        
    // The row must be a valid index into dataVector; otherwise the Vector throws.
    CatalogRecord catalogRecord = (CatalogRecord)dataVector.get(row);
    
    switch (column) {
      case PICTURE_INDEX:           
        return catalogRecord.getPicture();
      case NAME_INDEX:            
        return catalogRecord.getName();
      case PRICE_INDEX:
        return catalogRecord.getPrice();
      case DESCRIPTION_INDEX:
        return catalogRecord.getDescription();
      case SIZE_INDEX:           
        return catalogRecord.getSize();
      case COLOR_INDEX:           
        return catalogRecord.getColor();
      case MODEL_INDEX:           
        return catalogRecord.getModel();
      // The hidden column, and any other unknown index, yields a new placeholder object on every
      // call.
      default:
        return new Object();
    }
  }
  
  public void setValueAt(Object value, int row, int column) {
    
    CatalogRecord catalogRecord = (CatalogRecord)dataVector.get(row);
    
    switch (column) {
      case PICTURE_INDEX:          
        // Each setter cast expects a String; any other value type throws ClassCastException.
        catalogRecord.setPicture((String)value);
        break;
      case NAME_INDEX:            
        catalogRecord.setName((String)value);
        break;
      case PRICE_INDEX:  
        catalogRecord.setPrice((String)value);
        break;
      case DESCRIPTION_INDEX:            
        catalogRecord.setDescription((String)value);
        break;
      case SIZE_INDEX:            
        catalogRecord.setSize((String)value);
        break;
      case COLOR_INDEX:            
        catalogRecord.setColor((String)value);
        break;
      case MODEL_INDEX:            
        catalogRecord.setModel((String)value);
        break;
      default:
        // An unknown column changes nothing, but the cell update below is still fired.
        System.out.println("invalid index");
    }
    
    fireTableCellUpdated(row,column);
  }
  
  public int getRowCount() {
    return dataVector.size();
  }
  
  public int getColumnCount() {
    // The column count comes from the names array, not from the index constants.
    return columnNames.length;
  }
  
  
  public boolean hasEmptyRow() {
    
    // An empty table has no trailing row, so it reports false.
    if (dataVector.size() == 0) {
      return false;
    }
    CatalogRecord catalogRecord = (CatalogRecord)dataVector.get(dataVector.size() - 1);
    // Only the last row is checked, and it counts as empty when all seven fields trim to "". For
    // example, a price of " " with every other field "" still counts.
    if (catalogRecord.getPicture().trim().equals("") && catalogRecord.getName().trim().equals("") && catalogRecord.getPrice().trim().equals("") && catalogRecord.getDescription().trim().equals("") && catalogRecord.getSize().trim().equals("") && catalogRecord.getColor().trim().equals("") && catalogRecord.getModel().trim().equals("") ) {
      return  true;
    }
    else {
      return false;
    }
  }
  
  public void addEmptyRow() {
    
    dataVector.add(new CatalogRecord());

    // The new record is last, so for a size of 3 this fires an insert for row 2 only.
    fireTableRowsInserted(dataVector.size() - 1, dataVector.size() - 1);
  }
  
  public void deleteRow(int row) {
    
    // The size check guards only against an empty list; a row index out of range still throws from
    // remove.
    if (dataVector.size() > 0) {
      dataVector.remove(row);
      fireTableRowsDeleted(row,row);
    }
  }
}

package com.obralix.console.ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 *  The table of a business's catalog: one CatalogRecord a row, shown in the columns
 *  Picture, Name, Price, Description, Size, Color and Model. The model's hidden column
 *  is kept out of view. CatalogPanel adds the rows itself.
 */
public class CatalogForm extends JPanel {

    public static final String[] COLUMN_NAMES = {"Picture", "Name", "Price", "Description", "Size", "Color", "Model", ""};

    public CatalogTableModel tableModel;

    public JTable table;

    public CatalogForm() {
        tableModel = new CatalogTableModel(COLUMN_NAMES);
        table = new JTable(tableModel);
        table.removeColumn(table.getColumnModel().getColumn(CatalogTableModel.HIDDEN_INDEX));
        setLayout(new BorderLayout());
        add(new JScrollPane(table), BorderLayout.CENTER);
    }
}

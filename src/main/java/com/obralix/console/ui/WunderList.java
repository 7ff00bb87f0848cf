package com.obralix.console.ui;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/**
 *  Extends the JList class and uses BlueWhiteRenderer as the way to render
 *  the list
 *
 *  public WunderList(DefaultListModel model)
 *      Needs a DefaultListModel to render data out
 */
public class WunderList extends JList{


    /**
     * Every cell is drawn by BlueWhiteRenderer. The list shows this model directly, so later
     * changes to it appear in the list.
     */
    public WunderList(DefaultListModel model){
        super(model);
        setCellRenderer(new BlueWhiteRenderer());
    }
}

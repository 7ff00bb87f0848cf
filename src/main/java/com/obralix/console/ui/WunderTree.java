package com.obralix.console.ui;

import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 *  Extends the JPanel class and holds a JTree built from the
 *  Business, Concern and Messages tabs.
 */
public class WunderTree extends JPanel{

    public JTree tree;
    /**
     * Each leading space is kept and shown as part of the node text.
     */
    String[][] tabs
    = {
            {" Product Orders"," Service Requests"," Catalog"," Business Updates"," Profile"},
            {" Alliance Requests"," Allies"},
            {" Inbox"," Outbox"}};

    Hashtable<String, String[]> general = new Hashtable<String, String[]>();


    public WunderTree(){

        general.put("Business", tabs[0]);
        general.put("Concern", tabs[1]);
        general.put("Messages", tabs[2]);
        
        // A JTree built from a Hashtable hides its root and shows one node per key, with that
        // key's array entries as leaves. Hashtable iteration, not the put order, decides the order
        // of the three keys.
        tree = new JTree(general);
        new JScrollPane(tree);
        add(tree);
        
        setLookAndFeel();
    }
    
    private void setLookAndFeel(){
        try//sets the lookAndFeel to be the same as the systems
        {
            // Changes the look and feel for the whole application, not just this panel. A failure
            // is only printed.
            UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
            SwingUtilities.updateComponentTreeUI(this);
        }//end try
        catch ( Exception e )
        {
            System.err.println( "Couldn't use the system look and feel " + e );
        }//end catch
    }//end method setLookAndFeel
}

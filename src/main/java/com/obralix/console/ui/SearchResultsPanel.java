/*
 * Lays out a heading and a scrollable, read-only HTML pane of search results side by side in a
 * GridBagLayout. Clicked links are resolved against a fixed site base. They open in the system
 * browser when Desktop browsing is supported, or otherwise load as plain text into the results
 * pane itself. addComponents places each part with its own constraints.
 */
package com.obralix.console.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class SearchResultsPanel extends JPanel {
	
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints constraints;
	/**
	 * Public so that code outside the panel can set the HTML results it shows.
	 */
	public JEditorPane searchResults;
     
	public SearchResultsPanel() {
          JLabel search = new JLabel("Search Results");
          search.setFont(new Font("Arial", Font.PLAIN , 18));
		JPanel searchPanel = new JPanel();
          searchPanel.add(search);

          searchResults = new JEditorPane();
          searchResults.setContentType("text/html");
		searchResults.addHyperlinkListener(new HyperlinkListener(){
          public void hyperlinkUpdate(HyperlinkEvent event){
               if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                    Desktop desktop = Desktop.getDesktop();
                    // Only ACTIVATED events (clicks) act; hover enter and exit events are ignored.
                    // getDescription returns the href text as written, which is appended to the
                    // base address.
                    if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED){
                         try {
                              desktop.browse(new URI("http://www.campus-shop.example/" + event.getDescription()));
                         } catch (IOException ex) {
                              ex.printStackTrace();
                         } catch (URISyntaxException ex) {
                              ex.printStackTrace();
                         }
                    }
               }
			else{
				// Fallback when no browser can be launched: the page replaces the search results
				// inside this pane.
				if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
				getThePage("http://www.campus-shop.example/" + event.getDescription());
				}
              }
          });
		
		searchResults.setEditable(false);
		JScrollPane searchScroll = new JScrollPane(searchResults , JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED , JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

          JPanel resultsPanel = new JPanel();
          resultsPanel.add(searchScroll);

          this.setLayout(gridbag);
		this.addComponents(searchPanel, 0, 0, 1, 1, 5, 100, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		this.addComponents(searchScroll, 1, 0, 1, 1, 95, 100, GridBagConstraints.WEST, GridBagConstraints.BOTH);
	}

	private void getThePage(String stringUrl) {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		try{
			// Switching to plain text before setPage makes the loaded page show as raw text in the
			// pane, replacing the HTML results.
			searchResults.setContentType("text/plain");
			searchResults.setPage(stringUrl);
		}
		catch (IOException ioException) {
			JOptionPane.showMessageDialog(this, "Error retrieving specified URL", "Bad URL", JOptionPane.ERROR_MESSAGE);
		}

		// Reached after both success and an IOException, so the wait cursor is always reset.
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

     	/**
     	 * Makes a new GridBagConstraints for each component so settings do not carry over between
     	 * calls. The two calls above put the heading in column 0 and the results in column 1, with
     	 * horizontal weights of 5 and 95.
     	 */
     	private void addComponents (Component component, int gridx, int gridy, int gridwidth, int gridheight, int weightx, int weighty, int anchor, int fill)
     	{

     		constraints = new GridBagConstraints();
     		constraints.gridx = gridx;
     		constraints.gridy = gridy;
     		constraints.gridwidth = gridwidth;
     		constraints.gridheight = gridheight;
     		constraints.weightx = weightx;
     		constraints.weighty = weighty;
     		constraints.anchor = anchor;
     		constraints.fill = fill;
     		gridbag.setConstraints(component, constraints);
     		this.add(component);

     	}

}

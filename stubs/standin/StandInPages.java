/*
 * Stand-in for the bizline.example search server and the campus-shop.example pages its results
 * link to: searches the stored businesses and products, and serves a plain page for each link.
 */
package standin;

import java.util.Map;

public class StandInPages {

    /** The HTML fragment of search.consoleSearch; the search fields' placeholders count as empty. */
    public static String searchResults(StandInStore store, String what, String where) {
        String product = what.equals("Product/Service?") ? "" : what.trim().toLowerCase();
        String location = where.equals("Location?") ? "" : where.trim().toLowerCase();
        StringBuilder html = new StringBuilder();
        for (Map<String, String> business : store.all("business")) {
            if (matches(product, business, "business_name", "services", "category")
                    && matches(location, business, "institution", "address")) {
                html.append("<p><a href=\"business.php?bid=").append(business.get("business_id")).append("\">")
                        .append(business.get("business_name")).append("</a> - ").append(business.get("services"))
                        .append(" (").append(business.get("institution")).append(")</p>");
            }
        }
        for (Map<String, String> item : store.all("product")) {
            Map<String, String> business = store.byId("business", item.get("business_id"));
            if (matches(product, item, "product_name", "description") && matches(location, business, "institution", "address")) {
                html.append("<p><a href=\"item.php?pix=").append(item.get("product_pix_id")).append("\">")
                        .append(item.get("product_name")).append("</a> ").append(item.get("price")).append(" from ")
                        .append(StandInHandler.field(business, "business_name")).append("</p>");
            }
        }
        if (html.length() == 0) {
            html.append("<p>No businesses or products matched your search.</p>");
        }
        return "<html><body>" + html + "</body></html>";
    }

    /** The page behind a search-result link, e.g. "business.php?bid=2" or "item.php?pix=3". */
    public static String linkedPage(StandInStore store, String pathAndQuery) {
        String id = pathAndQuery.substring(pathAndQuery.indexOf('=') + 1);
        if (pathAndQuery.startsWith("item.php")) {
            Map<String, String> item = store.first("product", "product_pix_id", id);
            return page(StandInHandler.field(item, "product_name"), "Price: " + StandInHandler.field(item, "price")
                    + "<br>" + StandInHandler.field(item, "description"));
        }
        Map<String, String> business = store.byId("business", id);
        return page(StandInHandler.field(business, "business_name"), StandInHandler.field(business, "services")
                + "<br>" + StandInHandler.field(business, "address") + ", " + StandInHandler.field(business, "institution"));
    }

    private static String page(String title, String body) {
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + body + "</p></body></html>";
    }

    private static boolean matches(String words, Map<String, String> record, String... fields) {
        for (String word : words.split("\\s+")) {
            boolean found = false;
            for (String field : fields) {
                found |= StandInHandler.field(record, field).toLowerCase().contains(word);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }
}

/*
 * Stand-in for the bizline.example PHP servers: answers every XML-RPC method the console
 * calls (../shared/rpc-contract.md) from the one StandInStore, dispatching by method name
 * only. Every value sent back is a string; lists are arrays of arrays of strings.
 */
package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.xmlrpc.XmlRpcHandler;

public class StandInHandler implements XmlRpcHandler {

    private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final StandInStore store;

    private final Path catalogImages;

    private final Path logoImages;

    public StandInHandler(StandInStore store, Path imageFolder) throws IOException {
        this.store = store;
        this.catalogImages = Files.createDirectories(imageFolder.resolve("catalog"));
        this.logoImages = Files.createDirectories(imageFolder.resolve("logos"));
    }

    public Object execute(String method, Vector params) throws Exception {
        List<String> p = new ArrayList<>();
        for (Object param : params) {
            p.add(String.valueOf(param));
        }
        switch (method) {
            // users, login and sign up
            case "registration.userNameExists":
                return answer("user_exists", String.valueOf(!store.find("user", "user_name", p.get(0)).isEmpty()));
            case "registration.setPersonalDetails":
                return added(store.insert("user", record("user_name", p.get(0), "first_name", p.get(1), "last_name", p.get(2),
                        "institution", p.get(3), "email", p.get(4), "password", p.get(5), "business_id", "")));
            case "registration.getUserID":
            case "remoteLogin.getUserIDForLogin":
                return answer("user_id", field(store.first("user", "user_name", p.get(0)), "user_id"));
            case "registration.setBusinessDetails":
                return added(store.insert("business", record("business_name", p.get(0), "address", p.get(1), "services", p.get(2),
                        "owner_user_id", p.get(3), "category_id", p.get(4), "category", p.get(5),
                        "institution", field(store.byId("user", p.get(3)), "institution"), "logo_id", "0", "allies_business_id", "0")));
            case "registration.setAffiliations":
                return added(store.insert("affiliation", record("user_id", p.get(0), "business_id", p.get(1), "business_name", p.get(2))));
            case "registration.setBusinessIDInUsers":
                return update("user", p.get(0), "business_id", p.get(1));
            case "remoteLogin.verifyLoginDetails": {
                Map<String, String> user = store.first("user", "user_name", p.get(0));
                return answer("details_valid", String.valueOf(!user.isEmpty() && field(user, "password").equals(p.get(1))));
            }
            case "registration.getBusinessID":
            case "consoleWindow.getBusinessID":
            case "inboxPanel.getBusinessID":
            case "outboxPanel.getBusinessID":
            case "productOrdersPanel.getBusinessID":
            case "serviceRequestsPanel.getBusinessID":
            case "serviceRequestsWindow.getBusinessID":
            case "businessUpdatesPanel.getBusinessID":
            case "allianceRequestsPanel.getBusinessID":
            case "alliesPanel.getBusinessID":
            case "catalogPanel.setBusinessID":
                return answer("business_id", field(ownedBusiness(p.get(0)), "business_id"));

            // businesses by id, and their allies
            case "consoleWindow.getBusinessName":
            case "profilePanel.getBusinessName":
                return answer("business_name", field(ownedBusiness(p.get(0)), "business_name"));
            case "businessUpdatesWindow.getFrom":
                return answer("from", field(ownedBusiness(p.get(0)), "business_name"));
            case "inboxWindow.getName":
            case "outboxWindow.getName":
            case "forwarder.getName":
            case "allianceRequestsPanel.getName":
            case "alliesPanel.getName":
            case "inboxWindow.getRecipientBusinessName":
            case "outboxWindow.getRecipientBusinessName":
            case "composeMessageWindow.getRecipientBusinessName":
            case "forwarder.getRecipientBusinessName":
            case "serviceRequestsWindow.getRecipientBusinessName":
            case "productOrdersWindow.getBusinessName":
                return answer("business_name", field(store.byId("business", p.get(0)), "business_name"));
            case "inboxWindow.setRecipients":
            case "outboxWindow.setRecipients":
            case "composeMessageWindow.setRecipients":
            case "forwarder.setRecipients":
            case "serviceRequestsWindow.setRecipients":
            case "allianceRequestsPanel.allianceAlreadyExists":
            case "allianceRequestsPanel.copyAllyDetails":
            case "alliesPanel.getAlly":
            case "alliesPanel.deleteAllyPart1":
                return answer("allies_business_id", allies(p.get(0)));
            case "allianceRequestsPanel.createAlliancePart2":
            case "alliesPanel.deleteAllyPart2":
                return update("business", p.get(1), "allies_business_id", p.get(0));
            case "allianceRequestsPanel.createAlliancePart3":
                return update("business", p.get(0), "allies_business_id", p.get(1));

            // messages: each inbox and outbox copy is a record of its own
            case "inboxPanel.getMessage":
                return rows(store.find("message", "owner_business_id", p.get(0)), "box", "in", "message_id", "subject");
            case "outboxPanel.getMessage":
                return rows(store.find("message", "owner_business_id", p.get(0)), "box", "out", "message_id", "subject");
            case "inboxPanel.isRead":
            case "outboxPanel.isRead":
                return lookup("message", p.get(0), "is_read");
            case "inboxPanel.markAsRead":
            case "outboxPanel.markAsRead":
                return update("message", p.get(0), "is_read", "true");
            case "inboxPanel.isDealtWith":
            case "inboxWindow.isDealtWith":
                return lookup("message", p.get(0), "is_dealt_with");
            case "inboxReplyWindow.dealtWith":
                return update("message", p.get(0), "is_dealt_with", "true");
            case "inboxPanel.deleteMessage":
            case "inboxWindow.deleteMessage":
            case "outboxPanel.deleteMessage":
            case "outboxWindow.deleteMessage":
                return remove("message", p.get(0));
            case "consoleWindow.getSubject":
            case "inboxWindow.getSubject":
            case "outboxWindow.getSubject":
                return lookup("message", p.get(0), "subject");
            case "inboxWindow.getMessage":
            case "outboxWindow.getMessage":
                return lookup("message", p.get(0), "message");
            case "inboxWindow.getDateTime":
            case "outboxWindow.getDateTime":
                return lookup("message", p.get(0), "message_time");
            case "consoleWindow.getFromBusinessID":
            case "inboxWindow.getFromBusinessID":
            case "outboxWindow.getFromBusinessID":
                return lookup("message", p.get(0), "from_business_id");
            case "inboxWindow.copyMessageDetails":
            case "forwarder.copyMessageDetails":
                return flat(store.byId("message", p.get(0)), "message_id", "from_business_id", "to_business_id", "subject",
                        "message", "message_time", "is_read", "is_dealt_with");
            case "outboxWindow.copyMessageDetails":
                return flat(store.byId("message", p.get(0)), "message_id", "from_business_id", "to_business_id", "subject",
                        "message", "message_time", "is_read");
            case "composeMessageWindow.sendMessagePart1":
            case "inboxReplyWindow.sendMessagePart1":
            case "alliesPanel.sendMessagePart1":
            case "inboxWindow.insertMessageCopyPart1":
                return added(message("in", p));
            case "composeMessageWindow.sendMessagePart2":
            case "inboxReplyWindow.sendMessagePart2":
            case "alliesPanel.sendMessagePart2":
            case "inboxWindow.insertMessageCopyPart2":
            case "outboxWindow.insertMessageCopyPart2":
                return added(message("out", p));
            case "forwarder.insertMessageCopy":
                message("in", p);
                return added(message("out", p));

            // product orders
            case "productOrdersPanel.getRequest":
                return rows(store.find("product_order", "business_id", p.get(0)), null, null, "request_name", "request_id");
            case "productOrdersPanel.isRead":
                return lookup("product_order", p.get(0), "is_read");
            case "productOrdersPanel.isDealtWith":
            case "productOrdersWindow.isDealtWith":
                return lookup("product_order", p.get(0), "is_dealt_with");
            case "productOrdersPanel.markAsRead":
                return update("product_order", p.get(0), "is_read", "true");
            case "productOrdersWindow.dealtWith":
                return update("product_order", p.get(0), "is_dealt_with", "true");
            case "productOrdersPanel.deleteRequest":
            case "productOrdersWindow.deleteRequest":
                return remove("product_order", p.get(0));
            case "productOrdersWindow.getSubject":
                return lookup("product_order", p.get(0), "request_name");
            case "productOrdersWindow.getEmail":
            case "productOrdersWindow.getPetitionerEmail":
                return lookup("product_order", p.get(0), "request_email");
            case "productOrdersWindow.getDateTime":
                return lookup("product_order", p.get(0), "request_time");
            case "productOrdersWindow.getMessage":
                return flat(store.byId("product_order", p.get(0)), "items", "quantities", "meet_place", "meet_time", "meet_date");
            case "productOrdersWindow.getProductName":
                return answer("product_name", field(store.first("product", "product_pix_id", p.get(0)), "product_name"));

            // service requests
            case "serviceRequestsPanel.getRequest":
                return rows(store.find("service_request", "business_id", p.get(0)), null, null, "service_request_name", "request_id");
            case "serviceRequestsPanel.isRead":
                return lookup("service_request", p.get(0), "is_read");
            case "serviceRequestsPanel.isDealtWith":
            case "serviceRequestsWindow.isDealtWith":
                return lookup("service_request", p.get(0), "is_dealt_with");
            case "serviceRequestsPanel.markAsRead":
                return update("service_request", p.get(0), "is_read", "true");
            case "serviceRequestsWindow.dealtWith":
            case "serviceRequestReplyWindow.dealtWith":
                return update("service_request", p.get(0), "is_dealt_with", "true");
            case "serviceRequestsPanel.deleteRequest":
            case "serviceRequestsWindow.deleteRequest":
                return remove("service_request", p.get(0));
            case "serviceRequestsWindow.getSubject":
                return lookup("service_request", p.get(0), "service_request_name");
            case "serviceRequestsWindow.getEmail":
            case "serviceRequestsWindow.getPetitionerEmail":
                return lookup("service_request", p.get(0), "request_email");
            case "serviceRequestsWindow.getMessage":
                return lookup("service_request", p.get(0), "service_request");
            case "serviceRequestsWindow.getDateTime":
                return lookup("service_request", p.get(0), "request_time");
            case "serviceRequestsWindow.copyRequestDetails":
                return flat(store.byId("service_request", p.get(0)), "request_id", "business_id", "service_request",
                        "service_request_name", "request_email", "request_time", "contact", "is_read", "is_dealt_with");
            case "serviceRequestsWindow.insertRequestCopy":
                return added(store.insert("service_request", record("business_id", p.get(0), "service_request", p.get(1),
                        "service_request_name", p.get(2), "request_email", p.get(3), "request_time", p.get(4), "contact", p.get(5),
                        "is_read", "false", "is_dealt_with", "false")));

            // business updates
            case "businessUpdatesPanel.getUpdate": {
                List<Map<String, String>> updates = store.find("business_update", "business_id", field(ownedBusiness(p.get(0)), "business_id"));
                updates.sort(Comparator.comparing((Map<String, String> u) -> u.get("update_time"))
                        .thenComparing(u -> Integer.parseInt(u.get("update_id"))).reversed());
                return rows(updates, null, null, "title", "update_id");
            }
            case "businessUpdatesPanel.setUpdate":
                return added(store.insert("business_update", record("business_id", p.get(0), "title", p.get(1), "updates", p.get(2),
                        "user_id", p.get(3), "update_time", now())));
            case "businessUpdatesPanel.deleteUpdate":
            case "businessUpdatesWindow.deleteUpdate":
                return remove("business_update", p.get(0));
            case "businessUpdatesWindow.getSubject":
                return lookup("business_update", p.get(0), "title");
            case "businessUpdatesWindow.getMessage":
                return lookup("business_update", p.get(0), "updates");
            case "businessUpdatesWindow.getDateTime":
                return lookup("business_update", p.get(0), "update_time");

            // catalog and its pictures
            case "catalogPanel.setFileExt":
                return added(store.insert("product_pix", record("product_pix_type", p.get(0), "user_id", p.get(1), "business_id", p.get(2))));
            case "catalogPanel.setProductPixID":
                return answer("product_pix_id", newest(store.find("product_pix", "user_id", p.get(0)), "product_pix_id"));
            case "catalogPanel.setProductValues":
                return added(store.insert("product", record("business_id", p.get(0), "user_id", p.get(1), "product_pix_id", p.get(2),
                        "product_name", "", "description", "", "price", "", "size", "", "color", "", "model", "")));
            case "catalogPanel.getPicExt":
            case "catalogPanel.getProductPixExt":
                return lookup("product_pix", p.get(0), "product_pix_type");
            case "catalogPanel.getProductID":
                return answer("product_pix_id", field(store.first("product", "product_pix_id", p.get(0)), "product_id"));
            case "catalogPanel.getUpdate":
                return rows(store.find("product", "business_id", field(ownedBusiness(p.get(0)), "business_id")), null, null,
                        "product_id", "product_name", "description", "price", "size", "color", "model", "business_id", "product_pix_id");
            case "catalogPanel.updateCatalogContents": {
                String[] fields = {"product_name", "description", "price", "size", "color", "model"};
                for (int i = 0; i < fields.length; i++) {
                    store.set("product", p.get(0), fields[i], p.get(i + 1));
                }
                return added(store.byId("product", p.get(0)));
            }
            case "catalogPanel.deleteSelectedItemPart1":
                return lookup("product", p.get(0), "product_pix_id");
            case "catalogPanel.deleteSelectedItemPart2":
                return remove("product", p.get(0));
            case "catalogPanel.deleteSelectedItemPart3":
                return remove("product_pix", p.get(0));
            case "image.imageRPC":
                return savePicture(catalogImages, p.get(1), p.get(0));
            case "image.imageRPCBusiness":
                return savePicture(logoImages, p.get(1), p.get(0));
            case "image.imageRPCDelete":
                Files.deleteIfExists(catalogImages.resolve(Path.of(p.get(0)).getFileName()));
                return answer("result", "true");

            // profile, keyed by the user
            case "profilePanel.setBusinessName":
                return update("business", field(ownedBusiness(p.get(0)), "business_id"), "business_name", p.get(1));
            case "profilePanel.getBusinessCardExt": {
                String logoID = field(ownedBusiness(p.get(0)), "logo_id");
                return answer("logo_type", logoID.equals("0") ? "" : field(store.byId("logo", logoID), "logo_type"));
            }
            case "profilePanel.getBusinessCard":
            case "profilePanel.getLogoID":
            case "profilePanel.isLogoIDZero":
                return answer("logo_id", field(ownedBusiness(p.get(0)), "logo_id"));
            case "profilePanel.getBusinessType":
                return answer("category", field(ownedBusiness(p.get(0)), "category"));
            case "profilePanel.getBusinessLocation":
                return answer("institution", field(ownedBusiness(p.get(0)), "institution"));
            case "profilePanel.setBusinessLocation":
                return update("business", field(ownedBusiness(p.get(0)), "business_id"), "institution", p.get(1));
            case "profilePanel.getBusinessAddress":
                return answer("address", field(ownedBusiness(p.get(0)), "address"));
            case "profilePanel.setBusinessAddress":
                return update("business", field(ownedBusiness(p.get(0)), "business_id"), "address", p.get(1));
            case "profilePanel.getBusinessServices":
                return answer("services", field(ownedBusiness(p.get(0)), "services"));
            case "profilePanel.setBusinessServices":
                return update("business", field(ownedBusiness(p.get(0)), "business_id"), "services", p.get(1));
            case "profilePanel.setFileExt":
                return update("logo", field(ownedBusiness(p.get(0)), "logo_id"), "logo_type", p.get(1));
            case "profilePanel.insertNewLogo":
                return added(store.insert("logo", record("user_id", p.get(0), "logo_type", p.get(1))));
            case "profilePanel.getNewLogoID":
                return answer("logo_id", newest(store.find("logo", "user_id", p.get(0)), "logo_id"));
            case "profilePanel.setNewLogoID":
                return update("business", field(ownedBusiness(p.get(0)), "business_id"), "logo_id", p.get(1));

            // alliance requests
            case "allianceRequestsPanel.getRequest":
                return rows(store.find("alliance_request", "business_id", p.get(0)), null, null, "requester_user_id", "request_id");
            case "allianceRequestsPanel.isRead":
                return lookup("alliance_request", p.get(0), "is_dealt_with");
            case "allianceRequestsPanel.markAsRead":
                return update("alliance_request", p.get(0), "is_dealt_with", "true");
            case "allianceRequestsPanel.createAlliancePart1":
                return update("alliance_request", p.get(0), "accepted", "true");
            case "allianceRequestsPanel.deleteRequest":
                return remove("alliance_request", p.get(0));

            case "search.consoleSearch":
                return answer("resultHTML", StandInPages.searchResults(store, p.get(0), p.get(1)));
            default:
                throw new Exception("No such method: " + method);
        }
    }

    /** The business the user owns (user.business_id is not set until sign-up ends). */
    private Map<String, String> ownedBusiness(String userID) {
        return store.first("business", "owner_user_id", userID);
    }

    private String allies(String businessID) {
        Map<String, String> business = store.byId("business", businessID);
        return business.isEmpty() ? "0" : field(business, "allies_business_id");
    }

    /** A message copy in a box: params fromBid, toBid, subject, body (and the original time for copies). */
    private Map<String, String> message(String box, List<String> p) {
        return store.insert("message", record("box", box, "owner_business_id", p.get(box.equals("in") ? 1 : 0),
                "from_business_id", p.get(0), "to_business_id", p.get(1), "subject", p.get(2), "message", p.get(3),
                "message_time", now(), "is_read", "false", "is_dealt_with", "false"));
    }

    private Hashtable savePicture(Path folder, String name, String base64) throws IOException {
        byte[] picture = Base64.getDecoder().decode(base64.replaceAll("\\s", ""));
        Files.write(folder.resolve(Path.of(name).getFileName()), picture);
        return answer("result", "true");
    }

    static String field(Map<String, String> record, String field) {
        return record.getOrDefault(field, "");
    }

    private static String newest(List<Map<String, String>> records, String idField) {
        return records.isEmpty() ? "" : field(records.get(records.size() - 1), idField);
    }

    static String now() {
        return LocalDateTime.now().format(TIME_FORMAT);
    }

    private static Map<String, String> record(String... fieldsAndValues) {
        Map<String, String> record = new HashMap<>();
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            record.put(fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        return record;
    }

    private static Hashtable answer(String key, String value) {
        Hashtable result = new Hashtable();
        result.put(key, value);
        return result;
    }

    /** The answer to a call that added or changed the record; the console does not read it. */
    private static Hashtable added(Map<String, String> record) {
        return answer("result", "true");
    }

    private Hashtable lookup(String table, String id, String field) {
        return answer(field, field(store.byId(table, id), field));
    }

    private Hashtable update(String table, String id, String field, String value) {
        store.set(table, id, field, value);
        return answer("result", "true");
    }

    private Hashtable remove(String table, String id) {
        store.delete(table, id);
        return answer("result", "true");
    }

    /** result_array: one array of strings a record, leaving out those whose filter field does not match. */
    private static Hashtable rows(List<Map<String, String>> records, String filterField, String filterValue, String... fields) {
        Vector rows = new Vector();
        for (Map<String, String> record : records) {
            if (filterField == null || field(record, filterField).equals(filterValue)) {
                rows.add(flatValues(record, fields));
            }
        }
        Hashtable result = new Hashtable();
        result.put("result_array", rows);
        return result;
    }

    private static Hashtable flat(Map<String, String> record, String... fields) {
        Hashtable result = new Hashtable();
        result.put("result_array", flatValues(record, fields));
        return result;
    }

    private static Vector flatValues(Map<String, String> record, String... fields) {
        Vector values = new Vector();
        for (String field : fields) {
            values.add(field(record, field));
        }
        return values;
    }
}

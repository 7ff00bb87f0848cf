/*
 * Stand-in for the bizline.example PHP servers' database: the one shared in-memory store
 * that every XML-RPC method of StandInHandler reads and writes. It is seeded from
 * stubs/seed.txt, one record a line: the table's name, then tab-separated field=value pairs.
 */
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInStore {

    /** The id field of each table; ids are numeric strings, never reused. */
    static final Map<String, String> ID_FIELDS = Map.ofEntries(
            Map.entry("user", "user_id"), Map.entry("business", "business_id"),
            Map.entry("affiliation", "affiliation_id"), Map.entry("logo", "logo_id"),
            Map.entry("product_pix", "product_pix_id"), Map.entry("product", "product_id"),
            Map.entry("product_order", "request_id"), Map.entry("service_request", "request_id"),
            Map.entry("business_update", "update_id"), Map.entry("message", "message_id"),
            Map.entry("alliance_request", "request_id"));

    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();

    private final Map<String, Integer> lastIds = new HashMap<>();

    public StandInStore(Path seedFile) throws IOException {
        for (String line : Files.readAllLines(seedFile, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\t");
            Map<String, String> record = new LinkedHashMap<>();
            for (int i = 1; i < parts.length; i++) {
                int equals = parts[i].indexOf('=');
                record.put(parts[i].substring(0, equals), parts[i].substring(equals + 1));
            }
            insert(parts[0], record);
        }
    }

    /** Adds a record; one without an id gets the table's next one. */
    public synchronized Map<String, String> insert(String table, Map<String, String> record) {
        String idField = ID_FIELDS.get(table);
        int id = record.containsKey(idField) ? Integer.parseInt(record.get(idField)) : lastIds.getOrDefault(table, 0) + 1;
        lastIds.put(table, Math.max(id, lastIds.getOrDefault(table, 0)));
        record.put(idField, String.valueOf(id));
        tables.computeIfAbsent(table, t -> new ArrayList<>()).add(record);
        return record;
    }

    /** The records of a table whose field holds the value, in the order they were added. */
    public synchronized List<Map<String, String>> find(String table, String field, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> record : tables.getOrDefault(table, List.of())) {
            if (record.getOrDefault(field, "").equals(value)) {
                found.add(record);
            }
        }
        return found;
    }

    public synchronized List<Map<String, String>> all(String table) {
        return new ArrayList<>(tables.getOrDefault(table, List.of()));
    }

    /** The first record whose field holds the value, or an empty record when there is none. */
    public Map<String, String> first(String table, String field, String value) {
        List<Map<String, String>> found = find(table, field, value);
        return found.isEmpty() ? new HashMap<>() : found.get(0);
    }

    public Map<String, String> byId(String table, String id) {
        return first(table, ID_FIELDS.get(table), id);
    }

    public synchronized void delete(String table, String id) {
        tables.getOrDefault(table, new ArrayList<>()).remove(byId(table, id));
    }

    /** Sets a field of the record with that id; an unknown id changes nothing. */
    public synchronized void set(String table, String id, String field, String value) {
        Map<String, String> record = byId(table, id);
        if (!record.isEmpty()) {
            record.put(field, value);
        }
    }
}

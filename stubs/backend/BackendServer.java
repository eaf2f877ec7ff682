/*
 * Stand-in for the app's two outside servers, neither of which can be reached here: its backend at
 * AppConstants.BASE_URL (the calls in Retrofit/APIInterface) and the blog file host at
 * AppConstants.API_BASE_URL_FILE (Services/BlogService and Services/WebFileDownloadService).
 * Written from the app's calls. The dealers, cities, services, vehicle models, time slots and blog
 * pages come from stubs/backend/seed.json; accounts, appointments and feedback live in memory.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    /** The leading date of a field: MM/dd/yyyy (the list format) or yyyy-MM-dd. */
    private static final Pattern US_DATE = Pattern.compile("^\\s*(\\d{1,2})/(\\d{1,2})/(\\d{4})");
    private static final Pattern ISO_DATE = Pattern.compile("^\\s*(\\d{4})-(\\d{1,2})-(\\d{1,2})");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /** Accounts by the id the app keeps as its token. */
    private final Map<String, JsonObject> accounts = new HashMap<>();
    private final List<Booking> testDrives = new ArrayList<>();
    private final List<Booking> services = new ArrayList<>();
    private int nextId = 1;

    private static final class Booking {
        int id, dealerId, slotId;
        boolean testDrive;
        String owner;
        LocalDate day;
        JsonObject body, feedback;
    }

    /** An answer with a status code and no body. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    private BackendServer() throws IOException {
        String text = new String(Files.readAllBytes(new File("stubs/backend/seed.json").toPath()), StandardCharsets.UTF_8);
        seed = gson.fromJson(text, JsonObject.class);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    /** Binds 127.0.0.1 on a free port and returns once it accepts requests. */
    public static BackendServer start() throws IOException {
        BackendServer server = new BackendServer();
        server.http.start();
        return server;
    }

    /** The base URL for both AppConstants.BASE_URL and AppConstants.API_BASE_URL_FILE. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object answer = route(ex.getRequestURI().getPath(), ex.getRequestHeaders().getFirst("bearer"), text);
            if (answer instanceof byte[]) {
                String p = ex.getRequestURI().getPath();
                type = p.endsWith(".png") ? "image/png" : p.endsWith(".css") ? "text/css" : "text/html; charset=utf-8";
                body = (byte[]) answer;
            } else {
                body = answer == null ? null : gson.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            code = f.code;
            body = null;
        } catch (RuntimeException e) {
            // A missing, mistyped or unparsable value in the request.
            code = 400;
            body = null;
        }
        if (body == null) {
            ex.sendResponseHeaders(code, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, body.length);
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    /**
     * Answers a JsonElement, file bytes, or null for an empty 200. Paths are matched trimmed and
     * without regard to case, so the seed's blog names and file paths are lower case.
     */
    private synchronized Object route(String path, String bearer, String text) {
        String p = path.trim().replaceAll("^/+|/+$", "").toLowerCase(Locale.ROOT);
        if (p.equals("metadata/getmetadata")) {
            JsonObject o = new JsonObject();
            for (String list : new String[]{"Dealers", "Cities", "Services", "VehicleModels", "TimeSlots"})
                o.add(list, seed.get(list));
            return o;
        }
        if (p.equals("user/userregister")) return login(parse(text));
        if (p.startsWith("api/content/")) return blog(p.substring("api/content/".length()));
        if (p.startsWith("blog/")) return file(p);
        if (!p.startsWith("testdrive/") && !p.startsWith("serviceappointment/") && !p.startsWith("feedback/"))
            throw new Fail(404);
        if (bearer == null || !accounts.containsKey(bearer)) throw new Fail(401);

        if (p.equals("feedback/createtestdrivefeedback")) {
            JsonObject b = parse(text);
            find(testDrives, bearer, num(b, "TestDriveId")).feedback = b;
            return null;
        }
        if (p.equals("feedback/createappointmentfeedback")) {
            JsonObject b = parse(text);
            serviceFor(bearer, b).feedback = b;
            return null;
        }
        if (p.startsWith("feedback/")) throw new Fail(404);
        boolean td = p.startsWith("testdrive/");
        List<Booking> list = td ? testDrives : services;
        switch (p.substring(p.indexOf('/') + 1)) {
            case "indexapi": {
                JsonArray rows = new JsonArray();
                for (Booking bk : list)
                    if (bk.owner.equals(bearer)) rows.add(row(bk));
                return rows;
            }
            case "gettimeslot":
                return slots(list, parse(text));
            case "deleteapi":
                list.remove(find(list, bearer, num(parse(text), "Id")));
                return null;
            case "createapi":
            case "editapi": {
                JsonObject b = parse(text);
                if (td) {
                    byId("VehicleModels", num(b, "VehicleModelId"));
                } else {
                    num(b, "VehicleMakerId");
                    serviceNames(str(b, "TypeOfServiceIds"));
                }
                Booking bk = save(list, bearer, p.endsWith("editapi") ? num(b, "Id") : 0, b, td);
                return row(bk);
            }
            default:
                throw new Fail(404);
        }
    }

    /** Login "0" registers a new account, "1" signs in with email and token (a password for CALRARO). */
    private JsonObject login(JsonObject b) {
        String email = str(b, "Email"), token = str(b, "Token"), login = str(b, "Login");
        JsonObject account = null;
        for (JsonObject a : accounts.values())
            if (str(a, "Email").equalsIgnoreCase(email) && (login.equals("0") || str(a, "Token").equals(token)))
                account = a;
        if (login.equals("0")) {
            if (account != null) throw new Fail(406);
            if (email.isEmpty() || token.isEmpty()) throw new Fail(400);
            account = b.deepCopy();
            account.remove("Login");
            account.addProperty("Id", new BigInteger(128, random).toString(16));
            accounts.put(str(account, "Id"), account);
        } else if (!login.equals("1")) {
            throw new Fail(400);
        } else if (account == null) {
            throw new Fail(401);
        }
        JsonObject answer = account.deepCopy();
        answer.remove("Token");
        return answer;
    }

    /** Creates (editId 0) or edits a booking, refusing a slot another booking holds that day. */
    private Booking save(List<Booking> list, String owner, int editId, JsonObject b, boolean td) {
        Booking bk = editId == 0 ? new Booking() : find(list, owner, editId);
        int dealerId = num(b, "DealerId"), slotId = num(b, "TimeSlotId");
        byId("Dealers", dealerId);
        byId("TimeSlots", slotId);
        LocalDate day = day(str(b, td ? "TestDriveDate" : "AppointmentDate"));
        if (booked(list, dealerId, day, slotId, bk)) throw new Fail(406);
        if (editId == 0) {
            bk.id = nextId++;
            bk.owner = owner;
            bk.testDrive = td;
            list.add(bk);
        }
        bk.dealerId = dealerId;
        bk.slotId = slotId;
        bk.day = day;
        bk.body = b;
        return bk;
    }

    private boolean booked(List<Booking> list, int dealerId, LocalDate day, int slotId, Booking except) {
        for (Booking o : list)
            if (o != except && o.dealerId == dealerId && o.slotId == slotId && o.day.equals(day)) return true;
        return false;
    }

    /** Every slot for the dealer and the leading date of "Date", inactive where already booked. */
    private JsonArray slots(List<Booking> list, JsonObject b) {
        int dealerId = num(b, "DealerId");
        byId("Dealers", dealerId);
        LocalDate day = day(str(b, "Date"));
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("TimeSlots")) {
            JsonObject slot = e.getAsJsonObject().deepCopy();
            slot.addProperty("Date", DAY.format(day));
            slot.addProperty("IsActive", !booked(list, dealerId, day, num(slot, "Id"), null));
            out.add(slot);
        }
        return out;
    }

    private Booking find(List<Booking> list, String owner, int id) {
        for (Booking bk : list)
            if (bk.id == id && bk.owner.equals(owner)) return bk;
        throw new Fail(404);
    }

    /**
     * The service booking a feedback is about. ServiceTab sends AppointmentId 0, so the booking is
     * then found by its dealer, date and start time.
     */
    private Booking serviceFor(String owner, JsonObject b) {
        int id = num(b, "AppointmentId");
        if (id != 0) return find(services, owner, id);
        int dealerId = num(b, "DealerId");
        LocalDate day = day(str(b, "Date"));
        for (Booking bk : services)
            if (bk.owner.equals(owner) && bk.dealerId == dealerId && bk.day.equals(day)
                    && str(byId("TimeSlots", bk.slotId), "FromTime").equalsIgnoreCase(str(b, "time").trim()))
                return bk;
        throw new Fail(404);
    }

    /** A booking in the keys of TestDriveAppointmentsModel or ServiceBookingListModel. */
    private JsonObject row(Booking bk) {
        JsonObject dealer = byId("Dealers", bk.dealerId), slot = byId("TimeSlots", bk.slotId);
        JsonObject city = byId("Cities", num(dealer, "CityId"));
        JsonObject b = bk.body, o = new JsonObject();
        o.addProperty("DealerId", bk.dealerId);
        o.addProperty("DealerName", str(dealer, "Name"));
        o.addProperty("Date", DAY.format(bk.day));
        o.addProperty("StartTime", str(slot, "FromTime"));
        o.addProperty("EndTime", str(slot, "ToTime"));
        o.addProperty("TimeSlotId", bk.slotId);
        o.addProperty("IsFeedback", bk.feedback != null);
        if (bk.testDrive) {
            o.addProperty("TestDriveId", bk.id);
            o.addProperty("TestDriveDate", DAY.format(bk.day));
            o.addProperty("VehicleModel", str(byId("VehicleModels", num(b, "VehicleModelId")), "name"));
            o.addProperty("CityId", num(city, "Id"));
            o.addProperty("CityName", str(city, "Name"));
            return o;
        }
        o.addProperty("ServiceAppointmentId", String.valueOf(bk.id));
        o.addProperty("City", str(city, "Name"));
        o.addProperty("ServiceIds", str(b, "TypeOfServiceIds"));
        o.addProperty("ServiceName", serviceNames(str(b, "TypeOfServiceIds")));
        o.addProperty("Description", str(b, "Description"));
        o.addProperty("RegistrationNumber", str(b, "VehicleRegistrationNo"));
        o.addProperty("VehicleModelName", str(b, "VehicleModelName"));
        o.addProperty("Mileage", str(b, "VehicleMilage"));
        o.addProperty("VehicleMakerId", String.valueOf(num(b, "VehicleMakerId")));
        // The create body names the call-back slot CustomerCallTimeSlot, the edit body CustomerTimeSLot.
        o.addProperty("CustomerCallTimeSlot", b.has("CustomerCallTimeSlot") ? str(b, "CustomerCallTimeSlot") : str(b, "CustomerTimeSLot"));
        String vehicleId = "0";
        for (JsonElement e : seed.getAsJsonArray("VehicleModels"))
            if (str(e.getAsJsonObject(), "name").equalsIgnoreCase(str(b, "VehicleModelName").trim()))
                vehicleId = str(e.getAsJsonObject(), "Id");
        o.addProperty("VehicleId", vehicleId);
        return o;
    }

    /** "1,3" gives "Routine Maintenance, Body Paint"; an unknown id answers 404. */
    private String serviceNames(String ids) {
        StringBuilder names = new StringBuilder();
        for (String id : ids.split(","))
            names.append(names.length() > 0 ? ", " : "").append(str(byId("Services", Integer.parseInt(id.trim())), "name"));
        return names.toString();
    }

    /** {"Body": the page's HTML, "Files": the paths of the files it uses}. */
    private JsonObject blog(String name) {
        JsonObject blogs = seed.getAsJsonObject("Blogs");
        if (!blogs.has(name)) throw new Fail(404);
        JsonArray files = new JsonArray();
        files.add("blog/" + name + "/index.html");
        for (String path : seed.getAsJsonObject("Files").keySet())
            if (path.startsWith("blog/" + name + "/")) files.add(path);
        JsonObject o = new JsonObject();
        o.addProperty("Body", str(blogs, name));
        o.add("Files", files);
        return o;
    }

    private byte[] file(String path) {
        String[] parts = path.split("/");
        JsonObject blogs = seed.getAsJsonObject("Blogs"), files = seed.getAsJsonObject("Files");
        if (parts.length == 3 && parts[2].equals("index.html") && blogs.has(parts[1]))
            return str(blogs, parts[1]).getBytes(StandardCharsets.UTF_8);
        if (!files.has(path)) throw new Fail(404);
        String content = str(files, path);
        return path.endsWith(".png") ? Base64.getDecoder().decode(content) : content.getBytes(StandardCharsets.UTF_8);
    }

    private JsonObject byId(String list, int id) {
        for (JsonElement e : seed.getAsJsonArray(list))
            if (num(e.getAsJsonObject(), "Id") == id) return e.getAsJsonObject();
        throw new Fail(404);
    }

    private LocalDate day(String text) {
        Matcher us = US_DATE.matcher(text), iso = ISO_DATE.matcher(text);
        if (us.find())
            return LocalDate.of(Integer.parseInt(us.group(3)), Integer.parseInt(us.group(1)), Integer.parseInt(us.group(2)));
        if (iso.find())
            return LocalDate.of(Integer.parseInt(iso.group(1)), Integer.parseInt(iso.group(2)), Integer.parseInt(iso.group(3)));
        throw new Fail(400);
    }

    private JsonObject parse(String text) {
        JsonObject o = gson.fromJson(text, JsonObject.class);
        if (o == null) throw new Fail(400);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** An int value, also when sent as text; a missing one answers 400. */
    private static int num(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }
}
